package sdk;

// The config server's address, when it is not BankConstants.BANK_PACKAGE_URL.
public class BankUrlProvider {
   private static String url;

   public static String getUrl() {
      return url;
   }

   public static void setUrl(String url) {
      BankUrlProvider.url = url;
   }
}
