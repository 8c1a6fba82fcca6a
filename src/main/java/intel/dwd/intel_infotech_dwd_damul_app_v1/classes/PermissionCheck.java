/*
 * Offers five static checks, each for one permission group: storage, audio recording, contacts,
 * vibration and SMS. Each returns true only when every permission in its group is already granted;
 * otherwise it asks for the whole group and returns false straight away, without waiting for the
 * user. The answer arrives later in the Activity's onRequestPermissionsResult, tagged with a code
 * unique to each helper, 1 to 5 in the order written, so callers must check again after that
 * callback.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionCheck {


    public static boolean readAndWriteExternalStorage(Context context){
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                ){
            return true;
        }else{
            // The context is cast to Activity only on this branch, so a non-Activity context works
            // while access is granted but throws ClassCastException once a permission is missing.
            ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    ,1);
            return false;
        }
    }

    public static boolean audioRecord(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            return false;
        }
    }

    public static boolean readAndWriteContacts(Context context) {
        // If only READ_CONTACTS is granted, the check fails and both contacts permissions are
        // requested again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        }else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS
                    , Manifest.permission.WRITE_CONTACTS}, 3);
            return false;
        }
    }

    public static boolean vibrate(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.VIBRATE}, 4);
            return false;
        }
    }

    public static boolean sendSms(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.SEND_SMS}, 5);
            return false;
        }
    }
}
