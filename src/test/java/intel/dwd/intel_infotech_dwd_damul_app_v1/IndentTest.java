/*
 * Robolectric tests for the milk and non-milk indent screens of both routes, their list screens,
 * deletion and the connectivity-triggered resync, run against the base's server double and local
 * database. The helpers open a screen, wait for its goods spinner, select goods by display name
 * and press add. placesTwoIndents reuses them for each screen kind and checks validation,
 * duplicate refusal, sending, local sync status and the hand-off to the list screen. Sending and
 * syncing finish after a click returns, so results are polled with waitFor.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequest2Activity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequest2NonMilkActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestList2Activity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestList2NMActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestListActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestListNMActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestNonMilkActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.MainMenuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing, repeating, listing, deleting and syncing indents. */
public class IndentTest extends ScreenTestBase {

    /**
     * Builds the extras a milk indent screen reads: an empty DB_NAME, the route under the given
     * key, tomorrow as the server date, and the hour and language as strings. Tests use "10" for
     * the normal goods list and "17", "18" or "20" to narrow it.
     */
    static Intent indentIntent(String routeKey, String route, String hours, String language) {
        return new Intent().putExtra("DB_NAME", "").putExtra(routeKey, route).putExtra("DateFromServer", MainMenuTest.day(1))
                .putExtra("hours", hours).putExtra("LanguageSelected", language);
    }

