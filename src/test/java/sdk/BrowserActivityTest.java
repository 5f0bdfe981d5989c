package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bank.BankConfigRegistry;
import app.bank.BankId;
import app.bank.BankManager;
import app.bank.WebBankConfig;
import common.BankConstants;
import configserver.ConfigServer;
import parser.ParsedConfig;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
   private static final String COMMON_JS = "var bank = {};bank.ready = \"common\";";
   private static final String ALPHA_JS = "bank.name = \"alpha\";console.log(bank.name);";
   private final ConfigServer server = new ConfigServer(new File("stubs/configs"));
   private WebView webView;

   @Before
   public void setUp() throws IOException {
      BankUrlProvider.setUrl(server.start());
      BankManager.setup(RuntimeEnvironment.getApplication()).updateBanks(BankId.fromInt(1));
   }

   @After
   public void tearDown() {
      server.stop();
   }

   private void browse(String url) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).setData(Uri.parse(url));
      BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
      webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
      assertEquals(url, shadowOf(webView).getLastLoadedUrl());
   }

   // What the tasks waiting on the main thread load into the web view, in order.
   private List<String> loads() {
      List<String> urls = new ArrayList<>();
      ShadowLooper looper = shadowOf(Looper.getMainLooper());
      String last = shadowOf(webView).getLastLoadedUrl();
      while (!looper.isIdle()) {
         looper.runOneTask();
         String url = shadowOf(webView).getLastLoadedUrl();
         if (!url.equals(last)) {
            urls.add(url);
         }
         last = url;
      }
      return urls;
   }

   private List<String> finishPage(String url) {
      shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
      return loads();
   }

   private static String format(BankConstants format, String content) {
      return String.format(format.toString(), content);
   }

   @Test
   public void bankPageGetsItsScriptsStylesAndInterface() {
      String page = "https://alpha.example/login/start";
      browse(page);
      assertEquals(List.of(format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS, COMMON_JS),
            format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS, ALPHA_JS),
            format(BankConstants.INSERT_CSS_CONTENT_FORMAT_JS, "body {  font-family: \"Sans\";}"),
            format(BankConstants.SET_INTERFACE_NAME_FORMAT_JS, "BankInterfacealpha")), finishPage(page));
   }

   @Test
   public void pageOfNoBankGetsNothing() {
      browse("https://other.example/");
      assertEquals(List.of(), finishPage("https://other.example/"));
   }

   @Test
   public void registryFindsBankByParam2OrParam3() {
      browse("about:blank");
      BankConfigRegistry registry = BankConfigRegistry.create(webView, RuntimeEnvironment.getApplication());
      assertEquals("alpha", registry.findConfig("https://alpha.example/login?step=2").getBankId());
      assertEquals("beta", registry.findConfig("https://beta.example/home").getBankId());
      assertNull(registry.findConfig("https://gamma.example/"));
   }

   @Test
   public void flag8InjectsCommonAndBankScriptAsOne() {
      browse("about:blank");
      WebBankConfig beta = new WebBankConfig(RuntimeEnvironment.getApplication(), webView, BankManager.getInstance().getBank("beta"));
      beta.injectScripts();
      beta.exposeInterface();
      assertEquals(List.of(format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS_2, COMMON_JS + " bank.name = \"beta\";"),
            format(BankConstants.SET_INTERFACE_NAME_FORMAT_JS, "BankInterfacebeta")), loads());
   }

   @Test
   public void stylesOnlyWhenFeatureConfigEnablesInjection() {
      browse("about:blank");
      FeatureFlags.load(ParsedConfig.empty());
      new WebBankConfig(RuntimeEnvironment.getApplication(), webView, BankManager.getInstance().getBank("alpha")).injectScripts();
      assertEquals(List.of(format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS, COMMON_JS),
            format(BankConstants.INSERT_JS_CONTENT_FORMAT_JS, ALPHA_JS)), loads());
   }
}
