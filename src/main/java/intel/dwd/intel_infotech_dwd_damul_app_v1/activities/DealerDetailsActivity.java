/*
 * Builds a "label: value" line for each dealer field from the starting intent's extras and shows
 * all of them together in one text view.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;

/**
 * Shows the eight dealer values the registration screen hands over.
 */
public class DealerDetailsActivity extends Activity {
    /**
     * Each pair is the extra key, then the display label; the order here is the display order.
     */
    private static final String[][] FIELDS = {
            {"DealerName", "Name"}, {"DealerAddress", "Address"}, {"DealerGSTNumber", "GST Number"},
            {"DealerMobileNumber", "Mobile Number"}, {"DealerEmailID", "Email ID"},
            {"DealerActivationDate", "Activation Date"}, {"DealerExpiryDate", "Expiry Date"},
            {"DealerActivationStatus", "Activation Status"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_details);
        Bundle extras = getIntent().getExtras();
        StringBuilder details = new StringBuilder();
        for (String[] field : FIELDS) {
            // With no extras every value is empty; a missing key gives null, which StringBuilder
            // appends as the text null.
            details.append(field[1]).append(": ").append(extras == null ? "" : extras.getString(field[0])).append("\n");
        }
        ((TextView) findViewById(R.id.tvDealerDetails)).setText(details.toString().trim());
    }
}
