/*
 * Robolectric tests of the login screen, run against the test base's server double and local
 * database. Each test starts with no dealer, with a dealer stored locally (localDealer), or with
 * one only on the server (serverDealer). It then checks what login, the sync dialog or the
 * activation link leave in the database and on screen. Results arrive after clicks return, so each
 * wait polls for every value the assertions then read.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.AlertDialog;
import android.widget.EditText;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, log in with its licence gate, the sync dialog, activation. */
public class LoginScreenTest extends ScreenTestBase {

    /**
     * Resolves a string resource through the application, so expected messages follow the resource
     * text.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startShowsNoDatabaseThenTheUnescapedOfferMessage() {
        LoginActivity login = open(LoginActivity.class, null);
        // Before any dealer is stored, the message area shows the no-database text.
        assertEquals(string(R.string.no_database), text(login, R.id.tvMessageToDealer));

        localDealer();
        LoginActivity registered = open(LoginActivity.class, null);
        waitFor(() -> text(registered, R.id.tvMessageToDealer).startsWith("Festival"));
        // The message is compared in full, so an escape sequence left in the stored message would
        // fail the check.
        assertEquals("Festival offer: \u20B9 2 off on every Ghee 500ml till the month end", text(registered, R.id.tvMessageToDealer));
        // The stored mobile number is prefilled, but the password field stays empty.
        assertEquals("9876543210", text(registered, R.id.etMobileNumber));
        assertEquals("", text(registered, R.id.etPassword));
    }

    @Test
    public void loginSyncsDealerAndAdminConfigThenStopsAtTheLicenceGate() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btnLogin);
        assertEquals("Empty Field!!!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "pass1");
        click(login, R.id.btnLogin);
        // With no dealer on the server, the wrong-entry message appears and nothing is stored.
        waitFor(() -> text(login, R.id.tvMessageToDealer).equals(string(R.string.wrong_entry)));
        assertTrue(db.getDealerCredentials().isEmpty());

        serverDealer();
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "pass1");
        click(login, R.id.btnLogin);
        // Credentials and admin config are stored separately, so both are awaited before either is
        // read.
        waitFor(() -> !db.getDealerCredentials().isEmpty() && "0.1".equals(db.getAdminConfigDetails()[0]));
        Map<String, String> credentials = db.getDealerCredentials();
        assertEquals("9876543210", credentials.get("MobileNumber"));
        assertEquals("pass1", credentials.get("LoginPassword"));
        assertEquals("notactivated", credentials.get("ActivationStatus"));
        assertEquals(ROUTE1, db.getDealerRouteName1());
        assertEquals(ROUTE2, db.getDealerRouteName2());
        assertEquals(dealerNumber, db.getDealerDetails()[0]);
        // Index 5 of the stored config holds the sixth server field, "1130".
        assertEquals("1130", db.getAdminConfigDetails()[5]);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        // With the status still "notactivated", login ends at a dialog titled Restart App!!! and
        // starts no screen.
        assertEquals("Restart App!!!", shadowOf(gate).getTitle().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void adminConfigWithABlankNumberIsReportedNotACrash() {
        serverDealer();
        // The first comma-separated field is blank. Login then shows the no-access message instead
        // of crashing, still stores the credentials, and saves that value as "0".
        server.set("admin.config", ",2,0.5,2026-04-01,50000,1130,600");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "pass1");
        click(login, R.id.btnLogin);
        waitFor(() -> text(login, R.id.tvMessageToDealer).equals(string(R.string.no_local_or_server_access))
                && !db.getDealerCredentials().isEmpty());
        assertEquals("0", db.getAdminConfigDetails()[0]);
    }

    @Test
    public void syncDialogSyncsTheDealerItIsGiven() {
        serverDealer();
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.dealersync);
        // The dialog can appear after the click returns, so the test waits for a showing
        // AlertDialog before filling its two fields.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dmobile)).setText("9876543210");
        ((EditText) dialog.findViewById(R.id.edit_dpass)).setText("pass1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !db.getDealerCredentials().isEmpty());
        assertEquals("Ravi Stores", db.getDealerDetails()[1]);
        assertEquals(dealerNumber, db.getDealerDetails()[0]);
    }

    @Test
    public void activationRequestIsRefused() {
        localDealer();
        LoginActivity login = open(LoginActivity.class, null);
        waitFor(() -> text(login, R.id.tvMessageToDealer).startsWith("Festival"));
        // Tapping the activation text ends with the no-access message and leaves the status at
        // notactivated.
        click(login, R.id.tv_dealer_activation_txt);
        waitFor(() -> text(login, R.id.tvMessageToDealer).equals(string(R.string.no_local_or_server_access)));
        assertEquals("notactivated", db.getDealerCredentials().get("ActivationStatus"));
    }
}
