/*
 * Gives a plugin its current Activity and lets it register listeners for activity results and
 * permission answers.
 */
package app.plugin.binding;

import android.app.Activity;
import android.os.Bundle;

import plugin.ActivityListener;

public interface ActivityPluginBinding {
   Activity getActivity();

   void addActivityResultListener(ActivityListener listener);

   void addRequestPermissionsResultListener(ActivityListener listener);

   /**
    * Listener for saving and restoring instance state in a Bundle.
    */
   public interface ActivityStateListener {
      void onRestoreInstanceState(Bundle bundle);

      void onSaveInstanceState(Bundle bundle);
   }
}
