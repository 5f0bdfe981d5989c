/*
 * Turns one bank's parameters into a config that injects that bank's scripts and styles into a
 * WebView and sets a JavaScript interface name. Script and style text comes from BankManager
 * files, and each injection is posted to the WebView so it runs on the view's UI thread rather
 * than the caller's. injectScripts adds JavaScript and then CSS when enabled; exposeInterface is a
 * separate step.
 */
package app.bank;

import android.content.Context;
import android.webkit.WebView;

import common.BankConstants;
import util.NetworkStatus;
import sdk.FeatureFlags;

public class WebBankConfig implements BankConfig {
   protected String tag = WebBankConfig.class.getSimpleName();
   protected static final String commonJsFileName = BankConstants.COMMON_JS_FILE_NAME.toString();
   /**
    * Transient, as is context, so a deserialized config has no WebView until setWebView is called.
    */
   protected transient WebView webView;
   protected String bankId;
   protected String param1;
   protected String param2;
   protected String param3;
   protected boolean flag7;
   protected boolean flag8;
   protected String param2Alias;
   protected String interfaceName;
   protected transient Context context;

   public WebBankConfig(Context context, WebView webView, BankParams params) {
      this.context = context;
      this.webView = webView;
      this.bankId = params.getBankId();
      this.param1 = params.getParam1();
      this.param2 = params.getParam2();
      this.param3 = params.getParam3();
      this.param2Alias = params.getParam2();
      this.flag7 = params.isFlag7();
      this.flag8 = params.isFlag8();
      // Prefix plus bank id, so bank "12" gets the prefix followed by 12.
      this.interfaceName = BankConstants.JS_INTERFACE_PREFIX + this.bankId;
   }

   private void injectCss(final String css) {
      // Null or empty CSS posts nothing.
      if (css != null && !css.equals("")) {
         this.webView.post(new Runnable() {
            @Override
            public void run() {
               webView.loadUrl(String.format(BankConstants.INSERT_CSS_CONTENT_FORMAT_JS.toString(), css));
            }
         });
      }

   }

   private void injectJs(final String js, final boolean replaceNewLines) {
      if (js != null) {
         this.webView.post(new Runnable() {
            @Override
            public void run() {
               // The boolean chooses between two format strings; both wrap script text read
               // through readJsFile, which has already removed line breaks.
               String javaScript = replaceNewLines ? String.format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS.toString(), js) : String.format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS_2.toString(), js);
               webView.loadUrl(javaScript);
            }
         });
      }

   }

   // Injects the common and bank-specific scripts, either together or one by one.
   private void injectBankScripts() {
      String commonJsFile = BankManager.getInstance().readJsFile(commonJsFileName);
      String bankJsFile = BankManager.getInstance().readJsFile(this.bankId);
      // With flag8 set, the common and bank scripts go in one injection joined by a space;
      // otherwise they are posted as two, common first, and run in posting order.
      if (this.flag8) {
         this.injectJs(commonJsFile + " " + bankJsFile, false);
      } else {
         this.injectJs(commonJsFile, true);
         this.injectJs(bankJsFile, true);
      }

   }

   private void injectCssIfEnabled() {
      // CSS goes in only when FeatureFlags allows injection and NetworkStatus reports connection
      // type 0.
      if (FeatureFlags.isInjectionEnabled() && NetworkStatus.getConnectionType(context) == 0) {
         String bankCssFile = BankManager.getInstance().readCssFile(this.bankId);
         this.injectCss(bankCssFile);
      }

   }

   private void setInterfaceNameScript() {
      this.webView.post(new Runnable() {
         @Override
         public void run() {
            webView.loadUrl(String.format(BankConstants.SET_INTERFACE_NAME_FORMAT_JS.toString(), WebBankConfig.this.interfaceName));
         }
      });
   }

   @Override
   public String getBankId() {
      return bankId;
   }

   @Override
   public String getParam2() {
      return param2;
   }

   @Override
   public void setWebView(WebView webView) {
      this.webView = webView;
   }

   @Override
   public String getParam3() {
      return param3;
   }

   @Override
   public void injectScripts() {
      // Scripts are posted before CSS, so they reach the WebView first.
      this.injectBankScripts();
      this.injectCssIfEnabled();
   }

   @Override
   public void exposeInterface() {
      this.setInterfaceNameScript();
   }
}
