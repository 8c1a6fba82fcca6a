/*
 * Checks the typed message, posts it with today's date and the local dealer's number and name, and
 * after the reply stores a local copy whose status records whether the server accepted it. Every
 * outcome of the request (success, error flag, unreadable body or network failure) ends in a call
 * to saveFeedback, which writes the row, clears the field and shows a toast. A second button opens
 * the offer message screen with the same database name.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the dealer's feedback to the server and keeps it locally, marked sent (1) or not (0).
 */
public class DealerFeedbackActivity extends Activity {
    public static final String URL_SAVE_DEALERFEEDBACK = ConstantURL.constantURL + "saveDealerFeedback.php";

    String DB_NAME = "";
    TradeDatabaseHelper db;
    EditText etDealerMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_feedback);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DB_NAME = extras.getString("DB_NAME");
        }
        db = new TradeDatabaseHelper(this);
        etDealerMessage = findViewById(R.id.etDealerMessage);
        findViewById(R.id.btnSendFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        findViewById(R.id.btnOfferMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("DB_NAME", DB_NAME);
                startActivity(new Intent(DealerFeedbackActivity.this, OfferMesssageActivity.class).putExtras(bundle));
            }
        });
    }

    private void sendFeedback() {
        // Trimmed before the check, so a message of only spaces counts as empty and nothing is
        // sent or stored.
        final String DealerMessage = etDealerMessage.getText().toString().trim();
        if (TextUtils.isEmpty(DealerMessage)) {
            etDealerMessage.setError("Required Field...");
            etDealerMessage.requestFocus();
            return;
        }
        // Computed once and captured, so the request and the local row carry the same date even if
        // the reply arrives after midnight.
        final String FeedbackDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Index 0 is sent as DealerNumber and index 1 as DealerName; saveFeedback parses index 0
        // as an int, so it must be numeric text.
        final String[] dealer = db.getDealerDetails();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_SAVE_DEALERFEEDBACK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Status is 1 only when the reply parses and its error field is false;
                            // error true gives 0.
                            saveFeedback(FeedbackDate, dealer, DealerMessage, new JSONObject(response).getBoolean("error") ? 0 : 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON with a boolean error field still keeps the
                            // feedback, stored with status 0.
                            saveFeedback(FeedbackDate, dealer, DealerMessage, 0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // On a network failure the feedback is still kept locally, with status 0.
                        saveFeedback(FeedbackDate, dealer, DealerMessage, 0);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("DB_NAME", DB_NAME);
                params.put("FeedbackDate", FeedbackDate);
                params.put("DealerNumber", dealer[0]);
                params.put("DealerName", dealer[1]);
                params.put("DealerMessage", DealerMessage);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The message field is cleared only after the row is written, so if parsing dealer[0] throws,
     * the typed text stays in place.
     */
    private void saveFeedback(String FeedbackDate, String[] dealer, String DealerMessage, int status) {
        db.addDealerFeedbackDetails(FeedbackDate, Integer.parseInt(dealer[0]), dealer[1], DealerMessage, status);
        etDealerMessage.setText("");
        Toast.makeText(getApplicationContext(), status == 1 ? "Thank you for your Feedback!!!" : "Feedback saved, not sent!!!", Toast.LENGTH_LONG).show();
    }
}
