/*
 * Reads the stored admin configuration row and shows each value under its label, one per line, in
 * a single text view.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;

/**
 * Shows the admin configuration row that login's sync stored.
 */
public class AdminConfigActivity extends Activity {
    /**
     * Label i pairs with config[i], so the row read in onCreate must hold at least these seven
     * values, in this order.
     */
    private static final String[] LABELS = {"TCS Value", "Milk Leakage Incentive Percentage", "Milk Leakage Incentive Price",
            "Financial Year Date", "Balance Limit", "Indent Lock After Time", "Indent Lock Before Time"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_config);
        String[] config = new TradeDatabaseHelper(this).getAdminConfigDetails();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LABELS.length; i++) {
            text.append(LABELS[i]).append(": ").append(config[i]).append("\n");
        }
        ((TextView) findViewById(R.id.tvAdminConfig)).setText(text.toString().trim());
    }
}
