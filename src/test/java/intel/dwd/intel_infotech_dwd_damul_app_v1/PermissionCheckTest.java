/*
 * Checks PermissionCheck against a bare Activity using Robolectric's permission shadows. Each
 * check should request its permissions and return false while any of them is missing, and return
 * true once all are granted.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.Manifest;
import android.app.Activity;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.PermissionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionCheck: true when granted, else a request under the method's own code and false. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckTest {

    @Test
    public void grantedOnlyWhenEveryPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PermissionCheck.audioRecord(activity));
        // Request code 2 comes from audioRecord and 3 from readAndWriteContacts, so the last
        // request shows which method asked.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionCheck.audioRecord(activity));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granting READ_CONTACTS alone still gives false, so both contact permissions are needed.
        assertFalse(PermissionCheck.readAndWriteContacts(activity));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        assertTrue(PermissionCheck.readAndWriteContacts(activity));
    }
}
