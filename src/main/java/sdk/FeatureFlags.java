package sdk;

import common.BankConstants;
import parser.ParsedConfig;

public class FeatureFlags {
   private static boolean injectionEnabled;

   public static void load(ParsedConfig config) {
      injectionEnabled = Boolean.parseBoolean(config.get(BankConstants.INJECTION_ENABLED.toString()));
   }

   public static boolean isInjectionEnabled() {
      return injectionEnabled;
   }
}
