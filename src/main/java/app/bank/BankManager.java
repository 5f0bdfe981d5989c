/*
 * Manages the bank configuration files kept under the app's files directory: it downloads a zip of
 * them, replaces the local copy, and reads bank lists, per-bank parameters, scripts, styles and
 * feature settings from it. A single instance is created by setup and fetched through getInstance,
 * which throws until setup has run. The constructor and updateBanks both push the feature config
 * into FeatureFlags, and every reader goes through readFile, which turns any failure into an empty
 * string.
 */
package app.bank;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import common.BankConstants;
import parser.ConfigFileParser;
import parser.ParsedConfig;
import util.Logger;
import sdk.BrowserActivity;
import sdk.FeatureFlags;

public class BankManager {
   /**
    * Replaced on every setup call; getInstance returns whichever instance was created last.
    */
   private static BankManager instance;
   private static final String bankDir = BankConstants.P24_BANK_DIR.toString();
   private static final String banksFileName = BankConstants.BANKS_FILE_NAME.toString();
   private static final String tag = BankManager.class.getSimpleName();
   private Context context;
   private String bankDirPath;

   private BankManager(Context context) {
      this.context = context;
      // Every file name passed to readFile is resolved relative to this directory, which ends with
      // a slash.
      this.bankDirPath = context.getFilesDir() + "/" + bankDir + "/";
      this.loadFeatureConfig();
   }

   public static BankManager getInstance() {
      if (instance == null) {
         throw new RuntimeException("należy wywołać metodę setup();");
      }
      return instance;
   }

   public static BankManager setup(Context context) {
      return instance = new BankManager(context);
   }

   /**
    * Children are deleted first because File.delete only removes empty directories.
    */
   private void deleteRecursively(File file) {
      if (file.isDirectory()) {
         File[] contents = file.listFiles();
         for (File child : contents) {
            this.deleteRecursively(child);
         }
      }
      file.delete();
   }

   // Rejects zip entries that would be written outside the output directory.
   private void checkZipEntryPath(File file, String outputDir) throws Exception {
      String parent = (new File(outputDir)).getCanonicalPath();
      if (!file.getCanonicalPath().startsWith(parent + File.separator)) {
         throw new Exception("Found Zip Path Traversal Vulnerability");
      }
   }