    static List<String> offered(IndentRequestActivity screen) {
        Spinner goods = screen.findViewById(R.id.spGoods);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < goods.getCount(); i++) {
            names.add(goods.getItemAtPosition(i).toString());
        }
        return names;
    }

    static <T extends IndentRequestActivity> T screen(Class<T> kind, Intent intent) {
        T screen = open(kind, intent);
        // The spinner has no adapter until the screen has built its goods list. Counting or
        // selecting goods before this wait would see nothing.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.spGoods)).getAdapter() != null);
        return screen;
    }

    static void indent(IndentRequestActivity screen, String goods, String quantity) {
        ((Spinner) screen.findViewById(R.id.spGoods)).setSelection(offered(screen).indexOf(goods));
        type(screen, R.id.etQuantity, quantity);
        click(screen, R.id.btnAddIndent);
    }

    private Cursor rows(String route) {
        // Sorting by goods name makes row positions predictable; for example, "Curd 500g" comes
        // before "Toned Milk 500ml".
        return db.getReadableDatabase().rawQuery("SELECT GoodsName, GoodsQuantity, Amount, GSTAmount, TotalAmount, IndentReceivedStatus, DispatchStatus"
                + " FROM indentreceived WHERE RouteName = ? ORDER BY GoodsName", new String[]{route});
    }

    /** Two goods placed, an empty quantity and a duplicate refused, both rows sent and synced. */
    private void placesTwoIndents(Class<? extends IndentRequestActivity> kind, Intent intent, String route, String first, String second,
                                  Class<?> list, String routeKey) {
        IndentRequestActivity screen = screen(kind, intent);
        // An empty quantity is refused with a field error on the quantity box.
        indent(screen, first, "");
        assertEquals("Required Field...", ((EditText) screen.findViewById(R.id.etQuantity)).getError().toString());
        indent(screen, first, "2");
        indent(screen, second, "3");
        // Adding the first goods again, with a different quantity, is refused with a toast rather
        // than updating the row, so two rows remain.
        indent(screen, first, "5");
        assertEquals(first + " is already indented!!!", ShadowToast.getTextOfLatestToast());
        // The server's list collects every placement made in a test, so it is filtered by route;
        // the non-milk test places indents on two routes in turn.
        waitFor(() -> server.indents().stream().filter(sent -> sent.get("RouteName").equals(route)).count() == 2);
        // Polls until both local rows for the route carry IndentReceivedStatus 1, the state this
        // method's description calls synced.
        waitFor(() -> db.getReadableDatabase().rawQuery("SELECT * FROM indentreceived WHERE IndentReceivedStatus = 1 AND RouteName = ?",
                new String[]{route}).getCount() == 2);
        assertEquals(2, rows(route).getCount());
        for (Map<String, String> sent : server.indents()) {
            assertEquals("pending", sent.get("DispatchStatus"));
        }

        click(screen, R.id.btnIndentList);
        // The list button's intent must name the matching list class and carry the route under the
        // same key the screen was opened with.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        assertEquals(route, next.getStringExtra(routeKey));
        // Non-milk intents carry no DateFromServer, so the expected date falls back to tomorrow,
        // the same day IndentRequestNonMilkActivity computes.
        assertEquals(intent.getStringExtra("DateFromServer") == null ? MainMenuTest.day(1) : intent.getStringExtra("DateFromServer"),
                next.getStringExtra("IndentReceivedDate"));
    }

    @Test
    public void morningMilkIndentIsComputedSavedAndSent() {
        localDealer();
        placesTwoIndents(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "10", "0"), ROUTE1,
                "Curd 500g", "Toned Milk 500ml", IndentRequestListActivity.class, "RouteName1");
        Cursor cursor = rows(ROUTE1);
        // Curd sorts first: 2 units give an Amount of 50.0, a GST of 2.5 (5% of it) and a total of
        // 52.5.
        cursor.moveToFirst();
        assertEquals("Curd 500g", cursor.getString(0));
        assertEquals(2, cursor.getInt(1));
        assertEquals(50.0, cursor.getDouble(2), 0.001);
        assertEquals(2.5, cursor.getDouble(3), 0.001);
        assertEquals(52.5, cursor.getDouble(4), 0.001);
        cursor.close();
    }

    @Test
    public void eveningMilkIndentIsSavedOnRoute2() {
        localDealer();
        placesTwoIndents(IndentRequest2Activity.class, indentIntent("RouteName2", ROUTE2, "10", "0"), ROUTE2,
                "Butter Milk 200ml", "Full Cream Milk 500ml", IndentRequestList2Activity.class, "RouteName2");
    }

    @Test
    public void nonMilkIndentsOfBothRoutesAreForTomorrow() {
        localDealer();
        placesTwoIndents(IndentRequestNonMilkActivity.class, new Intent().putExtra("DB_NAME", "").putExtra("RouteName1", ROUTE1), ROUTE1,
                "Ghee 500ml", "Peda 250g", IndentRequestListNMActivity.class, "RouteName1");
        placesTwoIndents(IndentRequest2NonMilkActivity.class, new Intent().putExtra("DB_NAME", "").putExtra("RouteName2", ROUTE2), ROUTE2,
                "Ghee 500ml", "Sweet Lassi 200ml", IndentRequestList2NMActivity.class, "RouteName2");
    }

    @Test
    public void goodsOfferedFollowLanguageServerHourAndScreen() {
        localDealer();
        // Each screen is opened fresh with a different hour or language: at hour "17" eight goods
        // remain on route 1, and at hour "20" none do.
        assertEquals(8, offered(screen(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "17", "0"))).size());
        assertTrue(offered(screen(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "10", "1"))).contains("ತುಪ್ಪ 500 ಮಿ.ಲೀ"));
        assertEquals(List.of("Toned Milk 500ml", "Full Cream Milk 500ml", "Curd 500g", "Curd Cup 200g", "Sweet Lassi 200ml", "Butter Milk 200ml"),
                offered(screen(IndentRequest2Activity.class, indentIntent("RouteName2", ROUTE2, "18", "0"))));
        assertEquals(0, offered(screen(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "20", "0"))).size());
        // The non-milk screen is opened without hour or language extras and still offers these
        // five goods.
        assertEquals(List.of("Curd Cup 200g", "Sweet Lassi 200ml", "Butter Milk 200ml", "Ghee 500ml", "Peda 250g"),
                offered(screen(IndentRequestNonMilkActivity.class, new Intent().putExtra("DB_NAME", "").putExtra("RouteName1", ROUTE1))));
    }

    @Test
    public void lockWindowOpensOrRefusesEachIndentScreen() {
        localDealer();
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        ListView rows = menu.findViewById(R.id.lv);
        // A click on menu row 1 opens the evening screen. Long presses open the non-milk screens:
        // row 0 for route 1 and row 1 for route 2.
        clickRow(rows, 1);
        assertEquals(IndentRequest2Activity.class.getName(), MainMenuTest.started(menu).getComponent().getClassName());
        longPressRow(rows, 0);
        assertEquals(IndentRequestNonMilkActivity.class.getName(), MainMenuTest.started(menu).getComponent().getClassName());
        longPressRow(rows, 1);
        assertEquals(IndentRequest2NonMilkActivity.class.getName(), MainMenuTest.started(menu).getComponent().getClassName());

        // Once these lock settings are served, the same gestures are refused with a toast quoting
        // the text after the second comma, and no screen starts.
        server.set("lock.route1", "0,2359,06:00 to 11:30");
        server.set("lock.route2.nonmilk", "-1,24,08:00 to 17:00");
        clickRow(rows, 0);
        waitForToast("You can Place indent only at 06:00 to 11:30");
        longPressRow(rows, 1);
        waitForToast("You can Place indent only at 08:00 to 17:00");
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void repeatCopiesTheLatestMilkIndentAtTodaysPrices() {
        localDealer();
        String today = MainMenuTest.day(0);
        int dealer = Integer.parseInt(dealerNumber);
        // Seeds today's rows in three groups at old prices: milk at 20 each, curd at 24 each, and
        // ghee. The last argument holds the goods numbers 101, 201 and 401.
        db.addIndentReceived(today, today + "/1", "MILK", "Toned Milk 500ml", 4, 500, 0.5, 4, 20, 80, 0, 0, 80, dealer, "Ravi Stores", "pending", ROUTE1, 1, 1, 101);
        db.addIndentReceived(today, today + "/1", "CURD", "Curd 500g", 2, 500, 0.5, 2, 24, 48, 5, 2.4, 50.4, dealer, "Ravi Stores", "pending", ROUTE1, 1, 1, 201);
        db.addIndentReceived(today, today + "/1", "GHEE", "Ghee 500ml", 1, 500, 0.5, 1, 300, 300, 12, 36, 336, dealer, "Ravi Stores", "pending", ROUTE1, 1, 1, 401);
        IndentRequestActivity screen = screen(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "10", "0"));
        click(screen, R.id.btnRepeatIndent);
        // Only two rows are sent, because the repeat copies the milk and curd rows and leaves ghee
        // out.
        waitFor(() -> server.indents().size() == 2);
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT GoodsName, GoodsQuantity, Amount, GSTAmount, TotalAmount, SalesPriceAfterDiscount"
                + " FROM indentreceived WHERE IndentReceivedDate = ? ORDER BY GoodsName", new String[]{MainMenuTest.day(1)});
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Curd 500g", cursor.getString(0));
        // Curd becomes 2 × 25 = 50.0 plus 2.5 GST, giving 52.5, instead of the seeded 48 and 50.4,
        // so prices are looked up again rather than copied.
        assertEquals(50.0, cursor.getDouble(2), 0.001);
        assertEquals(52.5, cursor.getDouble(4), 0.001);
        cursor.moveToNext();
        assertEquals("Toned Milk 500ml", cursor.getString(0));
        assertEquals(4, cursor.getInt(1));
        // Milk keeps its quantity of 4, but its Amount moves from 80 to 88.0, which is 22 per
        // unit.
        assertEquals(88.0, cursor.getDouble(2), 0.001);
        cursor.close();

        // Queried for day 2 with today as the source, the database reports the repeat and lists
        // goods numbers 101 and 201 of the seeded milk and curd rows.
        assertTrue(db.repeatIndentRequested(MainMenuTest.day(2), "repeat", ROUTE1, 0, today));
        assertTrue(db.getGoodsNumberForRepeatIndent(ROUTE1, MainMenuTest.day(2)).containsAll(List.of(101, 201)));
    }

    private IndentRequestListActivity listWithTwoSyncedIndents() {
        IndentRequestActivity screen = screen(IndentRequestActivity.class, indentIntent("RouteName1", ROUTE1, "10", "0"));
        indent(screen, "Toned Milk 500ml", "2");
        indent(screen, "Curd 500g", "1");
        waitFor(() -> server.indents().size() == 2);
        // Opens the route 1 list for tomorrow with both isAfter flags set to "false", then waits
        // until no indent is unsynced, so both rows start out synced.
        Intent intent = new Intent().putExtra("IndentReceivedDate", MainMenuTest.day(1)).putExtra("RouteName1", ROUTE1)
                .putExtra("isAfter6PM", "false").putExtra("isAfter8PM", "false");
        IndentRequestListActivity list = open(IndentRequestListActivity.class, intent);
        waitFor(() -> db.getUnsyncedIndentRequest().getCount() == 0);
        return list;
    }

    private static void deleteRow(ListView lv, int position) {
        longPressRow(lv, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deletingFromTheListRemovesOrHidesTheIndent() {
        localDealer();
        IndentRequestListActivity list = listWithTwoSyncedIndents();
        ListView lv = list.findViewById(R.id.lvIndentRequest);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Curd 500g", ((TextView) row(lv, 0).findViewById(R.id.textViewGoodsName)).getText().toString());

        // With no dispatch recorded, a delete removes the indent from both the server and the
        // local table, leaving one row in each.
        deleteRow(lv, 0);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(1, server.indents().size());
        assertEquals(1, db.getReadableDatabase().rawQuery("SELECT * FROM indentreceived", null).getCount());

        // Once the server has a dispatch for Toned Milk, a delete only hides the row: the list
        // empties, but the server keeps its row and one local row waits as a delete to sync.
        server.addDispatch(MainMenuTest.day(1), dealerNumber, ROUTE1, "Toned Milk 500ml", "2", "44.00");
        deleteRow(lv, 0);
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals(1, server.indents().size());
        assertEquals(1, db.getDeletesyncedIndentRequest().getCount());
    }

    /** Row 0's delete, still waiting for the server while row 1 is long-pressed, removes row 0. */
    private void pendingDeleteRemovesItsOwnRow(Class<? extends Activity> kind, String routeKey, String route, int listId) {
        String date = MainMenuTest.day(1);
        for (String goods : new String[]{"Butter Milk 200ml", "Sweet Lassi 200ml"}) {
            // Both seeded rows share their group, price and goods number 301 and differ only by
            // name, so the surviving name shows which row went.
            db.addIndentReceived(date, date + "/1", "SWEET LASSI", goods, 1, 200, 0.2, 1, 10, 10, 0, 0, 10,
                    Integer.parseInt(dealerNumber), "Ravi Stores", "pending", route, 1, 1, 301);
        }
        Intent intent = new Intent().putExtra("IndentReceivedDate", date).putExtra(routeKey, route)
                .putExtra("isAfter6PM", "false").putExtra("isAfter8PM", "false");
        ListView lv = open(kind, intent).findViewById(listId);
        // The name is read before anything is deleted, because afterwards row 1 would shift to
        // position 0.
        String kept = ((TextView) row(lv, 1).findViewById(R.id.textViewGoodsName)).getText().toString();
        // The delete and the second long press both happen while the server object's monitor is
        // held, which the method's description relies on to keep row 0's delete waiting.
        synchronized (server) {
            deleteRow(lv, 0);
            longPressRow(lv, 1);
        }
        waitFor(() -> lv.getAdapter().getCount() == 1);
        Cursor left = db.getReadableDatabase().rawQuery("SELECT GoodsName FROM indentreceived WHERE RouteName = ?", new String[]{route});
        left.moveToFirst();
        assertEquals(kept, left.getString(0));
        left.close();
    }

    @Test
    public void aPendingDeleteRemovesItsOwnRowOnEachList() {
        localDealer();
        pendingDeleteRemovesItsOwnRow(IndentRequestListActivity.class, "RouteName1", ROUTE1, R.id.lvIndentRequest);
        pendingDeleteRemovesItsOwnRow(IndentRequestList2Activity.class, "RouteName2", ROUTE2, R.id.lvIndentRequest2);
        pendingDeleteRemovesItsOwnRow(IndentRequestListNMActivity.class, "RouteName1", "Route 1 Non Milk", R.id.lvIndentRequestNM);
        pendingDeleteRemovesItsOwnRow(IndentRequestList2NMActivity.class, "RouteName2", "Route 2 Non Milk", R.id.lvIndentRequest2NM);
    }

    @Test
    public void receiverSendsPendingRowsAndDeletesMarkedRowsThenTheListReloads() {
        localDealer();
        IndentRequestListActivity list = listWithTwoSyncedIndents();
        ListView lv = list.findViewById(R.id.lvIndentRequest);
        // With the server down, the delete hides row 0 and leaves it marked locally; a fresh Curd
        // Cup row is then added that the server does not have yet.
        server.setDown(true);
        deleteRow(lv, 0);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        String date = MainMenuTest.day(1);
        db.addIndentReceived(date, date + "/1", "CURD1", "Curd Cup 200g", 1, 200, 0.2, 1, 12, 12, 5, 0.6, 12.6,
                Integer.parseInt(dealerNumber), "Ravi Stores", "pending", ROUTE1, 1, 0, 202);
        server.setDown(false);

        // A connectivity broadcast makes the receiver send the Curd Cup row and the marked delete.
        // The server count goes 2 − 1 + 1 = 2, and the list reloads from one row to two.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> db.getUnsyncedIndentRequest().getCount() == 0 && db.getDeletesyncedIndentRequest().getCount() == 0);
        assertEquals(2, server.indents().size());
        waitFor(() -> lv.getAdapter().getCount() == 2);
    }
}
