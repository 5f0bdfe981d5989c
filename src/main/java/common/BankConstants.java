package common;

public enum BankConstants {
   P24_BANK_DIR("bankconfig"),
   BANK_DIR_NAME("banks/"),
   BANKS_FILE_NAME("banks.txt"),
   BANKS_FILE_VERSION("version.txt"),
   BANKS_FILE_ZIP("/banks.zip"),
   FEATURE_CONFIG_FILE_NAME("features.txt"),
   USER_AGENT_FILE_NAME("useragent.txt"),
   COMMON_JS_FILE_NAME("common"),
   MIN_CHROME_VERSION("min_chrome_version"),
   INJECTION_ENABLED("injection_enabled"),
   BANK_PARAM_1("param1"),
   BANK_PARAM_2("param2"),
   BANK_PARAM_3("param3"),
   BANK_PARAM_7("param7"),
   BANK_PARAM_8("param8"),
   BANK_PACKAGE_URL("https://config.example.com/banks"),
   JS_INTERFACE_PREFIX("BankInterface"),
   INSERT_JS_CONTENT_FORMAT_JS("javascript:eval('%s');"),
   INSERT_JS_CONTENT_FORMAT_JS_2("javascript:(function(){var s=document.createElement('script');s.text='%s';document.head.appendChild(s);})();"),
   INSERT_CSS_CONTENT_FORMAT_JS("javascript:(function(){var s=document.createElement('style');s.innerHTML='%s';document.head.appendChild(s);})();"),
   SET_INTERFACE_NAME_FORMAT_JS("javascript:window.bankInterfaceName='%s';");

   private final String text;

   BankConstants(String text) {
      this.text = text;
   }

   @Override
   public String toString() {
      return this.text;
   }
}
