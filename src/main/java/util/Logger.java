package util;

import android.util.Log;

public class Logger {
   public static void info(String tag, String msg) {
      Log.i(tag, msg);
   }

   public static void error(String tag, String msg, Throwable throwable) {
      Log.e(tag, msg, throwable);
   }
}
