package standin;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.LoginActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN for the Android host: starts the union server stand-in on this machine, then opens the
 * launcher, LoginActivity, in Robolectric against it on a phone where a dealer has registered, and
 * prints what its screen shows. Usage: StartApp [port]
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        UnionServer server = UnionServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.setProperty("union.server.url", server.url());
        Map<String, String> dealer = new HashMap<>();
        dealer.put("DealerName", "Demo Dealer");
        dealer.put("DealerPassword", "demo");
        dealer.put("DealerMobileNumber", "9876543210");
        server.addDealer(dealer);
        System.out.println("Union server stand-in at " + server.url());
        Result result = JUnitCore.runClasses(LoginScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class LoginScreen {
        @Test
        public void show() throws Exception {
            new TradeDatabaseHelper(RuntimeEnvironment.getApplication()).registerDealer("Demo Dealer", "demo", "Market Road",
                    "580001", "29ABCDE1234F1Z5", "9876543210", "demo@example.com", "ABCDE1234F", "123412341234",
                    "Dharwad Zone", "", "Dharwad Milk Union", "Dharwad Route 1", "Dharwad Route 2", "", "", "", "", "", 1);
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TextView message = login.findViewById(intel.dwd.intel_infotech_dwd_damul_app_v1.R.id.tvMessageToDealer);
            for (int i = 0; i < 100 && message.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + login.getClass().getSimpleName() + " shows:");
            print(login.getWindow().getDecorView());
        }

        private static void print(View view) {
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            } else if (view.getContentDescription() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
            }
        }
    }
}
