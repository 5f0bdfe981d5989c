/*
 * Contract for a bank configuration that matches URLs and injects scripts into a WebView.
 */
package app.bank;

import android.webkit.WebView;

import java.io.Serializable;

public interface BankConfig extends Serializable {
   String getBankId();

   String getParam2();

   String getParam3();

   void setWebView(WebView webView);

   void injectScripts();

   void exposeInterface();
}
