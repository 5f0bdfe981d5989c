package parser;

import java.util.HashMap;

public class ParsedConfig extends HashMap<String, String> {
   public static ParsedConfig empty() {
      return new ParsedConfig();
   }
}
