package sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bank.BankConfig;
import app.bank.BankConfigRegistry;

// Shows the page it is started with and injects the scripts of that page's bank.
public class BrowserActivity extends Activity {
   private BankConfigRegistry registry;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      WebView webView = new WebView(this);
      webView.getSettings().setJavaScriptEnabled(true);
      this.registry = BankConfigRegistry.create(webView, this);
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            BankConfig config = registry.findConfig(url);
            if (config != null) {
               config.injectScripts();
               config.exposeInterface();
            }
         }
      });
      this.setContentView(webView);
      webView.loadUrl(this.getIntent().getDataString());
   }
}
