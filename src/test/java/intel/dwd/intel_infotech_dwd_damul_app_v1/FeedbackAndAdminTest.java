/*
 * Robolectric tests that drive the dealer feedback, offer message and administration screens
 * against the test base's server double and local database. Feedback and administration are
 * reached by clicking rows 9 and 7 of the main menu list and then opening the activity that click
 * started, so these tests depend on the menu's row order. Sending feedback has two outcomes: a row
 * posted to the server with nothing left unsynced, or one unsynced local row when the server is
 * down. Administration first logs in to pull the config into the database, then reads it back line
 * by line from the screen.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.content.Intent;
import android.widget.EditText;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.AdminConfigActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerFeedbackActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.LoginActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.MainMenuActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.OfferMesssageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Administration, feedback and the offer message screen. */
public class FeedbackAndAdminTest extends ScreenTestBase {

    /**
     * Opens the started activity with the very intent the menu click produced, so any extras the
     * menu sets reach the feedback screen.
     */
    private DealerFeedbackActivity feedbackScreen() {
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        clickRow(menu.findViewById(R.id.lv), 9);
        return open(DealerFeedbackActivity.class, MainMenuTest.started(menu));
    }

    @Test
    public void feedbackIsSentOrKeptUnsent() {
        localDealer();
        DealerFeedbackActivity feedback = feedbackScreen();
        click(feedback, R.id.btnSendFeedback);
        // With no message typed, sending is refused with a field error.
        assertEquals("Required Field...", ((EditText) feedback.findViewById(R.id.etDealerMessage)).getError().toString());

        type(feedback, R.id.etDealerMessage, "Please deliver before 6 AM");
        click(feedback, R.id.btnSendFeedback);
        waitForToast("Thank you for your Feedback!!!");
        assertEquals("Please deliver before 6 AM", server.feedback().get(0).get("DealerMessage"));
        assertEquals(dealerNumber, server.feedback().get(0).get("DealerNumber"));
        assertEquals(0, db.getUnsyncedFeedbackDetails().getCount());
    }

    @Test
    public void feedbackIsKeptUnsentWhileTheServerIsDown() {
        localDealer();
        server.setDown(true);
        DealerFeedbackActivity feedback = feedbackScreen();
        type(feedback, R.id.etDealerMessage, "Curd was sour");
        click(feedback, R.id.btnSendFeedback);
        waitForToast("Feedback saved, not sent!!!");
        assertEquals(1, db.getUnsyncedFeedbackDetails().getCount());
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void offerMessageScreenShowsTheServersMessage() {
        localDealer();
        DealerFeedbackActivity feedback = feedbackScreen();
        click(feedback, R.id.btnOfferMessage);
        Intent next = shadowOf(feedback).getNextStartedActivity();
        // The feedback screen forwards an empty DB_NAME to the offer screen. The offer text
        // appears only after that screen opens, so it is polled for.
        assertEquals("", next.getStringExtra("DB_NAME"));
        OfferMesssageActivity offer = open(OfferMesssageActivity.class, next);
        waitFor(() -> text(offer, R.id.tvOfferMessage).startsWith("Festival offer:"));
        assertTrue(text(offer, R.id.tvOfferMessage).endsWith("Ghee 500ml till the month end"));
    }

    @Test
    public void leavingTheOfferMessageScreenEarlyClosesItsDialog() {
        ActivityController<OfferMesssageActivity> offer;
        // Setup, the check that the dialog is showing, and teardown all happen while this test
        // holds the server object's monitor. The dialog is therefore still up when the screen is
        // destroyed, and the check after the block shows that teardown dismissed it.
        synchronized (server) {
            offer = Robolectric.buildActivity(OfferMesssageActivity.class).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            offer.pause().stop().destroy();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void administrationShowsTheConfigLoginStored() {
        serverDealer();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "pass1");
        click(login, R.id.btnLogin);
        // Login stores the config and the credentials after the click returns, so both are polled
        // for before the menu opens.
        waitFor(() -> "0.1".equals(db.getAdminConfigDetails()[0]) && !db.getDealerCredentials().isEmpty());

        MainMenuActivity menu = open(MainMenuActivity.class, null);
        clickRow(menu.findViewById(R.id.lv), 7);
        AdminConfigActivity admin = open(AdminConfigActivity.class, MainMenuTest.started(menu));
        // The admin screen prints one "label: value" line per config field, and the assertions
        // pick lines by index.
        String[] lines = text(admin, R.id.tvAdminConfig).split("\n");
        assertEquals("TCS Value: 0.1", lines[0]);
        assertEquals("Milk Leakage Incentive Percentage: 2", lines[1]);
        assertEquals("Financial Year Date: 2026-04-01", lines[3]);
        assertEquals("Balance Limit: 50000", lines[4]);
        assertEquals("Indent Lock Before Time: 600", lines[6]);
    }
}
