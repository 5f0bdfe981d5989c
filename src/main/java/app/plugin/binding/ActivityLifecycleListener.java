package app.plugin.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.f_2;

public interface ActivityLifecycleListener {
   boolean onActivityResult(int requestCode, int resultCode, Intent data);

   void onRestoreInstanceState(Bundle bundle);

   void onSaveInstanceState(Bundle bundle);

   void onUserLeaveHint();

   void onNewIntent(Intent intent);

   void attachBinding(io.flutter.embedding.android.c_2<Activity> component, f_2 lifecycle);

   void onDetachedFromActivity();

   void onDetachedFromActivityForConfigChanges();

   boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
