/*
 * Opens each report from ReportMenuActivity's expandable list and compares the rows it shows with
 * data the test first sent through the app's own sync. sentIndents and sentPayments write rows to
 * the phone database and call the network checker receivers directly so the rows reach the server.
 * report then opens the menu, clicks a child by group and position, opens the started screen and
 * presses its show button. The route sheet is reached through a password dialog instead, via
 * askRouteSheet.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import android.widget.ListView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.AdminDealerStatementReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.AdminRouteSheetReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.DealerInvoiceReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.DealerPaymentReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentDispatchReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentDispatchWithTCSReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentRequestReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.ReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.ReportMenuActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.DealerPaymentNetworkStateChecker;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.IndentRequestNetworkStateChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report menu and its reports. */
public class ReportsTest extends ScreenTestBase {

    /**
     * The group must be expanded first so the child has a flat position. ExpandableListView maps
     * the position given to performItemClick back to a group and child, so it must be the flat
     * one. The child view is built from the adapter with no view to recycle.
     */
    static void clickChild(ReportMenuActivity menu, int group, int child) {
        ExpandableListView list = menu.findViewById(R.id.lvExp);
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
    }

    /**
     * Clicks the child, then polls until the menu records a start, because the start may come
     * after more than one looper pass.
     */
    static Intent openChild(ReportMenuActivity menu, int group, int child) {
        clickChild(menu, group, child);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Group 5, child 0 shows an AlertDialog holding edit_admin_password rather than starting a
     * screen. This helper waits for that dialog, types the password and presses the positive
     * button. Callers then wait for either a start or a toast.
     */
    static void askRouteSheet(ReportMenuActivity menu, String password) {
        clickChild(menu, 5, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_admin_password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Sends two indent rows of the given dealers through the app's own sync. */
    private void sentIndents(String date, int otherDealer) {
        // Both rows share indent number date/1 and ROUTE1. The first row always belongs to the
        // local dealer and the second to otherDealer. Their final amounts, 220 and 105, are the
        // totals the reports show.
        db.addIndentReceived(date, date + "/1", "MILK", "Toned Milk 500ml", 10, 500, 0.5, 10, 22, 220, 0, 0, 220,
                Integer.parseInt(dealerNumber), "Ravi Stores", "pending", ROUTE1, 1, 0, 101);
        db.addIndentReceived(date, date + "/1", "CURD", "Curd 500g", 4, 500, 0.5, 4, 25, 100, 5, 5, 105,
                otherDealer, "Other Dealer", "pending", ROUTE1, 1, 0, 201);
        // Calling onReceive directly runs the indent sync once with no real connectivity change,
        // and the wait holds until both rows are on the server.
        new IndentRequestNetworkStateChecker().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        waitFor(() -> server.indents().size() == 2);
    }

    /**
     * Presses show, waits for the adapter, then collects each item's toString. The reports are
     * therefore compared as strings such as name | route | quantity | amount.
     */
    private static List<String> show(ReportActivity report) {
        ListView rows = report.findViewById(R.id.lvReport);
        click(report, R.id.btnShowReport);
        waitFor(() -> rows.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.add(rows.getAdapter().getItem(i).toString());
        }
        return shown;
    }

    /**
     * Opens a fresh menu, checks that the chosen child starts the expected report class, then
     * opens that class with the Intent and returns its rows.
     */
    private <T extends ReportActivity> List<String> report(Class<T> screen, int group, int child) {
        ReportMenuActivity menu = open(ReportMenuActivity.class, null);
        Intent next = openChild(menu, group, child);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return show(open(screen, next));
    }

    @Test
    public void indentRequestReportListsTheDealersIndentsOfTheDate() {
        localDealer();
        // Both rows are sent as this dealer's, so today's report should list both, in the order
        // they were sent.
        sentIndents(MainMenuTest.day(0), Integer.parseInt(dealerNumber));
        assertEquals(List.of("Toned Milk 500ml | Dharwad Route 1 | 10 | 220.00", "Curd 500g | Dharwad Route 1 | 4 | 105.00"),
                report(IndentRequestReportActivity.class, 0, 0));
    }

    @Test
    public void dispatchReportsListTheDispatchedGoodsWithAndWithoutTcs() {
        localDealer();
        // Only today's dispatch should appear in either report, so the one dated yesterday checks
        // the date filter. The TCS row adds 0.22 to 220.00, one thousandth of it, giving 220.22.
        server.addDispatch(MainMenuTest.day(0), dealerNumber, ROUTE1, "Toned Milk 500ml", "10", "220.00");
        server.addDispatch(MainMenuTest.day(-1), dealerNumber, ROUTE1, "Curd 500g", "4", "105.00");
        assertEquals(List.of("Toned Milk 500ml | 10 | 220.00"), report(IndentDispatchReportActivity.class, 1, 0));
        assertEquals(List.of("Toned Milk 500ml | 10 | 220.00 | 0.22 | 220.22"), report(IndentDispatchWithTCSReportActivity.class, 1, 1));
    }

    private void sentPayments() {
        // Adds 150 in Cash today and 90 by UPI tomorrow, then calls the payment receiver directly
        // so both reach the server.
        db.addDealerPaymentDetails(MainMenuTest.day(0), Integer.parseInt(dealerNumber), "Ravi Stores", "REF1", 150, "Cash", "", 0);
        db.addDealerPaymentDetails(MainMenuTest.day(1), Integer.parseInt(dealerNumber), "Ravi Stores", "REF2", 90, "UPI", "", 0);
        new DealerPaymentNetworkStateChecker().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        waitFor(() -> server.payments().size() == 2);
    }

    @Test
    public void paymentReportListsThePaymentsOfTheDate() {
        localDealer();
        sentPayments();
        // Only today's payment is listed, because tomorrow's falls outside the date.
        assertEquals(List.of(MainMenuTest.day(0) + " | REF1 | Cash | 150.00"), report(DealerPaymentReportActivity.class, 2, 0));
    }

    @Test
    public void quotationListsTheGoodsPrices() {
        localDealer();
        List<String> rows = report(DealerInvoiceReportActivity.class, 3, 0);
        // Eight price rows are expected, and the Ghee check samples just one of them.
        assertEquals(8, rows.size());
        assertTrue(rows.contains("Ghee 500ml | 310.00 | 12%"));
    }

    @Test
    public void dealerStatementBalancesIndentsAgainstPaymentsUpToTheDate() {
        localDealer();
        sentIndents(MainMenuTest.day(0), Integer.parseInt(dealerNumber));
        sentPayments();
        // The totals are traced here: indents 220 + 105 = 325, payments 150 with tomorrow's 90
        // left out, and balance 325 - 150 = 175.
        assertEquals(List.of("Indent Total | 325.00", "Payment Total | 150.00", "Balance | 175.00"),
                report(AdminDealerStatementReportActivity.class, 4, 0));
    }

    @Test
    public void routeSheetAddsUpTheQuantitiesOfAllDealersOnTheRoute() {
        localDealer();
        // With otherDealer 1999, ROUTE1 gets 10 Toned Milk from the local dealer and 4 Curd from
        // 1999. The next line adds 5 Toned Milk from 1999, so the sheet should sum across dealers
        // to 15 and 4.
        sentIndents(MainMenuTest.day(0), 1999);
        db.addIndentReceived(MainMenuTest.day(0), MainMenuTest.day(0) + "/1", "MILK", "Toned Milk 500ml", 5, 500, 0.5, 5, 22, 110, 0, 0, 110,
                1999, "Other Dealer", "pending", ROUTE1, 1, 0, 101);
        // A second direct sync run sends the added row, which brings the server to three indents.
        new IndentRequestNetworkStateChecker().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        waitFor(() -> server.indents().size() == 3);
        ReportMenuActivity menu = open(ReportMenuActivity.class, null);
        askRouteSheet(menu, "route@123");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        assertEquals(List.of("Toned Milk 500ml | 15", "Curd 500g | 4"), show(open(AdminRouteSheetReportActivity.class, next[0])));
    }

    @Test
    public void routeSheetOpensOnlyWithTheServersPassword() {
        localDealer();
        ReportMenuActivity menu = open(ReportMenuActivity.class, null);
        // A wrong password should give a toast and start nothing. The same menu then accepts the
        // right one, so a failed try does not block a retry.
        askRouteSheet(menu, "wrong");
        waitForToast("No Access to the Report!!!");
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        askRouteSheet(menu, "route@123");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        assertEquals(AdminRouteSheetReportActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
