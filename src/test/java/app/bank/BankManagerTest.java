package app.bank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configserver.ConfigServer;
import parser.ConfigFileParser;
import parser.ParsedConfig;
import sdk.BankUrlProvider;
import sdk.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class BankManagerTest {
   private final Context context = RuntimeEnvironment.getApplication();
   private final ConfigServer server = new ConfigServer(new File("stubs/configs"));
   private BankManager manager;

   @Before
   public void setUp() throws IOException {
      BankUrlProvider.setUrl(server.start());
      manager = BankManager.setup(context);
   }

   @After
   public void tearDown() {
      server.stop();
   }

   private List<String> allBankIds() {
      return manager.getAllBanks().stream().map(BankParams::getBankId).collect(Collectors.toList());
   }

   @Test
   public void setupLoadsFeatureConfigSinceManifestDeclaresBrowserActivity() throws IOException {
      File dir = new File(context.getFilesDir(), "bankconfig");
      dir.mkdirs();
      Files.write(new File(dir, "features.txt").toPath(), "injection_enabled=true\n".getBytes());
      FeatureFlags.load(ParsedConfig.empty());
      BankManager.setup(context);
      assertTrue(FeatureFlags.isInjectionEnabled());
   }

   @Test
   public void parsedConfigFeedsBankParams() {
      BankParams onlyParam3 = new BankParams("b");
      onlyParam3.loadFromMap(ConfigFileParser.parse("param1=B\nparam3=https://b.example/\nparam8=true\n"));
      assertFalse(onlyParam3.isIncomplete());
      assertTrue(onlyParam3.isFlag8());
      BankParams noParam1 = new BankParams("c");
      noParam1.loadFromMap(ConfigFileParser.parse("param2=https://c.example/\n"));
      assertTrue(noParam1.isIncomplete());
   }

   @Test
   public void updateBanksInstallsTheServersZip() {
      assertTrue(BankUrlBuilder.build(BankId.fromInt(1), "0").toString().startsWith(BankUrlProvider.getUrl() + "?lib_config_ver=0&config_id=1&os_type=android"));
      FeatureFlags.load(ParsedConfig.empty());
      manager.updateBanks(BankId.fromInt(1));
      assertArrayEquals(new String[] {"alpha", "beta", "gamma"}, manager.getBankNames());
      assertTrue(FeatureFlags.isInjectionEnabled());
   }

   @Test
   public void listsCompleteBanks() {
      manager.updateBanks(BankId.fromInt(1));
      assertEquals("https://beta.example/", manager.getBank("beta").getParam3());
      assertEquals(List.of("alpha", "beta"), allBankIds());
   }

   @Test
   public void readsBankAssets() {
      manager.updateBanks(BankId.fromInt(1));
      assertEquals("bank.name = \"alpha\";console.log(bank.name);", manager.readJsFile("alpha"));
      assertEquals("body {  font-family: \"Sans\";}", manager.readCssFile("alpha"));
      assertEquals("90", manager.getMinChromeVersion());
   }

   @Test
   public void installedBanksStayWithoutANewDownload() {
      assertEquals(List.of(), allBankIds());
      manager.updateBanks(BankId.fromInt(1));
      manager.updateBanks(BankId.fromInt(2));
      assertEquals(List.of("alpha", "beta"), allBankIds());
   }
}
