/*
 * Wraps a bank identifier as a string so numeric and text ids compare alike: fromInt(12) equals
 * fromString("12").
 */
package app.bank;

import java.io.Serializable;

public class BankId implements Serializable {
   private String value;

   private BankId(String value) {
      this.value = value;
   }

   public static BankId fromInt(int id) {
      return new BankId(String.valueOf(id));
   }

   public static BankId fromString(String id) {
      return new BankId(id);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         BankId bankId = (BankId)o;
         // Two null values count as equal, which agrees with hashCode giving 0 for null.
         return this.value != null ? this.value.equals(bankId.value) : bankId.value == null;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.value != null ? this.value.hashCode() : 0;
   }

   @Override
   public String toString() {
      // Returns the raw value, which BankUrlBuilder puts into the config_id query parameter.
      return this.value;
   }
}
