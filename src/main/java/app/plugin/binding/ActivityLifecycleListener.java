/*
 * Receives activity events such as results, permission answers, new intents, state saving and user
 * leave hints, plus attaching to an exclusive app component with its lifecycle and detaching.
 */
package app.plugin.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.ExclusiveAppComponent;

public interface ActivityLifecycleListener {
   boolean onActivityResult(int requestCode, int resultCode, Intent data);

   void onRestoreInstanceState(Bundle bundle);

   void onSaveInstanceState(Bundle bundle);

   void onUserLeaveHint();

   void onNewIntent(Intent intent);

   /**
    * Supplies the owning component together with its Lifecycle.
    */
   void attachBinding(ExclusiveAppComponent<Activity> component, Lifecycle lifecycle);

   void onDetachedFromActivity();

   void onDetachedFromActivityForConfigChanges();

   boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
