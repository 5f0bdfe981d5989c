package sdk;

public class SslPinningCheck {
   private static boolean enabled;

   public static boolean isEnabled() {
      return enabled;
   }

   public static void setEnabled(boolean enabled) {
      SslPinningCheck.enabled = enabled;
   }
}
