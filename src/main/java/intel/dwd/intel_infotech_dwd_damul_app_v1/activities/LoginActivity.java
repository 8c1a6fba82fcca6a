/*
 * Login screen that checks a dealer's mobile number and password against credentials cached by
 * TradeDatabaseHelper, and refreshes that cache from the server through Volley POST requests.
 * onCreate copies the stored credentials into the MobileNumber, LoginPassword, ExpiryDate,
 * ActivationStatus and AppStatus fields, and fetches an offer message only when a stored dealer
 * exists. The login button queues a dealer-details sync and an admin-config sync, then checks the
 * typed values at once against those fields, so the check uses what onCreate read, not what the
 * queued requests later write. The sync icon opens ExampleDialog, whose applyTexts callback queues
 * the same two syncs. Tapping the activation text posts the stored dealer's name and mobile number
 * to refresh activation data. Every request reports failure by writing a string resource into
 * tvMessageToDealer, and some also use a toast or the network error sound.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ExampleDialog.ExampleDialogListener so the sync dialog can hand the typed credentials
 * back through applyTexts.
 */
public class LoginActivity extends Activity implements ExampleDialog.ExampleDialogListener {


    // Log cat tag
    private static final String TAG = "LoginActivity";
    // Views
    private EditText etMobileNumber;
    private EditText etPassword;
    private Button btnRegistration;
    private Button btnLogin;
    private Button btnSyncHelp;
    private Button btnReset;

    // Message shown to the dealer
    private String MessageToDealer;
    /**
     * Shared status line: onCreate and every response handler below write their result or error
     * text here.
     */
    TextView tvMessageToDealer;

    // Sound resource
    private MediaPlayer voice;
    private MediaPlayer synchelpvoice;
    /**
     * Created in onCreate, replayed by playNetworkErrorVoice and released in onDestroy.
     */
    private MediaPlayer networkErrorVoice;

    // Database Variables
    private TradeDatabaseHelper db;
    /**
     * Cached dealer credentials; they stay empty strings unless onCreate finds stored ones, and
     * dealerLogin compares against them.
     */
    String MobileNumber ="";
    String LoginPassword ="";
    /**
     * Expected in dd-MM-yyyy form, the pattern isExpire parses.
     */
    String ExpiryDate ="";
    String ActivationStatus ="";
    String AppStatus ="";


    // JSON parse url
    public static final String URL_OFFERMESSAGE = ConstantURL.constantURL+"getOfferMessageFromServer.php";
    /**
     * Endpoints are built by appending a script name to the shared ConstantURL base.
     */
    public static final String URL_DEALER_ACTIVATION = ConstantURL.constantURL+"getDealerActivationData.php";
    public static final String URL_DEALER_SYNC = ConstantURL.constantURL+"getDealerAllDetailsForReactivation.php";
    public static final String URL_ADMIN_SETTINGS_SYNC = ConstantURL.constantURL+"getTradeAdminConfigDetailsToSync.php";

    // Database Name
    public String DB_NAME ="";

    ImageButton dealersync;
    ImageButton dealerspeaker;
    TextView tv_dealer_activation_txt;

    // onCreate() - starting point of this activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.i(TAG,"Inside onCreate()");

        // Database helper
        db = new TradeDatabaseHelper(this);

        // Looked up before the credential check because both branches of that check write to this
        // view.
        tvMessageToDealer = findViewById(R.id.tvMessageToDealer);
        // network error voice
        networkErrorVoice=MediaPlayer.create(this,R.raw.networkerrorvoice);