   private void unzip(String zipFile, String outputDir) {
      try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile))) {
         ZipEntry zipEntry;
         while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            if (zipEntry.isDirectory()) {
               this.ensureDirectory(outputDir + zipEntry.getName());
            } else {
               File file = new File(outputDir + zipEntry.getName());
               checkZipEntryPath(file, outputDir);
               file.getParentFile().mkdirs();
               try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                  int d;
                  // Copies one byte at a time until read returns -1 at the end of the current
                  // entry.
                  while ((d = zipInputStream.read()) != -1) {
                     fileOutputStream.write(d);
                  }
               }

               zipInputStream.closeEntry();
            }
         }
      } catch (Exception e) {
         // Any failure stops extraction at that entry; files already written stay, and the done
         // message below is logged regardless.
         Logger.error("Decompress", "unzip", e);
      }

      Logger.info(tag, "Decompress done");
   }

   private String buildConfigUrl(BankId bankId) {
      // A missing version file reads as an empty string, so the request then carries version "0".
      String version = this.readFile(BankConstants.BANKS_FILE_VERSION.toString()).trim();
      if (version.equals("")) {
         version = "0";
      }
      return BankUrlBuilder.build(bankId, version).toString();
   }

   private String normalizeQuotes(String text) {
      // Flattens the text to one line and swaps single quotes for double ones before WebBankConfig
      // formats it into JavaScript; for example 'ok' followed by a line break becomes "ok".
      return text != null ? text.replaceAll("'", "\"").replaceAll("\r", "").replaceAll("\n", "") : null;
   }

   private void loadFeatureConfig() {
      // Feature settings are read only when BrowserActivity resolves in this package; otherwise
      // FeatureFlags gets an empty config.
      ParsedConfig featureConfig = this.isWebViewActivityAvailable() ? ConfigFileParser.parse(this.readFile(BankConstants.FEATURE_CONFIG_FILE_NAME.toString())) : ParsedConfig.empty();
      FeatureFlags.load(featureConfig);
   }

   private void ensureDirectory(String name) {
      File dir = new File(name);
      if (!dir.isDirectory()) {
         dir.mkdirs();
      }

   }

   private String readBankFile(String bankName) {
      return this.readFile(BankConstants.BANK_DIR_NAME + bankName);
   }

   private boolean isWebViewActivityAvailable() {
      Intent intent = new Intent(this.context, BrowserActivity.class);
      // resolveActivityInfo returns null when no activity matches the explicit intent, for
      // instance when it is not declared in the manifest.
      ActivityInfo info = intent.resolveActivityInfo(this.context.getPackageManager(), 0);
      return info != null;
   }

   // Returns the file's content, or an empty string if it cannot be read.
   private String readFile(String fileName) {
      String path = this.bankDirPath + fileName;
      String result = "";
      FileInputStream fin = null;

      try {
         fin = new FileInputStream(new File(path));
         StringBuilder sb = new StringBuilder();
         // readLine strips line terminators and the loop appends a newline after every line, so
         // any non-empty result ends with a newline.
         BufferedReader reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

         String line;
         while((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
         }

         result = sb.toString();
      } catch (OutOfMemoryError e) {
         return result;
      } catch (Exception e) {
         return result;
      } finally {
         if (fin != null) {
            try {
               fin.close();
            } catch (IOException ignored) {

            }
         }

      }

      return result;
   }

   private String downloadBanksZip(String url) {
      try {
         URL address = new URL(url);
         URLConnection connection = address.openConnection();
         connection.connect();
         int contentLength = connection.getContentLength();
         // Only a positive declared length is accepted, since the buffer is sized from it; an
         // unknown length of -1 returns null.
         if (contentLength > 0) {
            byte[] data = new byte[contentLength];
            // openStream opens a second connection to the same URL, and readFully fills exactly
            // contentLength bytes or throws.
            try (DataInputStream input = new DataInputStream(address.openStream())) {
               input.readFully(data);
            }
            String zipPath = this.context.getFilesDir() + BankConstants.BANKS_FILE_ZIP.toString();
            try (DataOutputStream output = new DataOutputStream(new FileOutputStream(zipPath))) {
               output.write(data);
               output.flush();
            }
            return zipPath;
         }
      } catch (Exception e) {
      }
      return null;
   }

   public BankParams getBank(String bankId) {
      String bankFile = readBankFile(bankId);
      if (bankFile != null) {
         ParsedConfig params = ConfigFileParser.parse(bankFile);
         BankParams bank = new BankParams(bankId);
         bank.loadFromMap(params);
         return bank;
      }
      return null;
   }

   public void updateBanks(BankId bankId) {

      String configUrl = this.buildConfigUrl(bankId);
      String zipFile = this.downloadBanksZip(configUrl);
      if (zipFile != null) {
         // The old directory is removed only after a download succeeded, so a failed download
         // leaves the previous files in place.
         this.deleteRecursively(new File(this.bankDirPath));
         this.unzip(zipFile, this.bankDirPath);
      }

      // Runs even when nothing was downloaded, re-reading whichever feature file is now on disk.
      this.loadFeatureConfig();
   }

   public String readJsFile(String bankId) {
      return this.normalizeQuotes(readFile("js/" + bankId + ".js"));
   }

   public String[] getBankNames() {
      String banksFile = this.readFile(banksFileName);
      String[] bankNames = null;
      if (banksFile != null) {
         // Trailing empty strings are dropped by split, but an empty file still yields one empty
         // name, which getAllBanks discards as incomplete.
         bankNames = banksFile.replaceAll("\r", "").split("\n");
      }
      return bankNames;
   }

   public String getMinChromeVersion() {
      ParsedConfig userAgentConfig = ConfigFileParser.parse(this.readFile(BankConstants.USER_AGENT_FILE_NAME.toString()));
      return userAgentConfig.get(BankConstants.MIN_CHROME_VERSION.toString());
   }

   public String readCssFile(String bankId) {
      return this.normalizeQuotes(readFile("css/" + bankId + ".css"));
   }

   public List<BankParams> getAllBanks() {
      List<BankParams> result = new ArrayList<>();
      for (String bankId : getBankNames()) {
         BankParams bank = getInstance().getBank(bankId);
         // Banks lacking an id, param1, or both param2 and param3 are left out, so
         // BankConfigRegistry receives only complete ones.
         if (bank != null && !bank.isIncomplete()) {
            result.add(bank);
         }
      }

      return result;
   }
}
