/*
 * Registers dealers through DealerRegistrationActivity, reached from the login screen, and checks
 * where each registration is stored. The screen's spinners are filled from the server before the
 * form can be sent. stored reads back the row the app wrote to the phone's dealerregistration
 * table. The first registration is expected on the server with status 1, and a second one on the
 * same phone only locally with status 0.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerDetailsActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerRegistrationActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration from the login screen, and the dealer details it shows. */
public class RegistrationTest extends ScreenTestBase {

    /**
     * Fills every text field with fixed values. Only the name varies, which lets stored find each
     * row.
     */
    private void fill(DealerRegistrationActivity reg, String name) {
        type(reg, R.id.etDealerName, name);
        type(reg, R.id.etDealerPassword, "pass1");
        type(reg, R.id.etDealerAddress, "Market Road");
        type(reg, R.id.etDealerPinCode, "580001");
        type(reg, R.id.etDealerGSTNumber, "29GST");
        type(reg, R.id.etDealerMobileNumber, "9876543210");
        type(reg, R.id.etDealerEmailID, "ravi@example.com");
        type(reg, R.id.etDealerPANNumber, "PAN1");
        type(reg, R.id.etDealerAdhaarNumber, "1234");
    }

    /**
     * Reads zonal name, union name, route name and status from the first row with that name.
     * moveToFirst is not checked, so if no row matches, getString fails.
     */
    private String[] stored(String name) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT DealerZonalName, DealerMilkUnionName, DealerRouteName, DealerStatus"
                + " FROM dealerregistration WHERE DealerName = ?", new String[]{name});
        cursor.moveToFirst();
        String[] row = {cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
        cursor.close();
        return row;
    }

    @Test
    public void registrationStoresTheDealerOnServerAndPhone() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btnRegistration);
        Intent next = nextStarted(login);
        assertEquals(DealerRegistrationActivity.class.getName(), next.getComponent().getClassName());
        DealerRegistrationActivity reg = open(DealerRegistrationActivity.class, next);
        Spinner zonal = reg.findViewById(R.id.spDealerZonalList);
        Spinner route = reg.findViewById(R.id.spDealerRouteList);
        // Waits for the server's lists to load: two zonal entries, three routes and one union.
        // After that, positions 1 and 2 should resolve to the zone and route names asserted below.
        waitFor(() -> zonal.getCount() == 2 && route.getCount() == 3 && ((Spinner) reg.findViewById(R.id.spUnionNameList)).getCount() == 1);
        zonal.setSelection(1);
        route.setSelection(2);

        type(reg, R.id.etDealerName, "Ravi Stores");
        // With only the name typed, the password field should get the error. The form keeps its
        // text and no toast is shown.
        click(reg, R.id.btnDealerRegistration);
        assertEquals("Required Field...", ((EditText) reg.findViewById(R.id.etDealerPassword)).getError().toString());
        assertEquals("Ravi Stores", text(reg, R.id.etDealerName));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        fill(reg, "Ravi Stores");
        click(reg, R.id.btnDealerRegistration);
        // A successful send clears the form at once, while the database row appears later, hence
        // the wait.
        assertEquals("", text(reg, R.id.etDealerName));
        waitFor(() -> !db.getDealerCredentials().isEmpty());
        assertEquals(1, server.dealers().size());
        assertEquals("Hubballi Route 1", server.dealers().get(0).get("DealerRouteName"));
        String[] row = stored("Ravi Stores");
        assertEquals("Hubballi Zone", row[0]);
        assertEquals("Dharwad Milk Union", row[1]);
        assertEquals("Hubballi Route 1", row[2]);
        assertEquals("1", row[3]);

        // A second registration on the same phone should be stored locally with status 0 and not
        // sent, so the server still holds one dealer.
        fill(reg, "Ravi Stores Two");
        click(reg, R.id.btnDealerRegistration);
        waitFor(() -> db.getReadableDatabase().rawQuery("SELECT * FROM dealerregistration", null).getCount() == 2);
        assertEquals(1, server.dealers().size());
        assertEquals("0", stored("Ravi Stores Two")[3]);
    }

    @Test
    public void registrationWithoutTheServersListsIsRefused() {
        // With the server down, the spinners never load. The form then refuses to send, shows
        // Required Field as a toast rather than a field error, and stores nothing.
        server.setDown(true);
        DealerRegistrationActivity reg = open(DealerRegistrationActivity.class, null);
        waitForToast("Network Error!!!");
        fill(reg, "Ravi Stores");
        click(reg, R.id.btnDealerRegistration);
        assertEquals("Required Field...", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Stores", text(reg, R.id.etDealerName));
        assertTrue(db.getDealerCredentials().isEmpty());
    }

    @Test
    public void dealerDetailsShowsTheEightValues() {
        localDealer();
        // localDealer stored the dealer on the phone, so the details option should carry its
        // mobile number. The details screen should show eight lines, with the name first and the
        // activation status last.
        DealerRegistrationActivity reg = open(DealerRegistrationActivity.class, null);
        click(reg, R.id.dealer_details);
        Intent next = nextStarted(reg);
        assertEquals("9876543210", next.getStringExtra("DealerMobileNumber"));
        DealerDetailsActivity details = open(DealerDetailsActivity.class, next);
        String shown = text(details, R.id.tvDealerDetails);
        assertEquals(8, shown.split("\n").length);
        assertEquals("Name: Ravi Stores", shown.split("\n")[0]);
        assertEquals("Activation Status: notactivated", shown.split("\n")[7]);
    }
}
