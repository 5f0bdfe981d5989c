package common;

public class SdkVersion {
   public static String get() {
      return "1.0.0";
   }
}