        //Check database is available or not
        HashMap<String,String> dealercredentials = db.getDealerCredentials();
        // A null or empty map means no dealer is stored; the five fields then stay empty, so a
        // later login attempt fails the ActivationStatus test and shows the sync alert.
        if(dealercredentials != null && !dealercredentials.isEmpty()){

            MobileNumber =  dealercredentials.get("MobileNumber");
            LoginPassword =  dealercredentials.get("LoginPassword");
            ExpiryDate =  dealercredentials.get("ExpiryDate");
            ActivationStatus =  dealercredentials.get("ActivationStatus");
            AppStatus =  dealercredentials.get("AppStatus");


            // The offer message is requested only when a dealer is already stored locally.
            getOfferMessageFromServer();
        }else{
            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_database));
        }


        // Log in button
        btnLogin = findViewById(R.id.btnLogin);
        // Edit text
        etMobileNumber = findViewById(R.id.etMobileNumber);
        // Prefills the stored mobile number, or an empty string when none is stored.
        etMobileNumber.setText(MobileNumber);
        etPassword = findViewById(R.id.etPassword);


        btnRegistration = findViewById(R.id.btnRegistration);
        btnRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, DealerRegistrationActivity.class));
            }
        });
        dealersync = findViewById(R.id.dealersync);
        dealersync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });
        tv_dealer_activation_txt = findViewById(R.id.tv_dealer_activation_txt);
        tv_dealer_activation_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries 1 and 2 of the stored dealer details are sent as the dealer name and
                // mobile number.
                String[] dealer = db.getDealerDetails();
                getDealerActivationData(dealer[1], dealer[2]);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty; the two tests in each pair check the same
                // condition.
                if ((!etMobileNumber.getText().toString().equals("") || !etMobileNumber.getText().toString().isEmpty()) &&
                        (!etPassword.getText().toString().equals("") || !etPassword.getText().toString().isEmpty())) {

                    //Synchronise all details of admin setting and dealer
                    getDealerAllDetailsToSyncWithLocalDB(etMobileNumber.getText().toString(), etPassword.getText().toString());
                    // Both syncs run asynchronously; dealerLogin below runs before either response
                    // arrives and uses the credentials loaded in onCreate.
                    getAdminConfigDetailsFromServerToSyncWithLocalDB(etMobileNumber.getText().toString(), etPassword.getText().toString());
                    //Login to the account
                    dealerLogin(etMobileNumber.getText().toString(), etPassword.getText().toString());

                } else {
                    // Shown when either field is empty; no request is queued.
                    Toast.makeText(getApplicationContext(), "Empty Field!!!", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Posts the dealer name and mobile number. On success it overwrites the local activation data
     * through updateDealerActivationData. The fields loaded in onCreate are not refreshed, so
     * dealerLogin sees the new status only after onCreate runs again.
     */
    private void getDealerActivationData(String DealerName, String DealerMobileNumber){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Activating...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_DEALER_ACTIVATION,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed first so the dialog closes whether parsing then succeeds or
                        // throws.
                        progressDialog.dismiss();

                        try {

                            Log.i(TAG,response.toString());

                            JSONObject obj = new JSONObject(response);
                            // getBoolean throws JSONException when "error" is missing, which lands
                            // in the catch and shows the access error.
                            if (!obj.getBoolean("error")) {

                                // "Data" is positional: index 0 payment mode, 1 name, 2 mobile, 3
                                // email, 4 password, 5 activation status, 6 app status. A shorter
                                // array makes getString throw and lands in the catch.
                                JSONArray jDetails = obj.getJSONArray("Data");

                                String PaymentMode = jDetails.getString(0);
                                String DealerName = jDetails.getString(1);
                                String MobileNumber = jDetails.getString(2);
                                String Email = jDetails.getString(3);
                                String LoginPassword = jDetails.getString(4);
                                String ActivationStatus = jDetails.getString(5);
                                String AppStatus = jDetails.getString(6);

                                // The argument order differs from the array order, with the
                                // password first, and must match updateDealerActivationData's
                                // signature.
                                db.updateDealerActivationData(LoginPassword,PaymentMode,DealerName,MobileNumber,Email,ActivationStatus,AppStatus);

                                Toast.makeText(getApplicationContext(), "Activation Success!!!", Toast.LENGTH_LONG).show();
                                // Second toast echoes the saved values joined by " | ".
                                Toast.makeText(getApplicationContext(), DealerName+" | "+MobileNumber+" | "+Email+" | "+ActivationStatus+" | "+AppStatus, Toast.LENGTH_LONG).show();
                            } else {

                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_local_or_server_access), Toast.LENGTH_LONG).show();
                                tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));

                             }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_local_or_server_access), Toast.LENGTH_LONG).show();
                            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A transport failure gets the same message as a server-reported error.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_local_or_server_access), Toast.LENGTH_LONG).show();
                        tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));


                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // This request sends a fixed DB_NAME value rather than the DB_NAME field.
                params.put("DB_NAME", "testdb");
                params.put("DealerName", DealerName);
                params.put("DealerMobileNumber", DealerMobileNumber);
                return params;
            }
        };

        // Volley delivers both listeners on the main thread, so they may touch views directly.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Posts the dealer's mobile number and password and expects a positional "DealerAllData" array
     * of at least 26 strings, which it writes into the local dealer record.
     */
    private void getDealerAllDetailsToSyncWithLocalDB(String DealerMobileNumber, String DealerLoginPassword){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Shown without a message; only this request's listeners dismiss it.
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_DEALER_SYNC,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        try {

                            Log.i(TAG,response.toString());

                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                JSONArray jDetails = obj.getJSONArray("DealerAllData");

                                // A one-entry array counts as rejected credentials. Any other
                                // array shorter than 26 makes getString throw, which shows the
                                // access error instead.
                                if(jDetails.length()==1){
                                    tvMessageToDealer.setText(getApplicationContext().getString(R.string.wrong_entry));
                                }else {

                                    // Indices 0 to 25 map in order to the named fields below.
                                    String DealerId = jDetails.getString(0);
                                    String PaymentMode = jDetails.getString(1);
                                    String DealerName = jDetails.getString(2);
                                    String MilkDiariesAccountNumber = jDetails.getString(3);
                                    String MobileNumber = jDetails.getString(4);
                                    String Email = jDetails.getString(5);
                                    String GurantorName = jDetails.getString(6);
                                    String CityName = jDetails.getString(7);
                                    String VillageName = jDetails.getString(8);
                                    String BankName = jDetails.getString(9);
                                    String BranchName = jDetails.getString(10);
                                    String PinCode = jDetails.getString(11);
                                    String AccountOpeningDate = jDetails.getString(12);
                                    String BankAccountNo = jDetails.getString(13);
                                    String IfscCode = jDetails.getString(14);
                                    String AccountType = jDetails.getString(15);
                                    String LoginPassword =  jDetails.getString(16);
                                    String Remark1 =  jDetails.getString(17);
                                    String Remark2 =  jDetails.getString(18);
                                    String Remark3 =  jDetails.getString(19);
                                    String DealerImage =  jDetails.getString(20);
                                    String IdProofImage =  jDetails.getString(21);
                                    String AddressProofImage =  jDetails.getString(22);
                                    String BankProofImage =  jDetails.getString(23);
                                    String AdharCardNumber =  jDetails.getString(24);
                                    String PanCardNumber =  jDetails.getString(25);

                                     // Arguments follow the method signature, not the array order:
                                     // the image and ID number fields come before IfscCode. The
                                     // final 1 is passed as SyncStatus.
                                     saveAllDetailsOfDealerToLocalStorage(DealerId,PaymentMode,DealerName,MilkDiariesAccountNumber,MobileNumber,Email,GurantorName,CityName,VillageName,BankName,BranchName,
                                             PinCode,AccountOpeningDate,BankAccountNo,DealerImage,IdProofImage,AddressProofImage,BankProofImage,AdharCardNumber,PanCardNumber,IfscCode,AccountType,LoginPassword,Remark1,
                                             Remark2,Remark3,1);

                                }

                            } else {
                                // error true from the server is reported as a wrong entry, not as
                                // an access error.
                                tvMessageToDealer.setText(getApplicationContext().getString(R.string.wrong_entry));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Sends a fixed DB_NAME value along with the credentials.
                params.put("DB_NAME", "sirsidamuldb");
                params.put("DealerLoginPassword", DealerLoginPassword);
                params.put("DealerMobileNumber", DealerMobileNumber);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    // Login button action
    private void dealerLogin(String DealerMobileNumber, String DealerLoginPassword) {
        // Progress Dialog
        ProgressDialog mDialog = new ProgressDialog(this);
        // check if mobile number or password is empty
        if (TextUtils.isEmpty(DealerMobileNumber)) {
            // Repeats the emptiness check made before the call; the error is set on the field and
            // focus moves there.
            etMobileNumber.setError("Required Field...");
            etMobileNumber.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(DealerLoginPassword)) {
            etPassword.setError("Required Field...");
            etPassword.requestFocus();
            return;
        }
        try {
            // The dealer may log in only if the stored expiry date has not passed and the stored
            // statuses are exactly "activated" and "enabled". With no stored dealer,
            // ActivationStatus is empty, so this is false and the sync alert shows.
            if(!isExpire(ExpiryDate) && ActivationStatus.equals("activated") && AppStatus.equals("enabled")) {
                // The mobile number match ignores case; the password match is exact.
                if (DealerMobileNumber.equalsIgnoreCase(MobileNumber) && DealerLoginPassword.equals(LoginPassword)) {

                    // hide progress bar
                    mDialog.dismiss();
                    // Opens the main menu without finishing this activity, so Back returns to the
                    // login screen.
                    Intent iHome = new Intent(LoginActivity.this, MainMenuActivity.class);
                    startActivity(iHome);


                } else {
                    mDialog.dismiss();
                    tvMessageToDealer.setText(getApplicationContext().getString(R.string.wrong_entry));
                    // Clears both fields after a mismatch so the dealer retypes both.
                    reset();
                }
            }else{
                mDialog.dismiss();
                // Not cancelable; its OK button only closes it, and the dealer is told to sync.
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Restart App!!!")
                        .setMessage(getApplicationContext().getString(R.string.sync_message))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).show();
            }
        } catch (Exception e) {
            // Any exception here is shown to the dealer by its message in a short toast.
            e.printStackTrace();
            mDialog.dismiss();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when today is strictly after the expiry date; on the expiry day itself the
     * dealer is still valid.
     */
    private boolean isExpire(String Expdt){
        boolean res = false;
        // An empty or blank date returns false, so a missing expiry never blocks login by itself.
        if (!Expdt.isEmpty() && !Expdt.trim().equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String todaysDate = getToday("dd-MM-yyyy");
            try {
                Date date1 = dateFormat.parse(Expdt);
                // Today is formatted and re-parsed with the same pattern, which drops the time of
                // day, so whole days are compared.
                Date date2 = dateFormat.parse(todaysDate);
                if (date2.compareTo(date1) >= 0) {
                    // Reached only when today is on or after the expiry date; equal dates give
                    // false, later dates give true.
                    res = date1.compareTo(date2) == 0 ? false : true;
                }
            } catch (ParseException e) {
                // An unparsable date leaves res false, so it is treated as not expired.
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Formats the current time with the given pattern in the default locale and time zone.
     */
    public static String getToday(String format) {
        Date date = new Date();
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }



    // reset views
    private void reset() {
        // reset views
        etMobileNumber.setText("");
        // Only the password field is cleared after the mobile number; focus then returns to the
        // mobile number field.
        etPassword.setText("");
        etMobileNumber.requestFocus();
    }


    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * then System.exit ends the process.
     */
    public void exitAppCLICK() {
        finishAffinity();
        System.exit(0);
    }

    //Activity onDestroy
    @Override
    public void onDestroy() {
        // destroy called
        super.onDestroy();
        //Stop and release player
        networkErrorVoice.stop();
        // Releases the player's resources, so networkErrorVoice must not be used after this point.
        networkErrorVoice.release();
    }

    /**
     * Writes the synced dealer record through reSyncDealer, then calls
     * insertAdminConfigDefaultValues.
     */
    private void saveAllDetailsOfDealerToLocalStorage(String DealerId, String PaymentMode, String DealerName, String MilkDiariesAccountNumber, String MobileNumber,
                                                      String Email, String GurantorName, String CityName, String VillageName, String BankName,
                                                      String BranchName,String PinCode, String AccountOpeningDate, String BankAccountNo, String DealerImage,
                                                      String IdProofImage, String AddressProofImage, String BankProofImage, String AdharCardNumber,
                                                      String PanCardNumber, String IfscCode,String AccountType, String LoginPassword,String Remark1, String Remark2,
                                                      String Remark3,int SyncStatus){

        db.reSyncDealer(DealerId,PaymentMode,DealerName,MilkDiariesAccountNumber,MobileNumber,Email,GurantorName,CityName,VillageName,BankName,BranchName,
                PinCode,AccountOpeningDate,BankAccountNo,DealerImage,IdProofImage,AddressProofImage,BankProofImage,AdharCardNumber,PanCardNumber,IfscCode,
                AccountType,LoginPassword,Remark1,Remark2,Remark3,SyncStatus);

        db.insertAdminConfigDefaultValues();

    }

    public void openDialog() {
        ExampleDialog exampleDialog = new ExampleDialog();
        // Shows ExampleDialog under the tag "sync dialog"; its result arrives through applyTexts.
        exampleDialog.show(getFragmentManager(), "sync dialog");
    }

    /**
     * Callback from ExampleDialog: queues the same two sync requests as the login button, but does
     * not attempt a login.
     */
    @Override
    public void applyTexts(String dmobile, String dpass) {
        getDealerAllDetailsToSyncWithLocalDB(dmobile, dpass);
        getAdminConfigDetailsFromServerToSyncWithLocalDB(dmobile, dpass);
    }

    /**
     * Posts the dealer's credentials under the keys FarmerMobileNumber and FarmerLoginPassword and
     * expects a positional "adminconfig" array of at least seven strings, which it saves locally.
     */
    private void getAdminConfigDetailsFromServerToSyncWithLocalDB(String DealerMobileNumber, String DealerLoginPassword){

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_ADMIN_SETTINGS_SYNC,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        try {

                            Log.i(TAG,response);

                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {

                                JSONArray jDetails = obj.getJSONArray("adminconfig");

                                // As in the dealer sync, a one-entry array counts as rejected
                                // credentials.
                                if(jDetails.length()==1){
                                    tvMessageToDealer.setText(getApplicationContext().getString(R.string.wrong_entry));
                                }else {

                                    // Values arrive as strings and are parsed here. For example,
                                    // "12.5" becomes 12.5, but "abc" throws NumberFormatException,
                                    // which the catch turns into the access error.
                                    double TCSValue = Double.parseDouble(jDetails.getString(0));
                                    double MilkLeakageIncentivePercentage = Double.parseDouble(jDetails.getString(1));
                                    double MilkLeakageIncentivePrice = Double.parseDouble(jDetails.getString(2));
                                    String FinancialYearDate = jDetails.getString(3);
                                    double BalanceLimit = Double.parseDouble(jDetails.getString(4));
                                    int IndentRequestLockAfterTime = Integer.parseInt(jDetails.getString(5));
                                    // Indices 5 and 6 must be whole numbers: "10" parses, but
                                    // "10.0" throws NumberFormatException.
                                    int IndentRequestLockBeforeTime = Integer.parseInt(jDetails.getString(6));

                                    //Save admin config details into local storage
                                    saveAllDetailsOfAdminConfigToLocalStorage(TCSValue,MilkLeakageIncentivePercentage,MilkLeakageIncentivePrice,FinancialYearDate,BalanceLimit,IndentRequestLockAfterTime,IndentRequestLockBeforeTime,1);

                                }

                            } else {
                                tvMessageToDealer.setText(getApplicationContext().getString(R.string.wrong_entry));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // Catches both bad JSON and bad numbers, so nothing is saved unless
                            // every value parses.
                            e.printStackTrace();
                            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("DB_NAME", "sirsidamuldb");
                params.put("FarmerMobileNumber", DealerMobileNumber);
                params.put("FarmerLoginPassword", DealerLoginPassword);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }
    /**
     * Forwards all values, including SyncStatus, unchanged to reSyncAdminConfig.
     */
    private void saveAllDetailsOfAdminConfigToLocalStorage(double TCSValue, double MilkLeakageIncentivePercentage, double MilkLeakageIncentivePrice,String FinancialYearDate, double BalanceLimit,
                                                           int IndentRequestLockAfterTime, int IndentRequestLockBeforeTime, int SyncStatus){

        db.reSyncAdminConfig(TCSValue,MilkLeakageIncentivePercentage,MilkLeakageIncentivePrice,FinancialYearDate,BalanceLimit,IndentRequestLockAfterTime,
                       IndentRequestLockBeforeTime,SyncStatus);

    }
    /**
     * Posts the DB_NAME field and, when the response's error is false, shows its OfferMessage.
     * When error is true, the view keeps its current text.
     */
    private void getOfferMessageFromServer() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Message from Server...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_OFFERMESSAGE,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A missing "error" key throws JSONException, which shows the access
                            // error and plays the error sound.
                            boolean error = jObj.getBoolean("error");
                            // Check for error node in json
                            if (!error) {
                                try {
                                    MessageToDealer = jObj.getString("OfferMessage");
                                    // unescapeJava turns escape sequences in the text, such as a
                                    // backslash followed by n, into the real characters before
                                    // display.
                                    tvMessageToDealer.setText(StringEscapeUtils.unescapeJava(MessageToDealer));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e(TAG, "RESPONSE EXCEPTION!!!!");
                            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                            playNetworkErrorVoice();
                        }catch (Exception e){
                            e.printStackTrace();

                            tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                            playNetworkErrorVoice();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.i(TAG, "ERROR RESPONSE!!!!");
                        tvMessageToDealer.setText(getApplicationContext().getString(R.string.no_local_or_server_access));
                        // Network failures also play the error sound, unlike the other requests on
                        // this screen.
                        playNetworkErrorVoice();

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("DB_NAME", DB_NAME);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


    /** Play network error voice message**/
    private void playNetworkErrorVoice(){
        // Any exception from the player is only logged, so a sound failure never interrupts the
        // caller.
        try {
            if (networkErrorVoice.isPlaying()) {
                networkErrorVoice.stop();
                // A stopped MediaPlayer must be prepared again before start, so a clip already
                // playing restarts from the beginning.
                networkErrorVoice.prepare();
            }
            networkErrorVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
