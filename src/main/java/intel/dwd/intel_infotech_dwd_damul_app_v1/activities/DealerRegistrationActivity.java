/*
 * Shows a form for registering a dealer, fills three drop-down lists from server lookups, and on
 * submit checks the input, posts it to a registration script and stores the dealer in the local
 * database whatever the outcome. onCreate queues the three lookups through the shared Volley
 * queue. Each lookup response is a JSON object with an "error" flag and a "result" array, and the
 * array goes to a helper that fills that lookup's list and sets its spinner's adapter. Submitting
 * runs saveDealerToServer, which checks the spinner choices and then the text fields, queues the
 * POST and returns at once; the request's callbacks later call saveDealerToLocalStorage with
 * status 1 or 0. Two text links open the login screen and a screen built from the stored dealer
 * details.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.Dealer;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerRegistrationActivity extends Activity {

    Button btnDealerRegistration;
    EditText etDealerName, etDealerPassword, etDealerAddress, etDealerPinCode, etDealerGSTNumber,
            etDealerMobileNumber, etDealerEmailID, etDealerPANNumber, etDealerAdhaarNumber, etDealerOtherDetails;
    TextView tv_dealer_login_txt, tv_dealer_details;
    /**
     * Local database helper, created in onCreate; used both to store a registration and to read
     * the details shown by the details link.
     */
    private TradeDatabaseHelper db;
    /**
     * Collects a Dealer object for every registration saved locally during this activity instance;
     * within this class it is only added to.
     */
    private List<Dealer> dealer;

    private static final String TAG = "DealerRegistration";

    // Union name
    public static final String UnionNameKey = "MilkUnionName";
    /**
     * Backs the union spinner. Only unionNameDetails fills it, so it stays empty until the lookup
     * reply arrives, and it stays empty for good if the reply fails.
     */
    private ArrayList<String> unionNameArrayList;
    /**
     * Each lookup and registration URL is the shared ConstantURL base with a script name appended.
     */
    public static final String URL_UNIONNAME = ConstantURL.constantURL + "getUnionName.php";
    Spinner spUnionNameList;
    // Zonal name
    public static final String DealerZonalNameKey = "ZonalName";
    private ArrayList<String> dealerZonalNameArrayList;
    public static final String URL_DEALERZONALNAME = ConstantURL.constantURL + "getDealerZonalName.php";
    Spinner spDealerZonalName;
    // Route name
    public static final String DealerRouteNameKey = "RouteName";
    public static final String URL_DEALERROUTENAME = ConstantURL.constantURL + "getDealerRouteName.php";
    private ArrayList<String> dealerRouteNameArrayList;
    Spinner spDealerRouteName;

    public static final String URL_REGISTER_DEALER = ConstantURL.constantURL + "registerDealer.php";

    /**
     * Status stored with a local registration: 1 only when the server's reply parsed and its
     * "error" flag was false, and 0 in every other outcome.
     */
    public static final int DEALER_SYNCED_WITH_SERVER = 1;
    public static final int DEALER_NOT_SYNCED_WITH_SERVER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_dealer_registration);

        db = new TradeDatabaseHelper(this);
        dealer = new ArrayList<>();

        // The list and spinner are assigned before the request is queued, because the response
        // callback appends to this list and sets this spinner's adapter when it runs later.
        unionNameArrayList = new ArrayList<>();
        spUnionNameList = findViewById(R.id.spUnionNameList);
        getUnionNames();

        dealerZonalNameArrayList = new ArrayList<>();
        spDealerZonalName = findViewById(R.id.spDealerZonalList);
        getZonalNames();

        dealerRouteNameArrayList = new ArrayList<>();
        spDealerRouteName = findViewById(R.id.spDealerRouteList);
        getRouteNames();

        etDealerName = findViewById(R.id.etDealerName);
        etDealerPassword = findViewById(R.id.etDealerPassword);
        etDealerAddress = findViewById(R.id.etDealerAddress);
        etDealerPinCode = findViewById(R.id.etDealerPinCode);
        etDealerGSTNumber = findViewById(R.id.etDealerGSTNumber);
        etDealerMobileNumber = findViewById(R.id.etDealerMobileNumber);
        etDealerEmailID = findViewById(R.id.etDealerEmailID);
        etDealerPANNumber = findViewById(R.id.etDealerPANNumber);
        etDealerAdhaarNumber = findViewById(R.id.etDealerAdhaarNumber);
        etDealerOtherDetails = findViewById(R.id.etDealerOtherDetails);

        tv_dealer_login_txt = findViewById(R.id.dealer_login_txt);
        tv_dealer_details = findViewById(R.id.dealer_details);
        btnDealerRegistration = findViewById(R.id.btnDealerRegistration);

        btnDealerRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveDealerToServer returns true as soon as the request is queued, so the form is
                // cleared and the thank-you toast shows before the server has answered. On false,
                // nothing is sent and the typed input stays so the user can correct it.
                if (saveDealerToServer()) {
                    resetAll();
                    Toast.makeText(getApplicationContext(), "Thank you for Registration! Please Contact Acme Solutions for Activation", Toast.LENGTH_LONG).show();
                }
            }
        });

        tv_dealer_login_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login screen on top of this one without finishing this activity.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });

        tv_dealer_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indices 0 to 7 assume getDealerDetailsToDisplay returns at least eight
                // values in this fixed order: name, address, GST, mobile, email, activation date,
                // expiry date, status.
                String detailsArray[] = db.getDealerDetailsToDisplay();
                String DealerName = detailsArray[0];
                String DealerAddress = detailsArray[1];
                String DealerGSTNumber = detailsArray[2];
                String DealerMobileNumber = detailsArray[3];
                String DealerEmailID = detailsArray[4];
                String DealerActivationDate = detailsArray[5];
                String DealerExpiryDate = detailsArray[6];
                String DealerActivationStatus = detailsArray[7];

                // Each value goes into the bundle under a key spelled like its variable, and the
                // bundle travels as the intent's extras.
                Bundle bundle = new Bundle();
                bundle.putString("DealerName", DealerName);
                bundle.putString("DealerAddress", DealerAddress);
                bundle.putString("DealerGSTNumber", DealerGSTNumber);
                bundle.putString("DealerMobileNumber", DealerMobileNumber);
                bundle.putString("DealerEmailID", DealerEmailID);
                bundle.putString("DealerActivationDate", DealerActivationDate);
                bundle.putString("DealerExpiryDate", DealerExpiryDate);
                bundle.putString("DealerActivationStatus", DealerActivationStatus);

                Intent intent = new Intent(DealerRegistrationActivity.this, DealerDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches union names with a POST that has no form fields. If the reply's "error" is false,
     * the "result" array is handed to unionNameDetails. If "error" is true, nothing happens and
     * the spinner stays empty. A reply that is not JSON or lacks either key shows the "NO
     * RESPONSE" toast, and a transport failure shows "Network Error".
     */
    private void getUnionNames() {
        Log.i(TAG, "INSIDE GET DATA");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_UNIONNAME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Debug", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when "error" is missing or not
                            // boolean-like, and that lands in the catch below.
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                Log.i("ARRAY LENGTH", "" + result.length());
                                unionNameDetails(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map is left empty, so the POST carries no body fields.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // Volley runs the request off the main thread and delivers both callbacks back on the main
        // thread, which is why the callbacks can touch views.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Appends each element's MilkUnionName value to the list, then attaches the list to the
     * spinner. The try sits inside the loop, so a bad element is skipped and the rest are still
     * added. For example, [{"MilkUnionName":"A"},{"x":1}] yields ["A"]. The list is never cleared,
     * so a second call would append again.
     */
    private void unionNameDetails(JSONArray result) {

        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject json = result.getJSONObject(i);
                // getString is called twice for the same key: once to store the value and once to
                // log it.
                unionNameArrayList.add(json.getString(UnionNameKey));
                Log.i(TAG, json.getString(UnionNameKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is set even when the list ended up empty, in which case the spinner has no
        // selection and submitting fails the null check in saveDealerToServer.
        spUnionNameList.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, unionNameArrayList));
    }

    /**
     * Same request and reply handling as getUnionNames, but against the zonal-name script, with
     * zonalNameDetails as the consumer.
     */
    private void getZonalNames() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_DEALERZONALNAME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Debug", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                Log.i("ARRAY LENGTH", "" + result.length());
                                zonalNameDetails(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Same per-element parsing as unionNameDetails, reading the ZonalName key into the zonal list
     * and spinner.
     */
    private void zonalNameDetails(JSONArray result) {
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject json = result.getJSONObject(i);
                dealerZonalNameArrayList.add(json.getString(DealerZonalNameKey));
                Log.i(TAG, json.getString(DealerZonalNameKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spDealerZonalName.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, dealerZonalNameArrayList));
    }

    /**
     * Same request and reply handling as getUnionNames, but against the route-name script, with
     * routeNameDetails as the consumer.
     */
    private void getRouteNames() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_DEALERROUTENAME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Debug", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                Log.i("ARRAY LENGTH", "" + result.length());
                                routeNameDetails(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Same per-element parsing as unionNameDetails, reading the RouteName key into the route list
     * and spinner.
     */
    private void routeNameDetails(JSONArray result) {
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject json = result.getJSONObject(i);
                dealerRouteNameArrayList.add(json.getString(DealerRouteNameKey));
                Log.i(TAG, json.getString(DealerRouteNameKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spDealerRouteName.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, dealerRouteNameArrayList));
    }

    /**
     * Clears the ten text fields after a submit has been queued; the three spinner selections are
     * kept.
     */
    private void resetAll() {
        etDealerName.setText("");
        etDealerPassword.setText("");
        etDealerAddress.setText("");
        etDealerPinCode.setText("");
        etDealerGSTNumber.setText("");
        etDealerMobileNumber.setText("");
        etDealerEmailID.setText("");
        etDealerPANNumber.setText("");
        etDealerAdhaarNumber.setText("");
        etDealerOtherDetails.setText("");
    }

    /** Returns false, sending nothing, while a required field or a list choice is missing. */
    private boolean saveDealerToServer() {
        // Values are trimmed, so input made only of spaces counts as empty in isEmptyField and is
        // sent without surrounding whitespace.
        final String DealerName = etDealerName.getText().toString().trim();
        final String DealerPassword = etDealerPassword.getText().toString().trim();
        final String DealerAddress = etDealerAddress.getText().toString().trim();
        final String DealerPinCode = etDealerPinCode.getText().toString().trim();
        final String DealerGSTNumber = etDealerGSTNumber.getText().toString().trim();
        final String DealerMobileNumber = etDealerMobileNumber.getText().toString().trim();
        final String DealerEmailID = etDealerEmailID.getText().toString().trim();
        final String DealerPANNumber = etDealerPANNumber.getText().toString().trim();
        final String DealerAdhaarNumber = etDealerAdhaarNumber.getText().toString().trim();
        // Other details are read and sent, but they are not among the required fields checked
        // below.
        final String DealerOtherDetails = etDealerOtherDetails.getText().toString().trim();
        // getSelectedItem returns null while a spinner has no items, for example when its lookup
        // failed or has not answered yet. Spinners are checked before the text fields, so that
        // case only shows a generic toast and marks no field.
        if (spDealerZonalName.getSelectedItem() == null || spUnionNameList.getSelectedItem() == null
                || spDealerRouteName.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "Required Field...", Toast.LENGTH_LONG).show();
            return false;
        }
        // Past the null check, each spinner has a selected item, so toString is called on a real
        // value.
        final String DealerZonalName = spDealerZonalName.getSelectedItem().toString().trim();
        final String DealerMilkUnionName = spUnionNameList.getSelectedItem().toString().trim();
        final String DealerRouteName, DealerRouteName2, DealerType;
        DealerRouteName = spDealerRouteName.getSelectedItem().toString().trim();
        DealerRouteName2 = spDealerRouteName.getSelectedItem().toString().trim();
        DealerType = spDealerRouteName.getSelectedItem().toString().trim();

        // isEmptyField stops at the first empty field and marks it. A form with only the PAN
        // number blank gets an error on that field and sends nothing.
        if (isEmptyField(DealerName, DealerPassword, DealerAddress, DealerPinCode, DealerGSTNumber
                , DealerMobileNumber, DealerEmailID, DealerPANNumber, DealerAdhaarNumber)) {
            return false;
        }

        // The dialog is shown before queuing, and every callback path below dismisses it first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_REGISTER_DEALER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing before parsing lets the dialog close even when the reply
                        // turns out not to be JSON.
                        progressDialog.dismiss();
                        try {
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only an explicit "error": false from the server stores the dealer as
                            // synced.
                            if (!jsonObject.getBoolean("error")) {
                                saveDealerToLocalStorage(
                                        DealerName,
                                        DealerPassword,
                                        DealerAddress,
                                        DealerPinCode,
                                        DealerGSTNumber,
                                        DealerMobileNumber,
                                        DealerEmailID,
                                        DealerPANNumber,
                                        DealerAdhaarNumber,
                                        DealerOtherDetails,
                                        DealerZonalName,
                                        DealerMilkUnionName,
                                        DealerRouteName,
                                        DealerRouteName2,
                                        DealerType,
                                        "", "", "", "",
                                        DEALER_SYNCED_WITH_SERVER
                                );
                            } else {
                                // The server answered but reported an error; the registration is
                                // still stored locally, marked as not synced.
                                saveDealerToLocalStorage(
                                        DealerName,
                                        DealerPassword,
                                        DealerAddress,
                                        DealerPinCode,
                                        DealerGSTNumber,
                                        DealerMobileNumber,
                                        DealerEmailID,
                                        DealerPANNumber,
                                        DealerAdhaarNumber,
                                        DealerOtherDetails,
                                        DealerZonalName,
                                        DealerMilkUnionName,
                                        DealerRouteName,
                                        DealerRouteName2,
                                        DealerType,
                                        "", "", "", "",
                                        DEALER_NOT_SYNCED_WITH_SERVER
                                );
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed or lacks "error" is also stored,
                            // marked as not synced.
                            e.printStackTrace();
                            saveDealerToLocalStorage(DealerName, DealerPassword, DealerAddress, DealerPinCode, DealerGSTNumber,
                                    DealerMobileNumber, DealerEmailID, DealerPANNumber, DealerAdhaarNumber, DealerOtherDetails,
                                    DealerZonalName, DealerMilkUnionName, DealerRouteName, DealerRouteName2, DealerType,
                                    "", "", "", "", DEALER_NOT_SYNCED_WITH_SERVER);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls either the response listener or this error listener for a
                        // request. Together with the three branches above, each queued
                        // registration is therefore stored locally once, with status 1 or 0.
                        progressDialog.dismiss();
                        saveDealerToLocalStorage(
                                DealerName,
                                DealerPassword,
                                DealerAddress,
                                DealerPinCode,
                                DealerGSTNumber,
                                DealerMobileNumber,
                                DealerEmailID,
                                DealerPANNumber,
                                DealerAdhaarNumber,
                                DealerOtherDetails,
                                DealerZonalName,
                                DealerMilkUnionName,
                                DealerRouteName,
                                DealerRouteName2,
                                DealerType,
                                "", "", "", "",
                                DEALER_NOT_SYNCED_WITH_SERVER
                        );
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Called by Volley when it builds the body, not when the request object is
                // created. The final locals captured here are what get sent.
                Map<String, String> params = new HashMap<>();
                // A fixed database name is sent as a field with every registration request.
                params.put("DB_NAME", "sirsidamuldb");
                params.put("DealerName", DealerName);
                params.put("DealerPassword", DealerPassword);
                params.put("DealerAddress", DealerAddress);
                params.put("DealerPinCode", DealerPinCode);
                params.put("DealerGSTNumber", DealerGSTNumber);
                params.put("DealerMobileNumber", DealerMobileNumber);
                params.put("DealerEmailID", DealerEmailID);
                params.put("DealerPANNumber", DealerPANNumber);
                params.put("DealerAdhaarNumber", DealerAdhaarNumber);
                params.put("DealerOtherDetails", DealerOtherDetails);
                params.put("DealerZonalName", DealerZonalName);
                params.put("DealerMilkUnionName", DealerMilkUnionName);
                params.put("DealerRouteName", DealerRouteName);
                params.put("DealerRouteName2", DealerRouteName2);
                params.put("DealerType", DealerType);
                // These four fields always go out empty, matching the four empty strings passed to
                // saveDealerToLocalStorage in every callback.
                params.put("DealerContractorID", "");
                params.put("DealerContractorName", "");
                params.put("DealerTaluk", "");
                params.put("DealerDistrict", "");
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        // true means only that the request was queued; the server's outcome is known only later,
        // in the callbacks.
        return true;
    }

    /**
     * Checks the nine required values in form order and stops at the first one that
     * TextUtils.isEmpty reports as null or zero length. It marks that field with an error, moves
     * focus to it and returns true. With the name filled and the password blank, the password is
     * flagged and the seven later fields are not checked. It returns false only when all nine have
     * text.
     */
    private boolean isEmptyField(String DealerName, String DealerPassword, String DealerAddress,
                                 String DealerPinCode, String DealerGSTNumber, String DealerMobileNumber,
                                 String DealerEmailID, String DealerPANNumber, String DealerAdhaarNumber) {
        if (TextUtils.isEmpty(DealerName)) {
            etDealerName.setError("Required Field...");
            etDealerName.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerPassword)) {
            etDealerPassword.setError("Required Field...");
            etDealerPassword.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerAddress)) {
            etDealerAddress.setError("Required Field...");
            etDealerAddress.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerPinCode)) {
            etDealerPinCode.setError("Required Field...");
            etDealerPinCode.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerGSTNumber)) {
            etDealerGSTNumber.setError("Required Field...");
            etDealerGSTNumber.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerMobileNumber)) {
            etDealerMobileNumber.setError("Required Field...");
            etDealerMobileNumber.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerEmailID)) {
            etDealerEmailID.setError("Required Field...");
            etDealerEmailID.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerPANNumber)) {
            etDealerPANNumber.setError("Required Field...");
            etDealerPANNumber.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(DealerAdhaarNumber)) {
            etDealerAdhaarNumber.setError("Required Field...");
            etDealerAdhaarNumber.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Writes the dealer through db.registerDealer, builds a Dealer from the same arguments, adds
     * it to the in-memory list, then calls insertAdminConfigDefaultValues. registerDealer and the
     * Dealer constructor get the arguments in one shared order that differs from this method's own
     * parameter order, so both calls must be kept aligned when a field is added.
     */
    private void saveDealerToLocalStorage(String dName, String dPassword, String dAddress, String dPinCode,
                                          String dGSTNumber, String dMobileNumber, String dEmailID, String dPANNumber,
                                          String dAdhaarNumber, String dOtherDetails, String dZonalName,
                                          String dMilkUnionName, String dRouteName, String dRouteName2, String dType,
                                          String dContractorID, String dContractorName, String dDistrict,
                                          String dTaluk, int status) {
        db.registerDealer(dName, dPassword, dAddress, dPinCode, dGSTNumber, dMobileNumber, dEmailID, dPANNumber,
                dAdhaarNumber, dZonalName, dOtherDetails, dMilkUnionName, dRouteName, dRouteName2, dType,
                dContractorID, dContractorName, dTaluk, dDistrict, status);
        Dealer registeredDealer = new Dealer(dName, dPassword, dAddress, dPinCode, dGSTNumber, dMobileNumber, dEmailID, dPANNumber,
                dAdhaarNumber, dZonalName, dOtherDetails, dMilkUnionName, dRouteName, dRouteName2, dType,
                dContractorID, dContractorName, dTaluk, dDistrict, status);
        this.dealer.add(registeredDealer);
        // Runs after every local registration, on the synced and the not-synced path alike.
        db.insertAdminConfigDefaultValues();
    }
}
