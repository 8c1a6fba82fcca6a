/*
 * Screen that shows a single offer message fetched from the server. onCreate reads DB_NAME from
 * the launching intent's extras, then getOfferMessageFromServer posts it through the shared Volley
 * queue. A successful response's OfferMessage is shown as received, while failures only produce a
 * toast. progressDialog is kept in a field so onDestroy can reach the dialog of a request still
 * pending.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferMesssageActivity extends Activity {

    // Log cat tag for troubleshooting
    private static final String TAG = "OfferMessageStatus";
    //Layout Views
    TextView tvOfferMessage;
    // API call url
    public static final String URL_OFFERMESSAGE = ConstantURL.constantURL+"getOfferMessageFromServer.php";
    // Database name passed in the intent extras
    String DB_NAME="";
    /**
     * Holds the last message received; written only by the response listener.
     */
    private String OfferMessage="";
    /**
     * Assigned in getOfferMessageFromServer, which onCreate calls, so onDestroy finds it set.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_messsage);
        // Read the database name from the intent extras
        Bundle extras = getIntent().getExtras();
        // Without extras DB_NAME keeps its initial value; Bundle.getString returns null when the
        // key is absent.
        if(extras != null) {
            DB_NAME = extras.getString("DB_NAME");
        }
        tvOfferMessage = findViewById(R.id.tvOfferMessage);
        getOfferMessageFromServer();

    }


    /** CALL API to get Offer Message from Server **/
    private void getOfferMessageFromServer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Message from Server...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_OFFERMESSAGE,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            // Check for error node in json
                            if (!error) {
                                try {
                                    OfferMessage = jObj.getString("OfferMessage");
                                    // Shown as received, without the unescaping LoginActivity
                                    // applies to the same field.
                                    tvOfferMessage.setText(OfferMessage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e(TAG, "RESPONSE EXCEPTION!!!!");
                            // Bad or missing JSON is reported as no response.
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.i(TAG, "ERROR RESPONSE!!!!");
                        // Transport failures get a separate toast from JSON failures.
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Sends the DB_NAME value taken from the intent.
                params.put("DB_NAME", DB_NAME);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    // A request still pending when the screen goes must not leave its dialog's window behind.
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }



}
