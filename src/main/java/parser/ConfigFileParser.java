package parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

public class ConfigFileParser {
   // Reads one key=value a line.
   public static ParsedConfig parse(String text) {
      Properties properties = new Properties();
      try {
         properties.load(new StringReader(text));
      } catch (IOException e) {
         throw new IllegalArgumentException(e);
      }
      ParsedConfig config = ParsedConfig.empty();
      for (String key : properties.stringPropertyNames()) {
         config.put(key, properties.getProperty(key));
      }
      return config;
   }
}
