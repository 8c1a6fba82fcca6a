/*
 * Checks the amount, writes the payment to the local database, starts the payment network checker
 * and then opens the payment list for the entered date. The local write must succeed before
 * anything else happens; if it fails, a toast is shown and the screen stays as it is.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.DealerPaymentNetworkStateChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records a payment of the local dealer, sends it and opens the payment list of its date.
 */
public class DealerPaymentActivity extends Activity {
    public static final String URL_SAVE_DEALERPAYMENT = ConstantURL.constantURL + "saveDealerPayment.php";
    public static final String URL_DELETE_DEALERPAYMENT = ConstantURL.constantURL + "deleteDealerPayment.php";

    String DB_NAME = "";
    TradeDatabaseHelper db;
    EditText etPaymentDate, etAmountReferenceNumber, etReceivedAmount, etDealerPaymentOtherDetails;
    Spinner spModeOfPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_payment);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DB_NAME = extras.getString("DB_NAME");
        }
        db = new TradeDatabaseHelper(this);
        etPaymentDate = findViewById(R.id.etPaymentDate);
        // Today's date in dd-MM-yyyy is only an editable default; whatever the user leaves here is
        // stored and passed on to the list without a check.
        etPaymentDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        etAmountReferenceNumber = findViewById(R.id.etAmountReferenceNumber);
        etReceivedAmount = findViewById(R.id.etReceivedAmount);
        etDealerPaymentOtherDetails = findViewById(R.id.etDealerPaymentOtherDetails);
        spModeOfPayment = findViewById(R.id.spModeOfPayment);
        // The modes come from the payment_modes string array; the text of the selected item is
        // what gets stored.
        spModeOfPayment.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.payment_modes)));
        findViewById(R.id.btnSavePayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePayment();
            }
        });
    }

    private void savePayment() {
        String PaymentDate = etPaymentDate.getText().toString().trim();
        String ReceivedAmount = etReceivedAmount.getText().toString().trim();
        // Only the amount is required; the reference number and other details may be empty
        // strings.
        if (TextUtils.isEmpty(ReceivedAmount)) {
            etReceivedAmount.setError("Required Field...");
            etReceivedAmount.requestFocus();
            return;
        }
        String[] dealer = db.getDealerDetails();
        // Double.parseDouble and Integer.parseInt throw on text that is not a number, so the
        // amount must be numeric and dealer[0] must be a whole number.
        if (!db.addDealerPaymentDetails(PaymentDate, Integer.parseInt(dealer[0]), dealer[1], etAmountReferenceNumber.getText().toString().trim(),
                Double.parseDouble(ReceivedAmount), spModeOfPayment.getSelectedItem().toString(),
                etDealerPaymentOtherDetails.getText().toString().trim(), 0)) {
            Toast.makeText(getApplicationContext(), "Payment not saved!!!", Toast.LENGTH_LONG).show();
            return;
        }
        // Invoked directly with this screen's own intent rather than through a broadcast, and only
        // after the row has been written.
        new DealerPaymentNetworkStateChecker().onReceive(this, getIntent());

        Bundle bundle = new Bundle();
        bundle.putString("DB_NAME", DB_NAME);
        // The list screen receives the date exactly as typed, so it looks for payments stored
        // under that same text.
        bundle.putString("dealerPaymentDate", PaymentDate);
        startActivity(new Intent(this, DealerPaymentListActivity.class).putExtras(bundle));
    }
}
