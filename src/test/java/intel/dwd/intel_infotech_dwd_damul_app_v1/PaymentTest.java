/*
 * Records dealer payments through DealerPaymentActivity and follows them into
 * DealerPaymentListActivity, the phone database and the server. pay walks from the main menu to
 * the payment screen, saves one payment and opens the list screen that the save starts. The tests
 * then poll db and server until the app's sync has moved each row. They also delete rows by long
 * press to check that a delete made while the server is down waits in the database until a
 * connectivity broadcast retries it.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerPaymentActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerPaymentListActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.MainMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recording payments, their list, deleting and syncing them. */
public class PaymentTest extends ScreenTestBase {

    /**
     * Needs localDealer first. The next start is read once without polling, so saving must start
     * the list screen during the click itself, and that Intent must carry dealerPaymentDate.
     */
    private DealerPaymentListActivity pay(String date, String amount) {
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        clickRow(menu.findViewById(R.id.lv), 2);
        DealerPaymentActivity payment = open(DealerPaymentActivity.class, MainMenuTest.started(menu));
        type(payment, R.id.etPaymentDate, date);
        type(payment, R.id.etAmountReferenceNumber, "REF-" + amount);
        type(payment, R.id.etReceivedAmount, amount);
        click(payment, R.id.btnSavePayment);
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(date, next.getStringExtra("dealerPaymentDate"));
        return open(DealerPaymentListActivity.class, next);
    }

    /**
     * Counts the rows in the payment list. The tests poll this count because rows appear and
     * vanish only after sync.
     */
    private static int shown(DealerPaymentListActivity list) {
        return ((ListView) list.findViewById(R.id.lvDealerPaymentDetails)).getAdapter().getCount();
    }

    @Test
    public void paymentsOfTwoDatesAreListedSynced() {
        localDealer();
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        clickRow(menu.findViewById(R.id.lv), 2);
        DealerPaymentActivity empty = open(DealerPaymentActivity.class, MainMenuTest.started(menu));
        assertEquals(MainMenuTest.day(0), text(empty, R.id.etPaymentDate));
        // Saving with no amount entered should put the Required Field error on the amount field.
        click(empty, R.id.btnSavePayment);
        assertEquals("Required Field...", ((EditText) empty.findViewById(R.id.etReceivedAmount)).getError().toString());

        DealerPaymentListActivity today = pay(MainMenuTest.day(0), "1500");
        DealerPaymentListActivity yesterday = pay(MainMenuTest.day(-1), "250.50");
        // Both payments should reach the server and none should stay unsynced on the phone. The
        // second server entry is the 250.50 payment, which the list shows back as 250.5.
        waitFor(() -> server.payments().size() == 2 && db.getUnsyncedPaymentDetails().getCount() == 0);
        waitFor(() -> shown(today) == 1 && shown(yesterday) == 1);
        ListView lv = yesterday.findViewById(R.id.lvDealerPaymentDetails);
        assertEquals("250.5", ((TextView) row(lv, 0).findViewById(R.id.textViewReceivedAmount)).getText().toString());
        assertEquals("Cash", server.payments().get(1).get("ModeOfPayment"));
        assertEquals(dealerNumber, server.payments().get(1).get("DealerNumber"));

        // Opened without the menu's Intent, the payment screen should refuse to save, show a toast
        // and start no screen.
        DealerPaymentActivity again = open(DealerPaymentActivity.class, null);
        type(again, R.id.etReceivedAmount, "300");
        click(again, R.id.btnSavePayment);
        assertEquals("Payment not saved!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void deletedPaymentGoesOrWaitsHiddenForTheReceiver() {
        localDealer();
        DealerPaymentListActivity today = pay(MainMenuTest.day(0), "1500");
        DealerPaymentListActivity yesterday = pay(MainMenuTest.day(-1), "700");
        waitFor(() -> server.payments().size() == 2 && db.getUnsyncedPaymentDetails().getCount() == 0);

        // Confirming the delete while the server is up should remove the row from both the list
        // and the server.
        longPressRow(today.findViewById(R.id.lvDealerPaymentDetails), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(today) == 0 && server.payments().size() == 1);

        // With the server down, deleting still empties the list. One row waits in
        // getDeletesyncedPaymentDetails and the server copy stays.
        server.setDown(true);
        waitFor(() -> shown(yesterday) == 1);
        longPressRow(yesterday.findViewById(R.id.lvDealerPaymentDetails), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(yesterday) == 0);
        assertEquals(1, db.getDeletesyncedPaymentDetails().getCount());
        assertEquals(1, server.payments().size());

        server.setDown(false);
        // After the server is back, the connectivity broadcast should retry the pending delete,
        // leaving both the server list and the pending deletes empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> server.payments().isEmpty() && db.getDeletesyncedPaymentDetails().getCount() == 0);
    }
}
