/*
 * Holds one bank's parameters parsed from its config file and reports whether enough of them are
 * present to build a config.
 */
package app.bank;

import java.util.Map;

import common.BankConstants;

public class BankParams {
   private String bankId;
   private String param1;
   private String param2;
   private String param3;
   private boolean flag7;
   private boolean flag8;

   public BankParams(String bankId) {
      this.bankId = bankId;
   }

   public String getBankId() {
      return this.bankId;
   }

   public void loadFromMap(Map<String, String> params) {
      this.param1 = params.get(BankConstants.BANK_PARAM_1.toString());
      this.param2 = params.get(BankConstants.BANK_PARAM_2.toString());
      this.param3 = params.get(BankConstants.BANK_PARAM_3.toString());
      // Boolean.parseBoolean yields true only for "true" in any letter case; missing keys and any
      // other text give false.
      this.flag7 = Boolean.parseBoolean(params.get(BankConstants.BANK_PARAM_7.toString()));
      this.flag8 = Boolean.parseBoolean(params.get(BankConstants.BANK_PARAM_8.toString()));
   }

   public String getParam1() {
      return this.param1;
   }

   public String getParam2() {
      return this.param2;
   }

   public String getParam3() {
      return this.param3;
   }

   public boolean isFlag7() {
      return this.flag7;
   }

   public boolean isFlag8() {
      return this.flag8;
   }

   public boolean isIncomplete() {
      // Incomplete when the id or param1 is null or empty, or when param2 and param3 both are; for
      // example a bank with param1 and only param3 set counts as complete.
      return this.bankId == null || this.bankId.equals("") || this.param1 == null || this.param1.equals("") || (this.param2 == null || this.param2.equals("")) && (this.param3 == null || this.param3.equals(""));
   }
}
