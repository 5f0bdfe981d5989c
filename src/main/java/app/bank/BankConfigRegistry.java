/*
 * Builds one WebBankConfig per complete bank known to BankManager, keyed by param2, and picks the
 * config whose URL prefix matches a page URL. BankManager.setup must run before create, since the
 * constructor calls BankManager.getInstance, which throws otherwise.
 */
package app.bank;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.Logger;

public class BankConfigRegistry {
   private static final String tag = BankConfigRegistry.class.getSimpleName();
   /**
    * Keyed by param2, so a later config with the same param2 replaces an earlier one.
    */
   private final Map<String, BankConfig> configs = new HashMap<>();

   private BankConfigRegistry(WebView webView, Context context) {
      for (BankParams bank : BankManager.getInstance().getAllBanks()) {
         register(new WebBankConfig(context, webView, bank));
         Logger.info(tag, "registered config: " + bank.getBankId());
      }

   }

   public static BankConfigRegistry create(WebView webView, Context context) {
      return new BankConfigRegistry(webView, context);
   }

   // Returns the first config whose non-empty param2 or param3 prefixes the URL.
   public BankConfig findConfig(String url) {
      Iterator<BankConfig> iterator = this.configs.values().iterator();

      BankConfig config;
      do {
         if (!iterator.hasNext()) {
            Logger.info(tag, "Nie wczytano bank configu");
            return null;
         }

         config = iterator.next();
      } while((TextUtils.isEmpty(config.getParam2()) || !url.startsWith(config.getParam2())) && (TextUtils.isEmpty(config.getParam3()) || !url.startsWith(config.getParam3())));

      Logger.info(tag, "Wczytano bank config: " + config.getBankId());
      return config;
   }

   public void register(BankConfig config) {
      this.configs.put(config.getParam2(), config);
   }
}
