/*
 * Provides the shared setup for the screen tests. It starts one UnionServer for the whole test JVM
 * in a static initializer and points the app at it through the union.server.url system property.
 * Before each test it clears the server and opens a fresh TradeDatabaseHelper. serverDealer and
 * localDealer seed the dealer most tests need and set dealerNumber. The static helpers drive views
 * directly and poll the main looper, because the app's server calls finish some time after a
 * click.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.UnionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens in Robolectric against the union server stand-in, started once on this
 * machine before any screen class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * Static, so a single server outlives every test and every subclass shares it; resetServer
     * keeps tests apart.
     */
    protected static final UnionServer server;
    protected static final String ROUTE1 = "Dharwad Route 1", ROUTE2 = "Dharwad Route 2";

    static {
        // A checked IOException cannot leave a static initializer, so it is wrapped. The class
        // then fails to initialize and every test in its subclasses errors.
        try {
            server = UnionServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("union.server.url", server.url());
    }

    /**
     * Rebuilt before each test against the current Robolectric application.
     */
    protected TradeDatabaseHelper db;
    /**
     * Holds the number the server assigns in serverDealer. It is null until then, so helpers that
     * parse it need a dealer seeded first.
     */
    protected String dealerNumber;

    @Before
    public void resetServer() {
        server.reset();
        db = new TradeDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** The dealer known to the server with two routes, mobile 9876543210 and password pass1. */
    protected Map<String, String> serverDealer() {
        Map<String, String> dealer = new HashMap<>();
        dealer.put("DealerName", "Ravi Stores");
        dealer.put("DealerPassword", "pass1");
        dealer.put("DealerMobileNumber", "9876543210");
        dealer.put("DealerZonalName", "Dharwad Zone");
        dealer.put("DealerRouteName", ROUTE1);
        dealer.put("DealerRouteName2", ROUTE2);
        dealerNumber = server.addDealer(dealer);
        return dealer;
    }

    /** A dealer behind the licence gate: known to the server and stored on the phone. */
    protected void localDealer() {
        serverDealer();
        // Stores the same dealer on the phone under the server's dealerNumber, with the name,
        // password, mobile and both routes matching serverDealer so that phone and server agree.
        db.reSyncDealer(dealerNumber, "Ravi Stores", "pass1", "Market Road", "580001", "29GST", "9876543210", "ravi@example.com",
                "PAN1", "1234", "", "Dharwad Zone", "Dharwad Milk Union", ROUTE1, ROUTE2, "", "", "", "", "",
                "NOTACTIVATED", "", "", "", "notactivated", "enabled", 1);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the returned activity has its views. A null
        // intent starts it with no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 400 rounds of 25 ms, about ten seconds. Each round first runs all queued
        // main-looper work, which delivers callbacks from background calls, then checks the
        // condition. The sleep gives other threads time to answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so it
        // works for any position and reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void clickRow(ListView list, int position) {
        // Passes position as the id too, so listeners that read the id get the same number.
        list.performItemClick(row(list, position), position, position);
    }

    protected static void longPressRow(ListView list, int position) {
        // Calls the screen's long-click listener directly rather than going through touch
        // handling, so it requires that a listener is set.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    protected static Intent nextStarted(Activity activity) {
        // Idles the looper once so that a start posted by the click is recorded. Unlike waitFor,
        // it does not retry.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
