/*
 * Drives MainMenuActivity and checks that its rows open the indent request, indent check and
 * dispatch status screens with the right extras and data. Each test seeds a dealer with two routes
 * through localDealer. It then adds indents to the phone database with indent, or dispatches to
 * the shared server. Finally it opens the menu, clicks a row by position and reads the Intent that
 * row started through started.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.CheckDispatchStatusActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.CheckDispatchStatusDayCounterActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.CheckIndentListRoute1Activity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.CheckIndentListRoute2Activity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.MainMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu, checking indents and the dispatch status. */
public class MainMenuTest extends ScreenTestBase {

    /**
     * Gives today shifted by offset days in dd-MM-yyyy, the form the screens show, so 1 gives
     * tomorrow and -1 gives yesterday. 86400000 is one day in milliseconds, and the L makes the
     * product a long so it cannot overflow int.
     */
    static String day(int offset) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(new Date().getTime() + offset * 86400000L));
    }

    /**
     * Polls until a start is recorded. The one-element array lets the lambda keep the Intent,
     * because a lambda may only capture effectively final locals.
     */
    static Intent started(MainMenuActivity menu) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Seeds one pending indent for the local dealer with fixed amounts, so only date, goods and
     * route vary between calls. parseInt throws if localDealer has not yet set dealerNumber.
     */
    void indent(String date, String goods, String route) {
        db.addIndentReceived(date, date + "/1", "MILK", goods, 2, 500, 0.5, 2, 22, 44, 0, 0, 44,
                Integer.parseInt(dealerNumber), "Ravi Stores", "pending", route, 1, 1, 101);
    }

    @Test
    public void menuShowsDealerAndRoutesAndPassesTheLanguage() {
        localDealer();
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        assertEquals("Ravi Stores", menu.getTitle().toString());
        ListView rows = menu.findViewById(R.id.lv);
        // Ten entries are expected, and the first two carry the route names that localDealer
        // stored.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals(ROUTE1, ((TextView) row(rows, 0).findViewById(R.id.description)).getText().toString());
        assertEquals(ROUTE2, ((TextView) row(rows, 1).findViewById(R.id.description)).getText().toString());

        ((Switch) menu.findViewById(R.id.languageswitch)).setChecked(true);
        // With the switch on, route row 0 should pass LanguageSelected "1", the first route name
        // and tomorrow's date to IndentRequestActivity.
        clickRow(rows, 0);
        Intent next = started(menu);
        assertEquals(IndentRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("LanguageSelected"));
        assertEquals(ROUTE1, next.getStringExtra("RouteName1"));
        assertEquals(day(1), next.getStringExtra("DateFromServer"));
    }

    @Test
    public void rotatingTheMenuRecreatesItWithoutEndingTheApp() {
        localDealer();
        // recreate rebuilds the activity the way a rotation does, so the new instance must load
        // the dealer name again.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().recreate().get();
        assertEquals("Ravi Stores", menu.getTitle().toString());
    }

    @Test
    public void checkIndentListsTomorrowsIndentsOfEachRoute() {
        localDealer();
        // Only the two indents dated tomorrow should be listed, one per route. Today's ROUTE1
        // indent checks that route 1's list also filters by date.
        indent(day(1), "Toned Milk 500ml", ROUTE1);
        indent(day(0), "Curd 500g", ROUTE1);
        indent(day(1), "Full Cream Milk 500ml", ROUTE2);
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        ListView rows = menu.findViewById(R.id.lv);

        // Rows 5 and 6 open the route 1 and route 2 lists. The started Intent is passed to open so
        // each list screen gets the menu's extras.
        clickRow(rows, 5);
        CheckIndentListRoute1Activity morning = open(CheckIndentListRoute1Activity.class, started(menu));
        ListView list1 = morning.findViewById(R.id.lvIndentRequestChk1);
        assertEquals(1, list1.getAdapter().getCount());
        assertEquals("Toned Milk 500ml", ((TextView) row(list1, 0).findViewById(R.id.textViewGoodsName)).getText().toString());

        clickRow(rows, 6);
        CheckIndentListRoute2Activity evening = open(CheckIndentListRoute2Activity.class, started(menu));
        ListView list2 = evening.findViewById(R.id.lvIndentRequestChk2);
        assertEquals(1, list2.getAdapter().getCount());
        assertEquals("Full Cream Milk 500ml", ((TextView) row(list2, 0).findViewById(R.id.textViewGoodsName)).getText().toString());
    }

    @Test
    public void dispatchStatusOfEachRouteListsWhatWasDispatched() {
        localDealer();
        // The dispatch is held on the server only, so the status screen has to fetch it. It is
        // dated today, which is also the date the screen's field should default to.
        server.addDispatch(day(0), dealerNumber, ROUTE1, "Toned Milk 500ml", "10", "220.00");
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        ListView rows = menu.findViewById(R.id.lv);

        clickRow(rows, 3);
        Intent morningIntent = started(menu);
        assertEquals(CheckDispatchStatusActivity.class.getName(), morningIntent.getComponent().getClassName());
        CheckDispatchStatusActivity morning = open(CheckDispatchStatusActivity.class, morningIntent);
        assertEquals(day(0), text(morning, R.id.etIndentDispatchedDate2));
        click(morning, R.id.btnIndentDispatchStatus2);
        ListView dispatched = morning.findViewById(R.id.lvIndentDispatchedList2);
        // The list fills only after the server answers, so the test polls for the adapter and its
        // one row before checking the toast and amount.
        waitFor(() -> dispatched.getAdapter() != null && dispatched.getAdapter().getCount() == 1);
        assertTrue(ShadowToast.showedToast("Your Indent Dispatched!!!"));
        assertEquals("220.00", ((TextView) row(dispatched, 0).findViewById(R.id.DispatchedGoodAmount)).getText().toString());

        // No dispatch was added for the second route, so the button on row 4's screen should end
        // in the No Dispatch toast.
        clickRow(rows, 4);
        CheckDispatchStatusDayCounterActivity evening = open(CheckDispatchStatusDayCounterActivity.class, started(menu));
        click(evening, R.id.btnIndentDispatchStatus2);
        waitForToast("No Dispatch!!!");
    }
}
