package plugin;

import android.content.Intent;

public interface ActivityListener {
   boolean onActivityResult(int requestCode, int resultCode, Intent data);

   boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
