/*
 * Shows the dealer's main menu as a ten-row list and sends each tap to another screen, passing the
 * DB_NAME field along as an extra. A tap or a long press on the first two rows does not open a
 * screen at once. It first asks the server, through a Volley POST, for the lock-time window of
 * that route, and opens the matching indent screen only when the device clock falls inside the
 * window. Each response callback writes the window bounds and display text into shared fields, so
 * the latest response to arrive sets them. A language switch sets a flag that only the milk indent
 * screens receive, and destroying the menu, except for a configuration change, ends the app
 * process.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends Activity {
    private static final String TAG = "MainMenuActivity";
    /**
     * DB_NAME is forwarded under the key "DB_NAME" to every screen this menu opens. DateFromServer
     * and DisplayTime are overwritten by each successful lock-time response.
     */
    public String DB_NAME = "" , DateFromServer , DisplayTime;
    /**
     * AfterTime and BeforeTime hold the bounds of the last lock-time window received. AfterTime is
     * used as the upper bound and BeforeTime as the lower one.
     */
    public int AfterTime , BeforeTime , AfterTimeMins;
    /**
     * Created in onCreate before any other use. The title, the row subtitles and the click
     * handlers all read dealer data through it.
     */
    TradeDatabaseHelper db;
    String[] dealer=null;
    /**
     * Set to 1 while the language switch is on and 0 while it is off. It is sent as the string "1"
     * or "0" under "LanguageSelected" to the two milk indent screens only.
     */
    int kannadaLanguageSelected = 0;
    /**
     * Each URL is the shared base from ConstantURL with a server script name appended. The milk
     * and non-milk checks use a separate script for each route.
     */
    public static final String URL_GET_LOCK_TIME_ROUTE1 = ConstantURL.constantURL + "getLockTimeDetailsForRoute1.php";
    public static final String URL_GET_LOCK_TIME_ROUTE2 = ConstantURL.constantURL + "getLockTimeDetailsForRoute2.php";
    public static final String URL_GET_LOCK_TIME_ROUTE1_NONMILK = ConstantURL.constantURL + "getLockTimeDetailsForRoute1NonMilk.php";
    public static final String URL_GET_LOCK_TIME_ROUTE2_NONMILK = ConstantURL.constantURL + "getLockTimeDetailsForRoute2NonMilk.php";
    /**
     * Holds the player from the latest PlayVoice call, and each call replaces it.
     */
    private static MediaPlayer voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // This must run before setTitle and the route lookups below, because they all query this
        // helper.
        db = new TradeDatabaseHelper(this);

        // The title is element 1 of the array the helper returns.
        setTitle(db.getDealerDetails()[1]);

        // The route names are read once here for the row subtitles. The click handlers read them
        // again from the database at tap time.
        String routeName1= db.getDealerRouteName1();
        String routeName2= db.getDealerRouteName2();

        // titles, LongDescription and imageId are parallel arrays. They must keep the same length
        // (10) and the same order, because the click handler switches on the row position, not on
        // the row text.
        final String[] titles = {
                "Place Indent - Morning",
                "Place Indent - Evening",
                "Dealer Payment",
                "Dispatch Status - Morning",
                "Dispatch Status - Evening",
                "Check Indent - Morning",
                "Check Indent - Evening",
                "Administration",
                "Reports",
                "Feedback",
        };

        // This is the second line of each row: route names for rows 0, 1, 3, 4, 5 and 6, and fixed
        // text for the other rows.
        final String[] LongDescription;
            LongDescription = new String[]{
                    routeName1,
                    routeName2,
                    "Dealer Payment",
                    routeName1,
                    routeName2,
                    routeName1,
                    routeName2,
                    "Admin Management Settings",
                    "View Reports",
                    "Feedback & Suggestions"
            };

        // One icon per row. Rows 5 and 6 share the same drawable.
        final Integer[] imageId = {
                R.drawable.milklarge,
                R.drawable.sunsetlarge,
                R.drawable.rupee,
                R.drawable.truck,
                R.drawable.truck2,
                R.drawable.indentbox,
                R.drawable.indentbox,
                R.drawable.config,
                R.drawable.report,
                R.drawable.offermessage
        };
        Switch switchLanguage = findViewById(R.id.languageswitch);
        // The flag is read only when a lock-time response builds the indent request, so flipping
        // the switch while a request is still pending still changes what that response sends.
        switchLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    if(isChecked){
                                                        kannadaLanguageSelected = 1;
                                                    }else{
                                                        kannadaLanguageSelected = 0;
                                                    }
                                                }
                                            }

        );


        ListView list = findViewById(R.id.lv);
        // The adapter gets the three parallel arrays, and the row position indexes into all three
        // of them.
        CustomListView adapter = new CustomListView(this, titles, LongDescription, imageId);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows 0 and 1 wait for an asynchronous lock-time check before navigating. Every
                // other row opens its screen right away.
                switch (position){
                    case 0:
                        // The route name is read again from the database at tap time instead of
                        // reusing routeName1 from onCreate.
                        String str_route1 = db.getDealerRouteName1();
                        getLockTimeDetailsForRoute1(str_route1);
                        break;
                    case 1:
                        String str_route2 = db.getDealerRouteName2();
                        getLockTimeDetailsForRoute2(str_route2);
                        break;
                    case 2:

                        Bundle dpbundle = new Bundle();
                        dpbundle.putString("DB_NAME", DB_NAME);
                        Intent dpintent = new Intent(view.getContext(), DealerPaymentActivity.class);
                        dpintent.putExtras(dpbundle);
                        // Every launch from this menu uses request code 0.
                        startActivityForResult(dpintent, 0);

                        break;
                    case 3:
                        Bundle dispatchBundle = new Bundle();
                        dispatchBundle.putString("DB_NAME", DB_NAME);
                        Intent dispatchIntent = new Intent(view.getContext(), CheckDispatchStatusActivity.class);
                        dispatchIntent.putExtras(dispatchBundle);
                        startActivityForResult(dispatchIntent, 0);
                        break;
                    case 4:
                        Bundle dispatchBundle1 = new Bundle();
                        dispatchBundle1.putString("DB_NAME", DB_NAME);
                        // Rows 3 and 4 open two different dispatch screens; the route is not
                        // passed as a parameter to a shared screen.
                        Intent dispatchIntent1 = new Intent(view.getContext(), CheckDispatchStatusDayCounterActivity.class);
                        dispatchIntent1.putExtras(dispatchBundle1);
                        startActivityForResult(dispatchIntent1, 0);
                        break;
                    case 5:
                        Date date = new Date();
                        long time = date.getTime();
                        // 1000 * 60 * 60 * 24 is computed in int as 86,400,000, which fits, and is
                        // then added to the long timestamp. The result is the moment 24 hours from
                        // now, formatted as day-month-year.
                        Date tomorrow = new Date(time + (1000 * 60 * 60 * 24));
                        String tomorrowString = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime());

                        Bundle CheckIndentBundleRoute1 = new Bundle();
                        CheckIndentBundleRoute1.putString("DB_NAME", DB_NAME);
                        CheckIndentBundleRoute1.putString("indentReceivedDate",tomorrowString);
                        // The route 1 list receives its route name under RouteName1, while the row
                        // 6 branch uses RouteName2.
                        CheckIndentBundleRoute1.putString("RouteName1", db.getDealerRouteName1());
                        Intent intentRoute1 = new Intent(view.getContext(), CheckIndentListRoute1Activity.class);
                        intentRoute1.putExtras(CheckIndentBundleRoute1);
                        startActivityForResult(intentRoute1, 0);
                        break;

                    case 6:
                        Date date1 = new Date();
                        long time1 = date1.getTime();
                        // This is the same 24-hour offset as row 5, here for the route 2 list.
                        Date tomorrow1 = new Date(time1 + (1000 * 60 * 60 * 24));
                        String tomorrowString1 = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow1.getTime());
                        Bundle CheckIndentBundleRoute2 = new Bundle();
                        CheckIndentBundleRoute2.putString("DB_NAME", DB_NAME);
                        CheckIndentBundleRoute2.putString("indentReceivedDate",tomorrowString1);
                        CheckIndentBundleRoute2.putString("RouteName2", db.getDealerRouteName2());
                        Intent intentRoute2 = new Intent(view.getContext(), CheckIndentListRoute2Activity.class);
                        intentRoute2.putExtras(CheckIndentBundleRoute2);
                        startActivityForResult(intentRoute2, 0);
                        break;
                    case 7:
                        Bundle confbundle = new Bundle();
                        confbundle.putString("DB_NAME", DB_NAME);
                        Intent confintent = new Intent(view.getContext(), AdminConfigActivity.class);
                        confintent.putExtras(confbundle);
                        startActivityForResult(confintent, 0);
                        break;
                    case 8:
                        Bundle repbundle = new Bundle();
                        repbundle.putString("DB_NAME", DB_NAME);
                        Intent repintent = new Intent(view.getContext(), ReportMenuActivity.class);
                        repintent.putExtras(repbundle);
                        startActivityForResult(repintent, 0);
                        break;
                    case 9:
                        Bundle feedbackbundle = new Bundle();
                        feedbackbundle.putString("DB_NAME", DB_NAME);
                        Intent feedbackintent = new Intent(view.getContext(), DealerFeedbackActivity.class);
                        feedbackintent.putExtras(feedbackbundle);
                        startActivityForResult(feedbackintent, 0);
                        break;
                    // Any position other than 0 to 9 opens a new instance of this same menu.
                    default:
                        Bundle bundle = new Bundle();
                        bundle.putString("DB_NAME", DB_NAME);
                        Intent intent = new Intent(view.getContext(), MainMenuActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        break;


                }
            }
        });

        // A long press on the first two rows places the non-milk indent of that route.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    getLockTimeDetailsForRoute1NonMilk(db.getDealerRouteName1());
                } else if (position == 1) {
                    getLockTimeDetailsForRoute2NonMilk(db.getDealerRouteName2());
                }
                // Returning true for rows 0 and 1 consumes the long press, so the ordinary click
                // on that row does not also fire. Other rows return false and have no long-press
                // action.
                return position < 2;
            }
        });
    }

    /**
     * Shows a progress dialog and POSTs the route name, together with a fixed database name, to
     * the route 1 milk lock-time script. On a successful reply it opens IndentRequestActivity only
     * if the current time lies inside the returned window. The dialog is dismissed first in both
     * the success callback and the network-error callback.
     */
    private void getLockTimeDetailsForRoute1(final String route_no1) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Checking Time...");
        loading.show();
        // The anonymous subclass overrides getParams, so the fields it returns travel as a
        // form-encoded POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_LOCK_TIME_ROUTE1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        try {
                            // The raw reply is logged before parsing, so a reply that is not valid
                            // JSON still shows up in the log.
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "error" key makes getBoolean throw JSONException. That
                            // lands in the catch below, which shows the exception message.
                            if (!jsonObject.getBoolean("error")) {
                                // LockTimeData is read by position. Entry 0 is the upper bound and
                                // entry 1 the lower bound, both as HHmm integers. Entry 2 is the
                                // text shown outside the window, entry 3 is the server date as
                                // yyyy-MM-dd, and entry 4 is passed through as "hours".
                                JSONArray jsonArray = jsonObject.getJSONArray("LockTimeData");

                                String AfterTimeFromServer = jsonArray.getString(0);
                                String BeforeTimeFromServer = jsonArray.getString(1);
                                DisplayTime = jsonArray.getString(2);
                                AfterTime = Integer.parseInt(AfterTimeFromServer);
                                BeforeTime = Integer.parseInt(BeforeTimeFromServer);

                                String nDateFromServer= "";// the date passed on to the indent screen

                                DateFromServer = jsonArray.getString(3);
                                // This value is read as a string and forwarded without conversion.
                                final String hours = jsonArray.getString(4);

                                // add a day so that the indent is placed for the next day
                                try {
                                    long time = new SimpleDateFormat("yyyy-MM-dd").parse(DateFromServer).getTime();
                                    Date tomorrow = new Date(time + (1000 * 60 * 60 * 24));
                                    nDateFromServer = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime());
                                    Log.i("DateFromServer",nDateFromServer);
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                Calendar c = Calendar.getInstance();
                                int hrs = c.get(Calendar.HOUR_OF_DAY);
                                // Hours and minutes are zero-padded, so joining them always gives
                                // four digits.
                                String hrsStr = hrs<10?"0"+hrs: ""+hrs;
                                int min = c.get(Calendar.MINUTE);
                                String minStr = min<10?"0"+min: ""+min;
                                // Of the four checks, only the route 1 milk check shows the device
                                // time before deciding.
                                Toast.makeText(MainMenuActivity.this, "TIME - "+hrsStr+":"+minStr, Toast.LENGTH_LONG).show();
                                // current time as HHmm
                                int currentTimeHHmm = Integer.parseInt(hrsStr + minStr);

                                // Both bounds are inclusive. With BeforeTime 600 and AfterTime
                                // 1130, 09:05 becomes 905 and passes, while 11:31 becomes 1131 and
                                // shows the DisplayTime message. Because this is a single range
                                // test on HHmm values, the window has to lie within one calendar
                                // day.
                                if (AfterTime >= currentTimeHHmm && BeforeTime <= currentTimeHHmm) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("DB_NAME", DB_NAME);
                                    bundle.putString("RouteName1", route_no1);
                                    bundle.putString("DateFromServer", nDateFromServer);
                                    bundle.putString("hours", hours);
                                    // The language flag is sent as a string, not as an int extra.
                                    bundle.putString("LanguageSelected", ""+kannadaLanguageSelected);
                                    Intent intent = new Intent(getApplicationContext(), IndentRequestActivity.class);
                                    intent.putExtras(bundle);
                                    // The indent screen is started only from inside this callback,
                                    // so nothing opens when the request fails or the reply reports
                                    // an error.
                                    startActivityForResult(intent, 0);
                                } else {
                                    Toast.makeText(MainMenuActivity.this, "You can Place indent only at " + DisplayTime, Toast.LENGTH_LONG).show();
                                }



                            } else {
                                //If an error occurred
                                Toast.makeText(getApplicationContext(), "Connection Error!!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        // A failed request leaves the shared window fields as the previous
                        // response set them.
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("DB_NAME", "sirsidamuldb");
                params.put("RouteName1", route_no1);

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as the route 1 milk check, but against the route 2 script. The route is sent as
     * RouteName2, IndentRequest2Activity opens on success, and no current-time toast is shown.
     */
    private void getLockTimeDetailsForRoute2(final String route_no2) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Checking Time...");
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_LOCK_TIME_ROUTE2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        try {
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with error set to true shows a connection message, and the
                            // window fields are not updated.
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("LockTimeData");

                                String AfterTimeFromServer = jsonArray.getString(0);
                                String BeforeTimeFromServer = jsonArray.getString(1);
                                DisplayTime = jsonArray.getString(2);
                                AfterTime = Integer.parseInt(AfterTimeFromServer);
                                BeforeTime = Integer.parseInt(BeforeTimeFromServer);

                                String nDateFromServer= "";// the date passed on to the indent screen

                                DateFromServer = jsonArray.getString(3);
                                final String hours = jsonArray.getString(4);

                                // add a day so that the indent is placed for the next day
                                try {
                                    long time = new SimpleDateFormat("yyyy-MM-dd").parse(DateFromServer).getTime();
                                    Date tomorrow = new Date(time + (1000 * 60 * 60 * 24));
                                    nDateFromServer = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime());
                                    Log.i("DateFromServer",nDateFromServer);
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                Calendar c = Calendar.getInstance();

                                int hrs = c.get(Calendar.HOUR_OF_DAY);
                                String hrsStr = hrs<10?"0"+hrs: ""+hrs;
                                int min = c.get(Calendar.MINUTE);
                                String minStr = min<10?"0"+min: ""+min;
                                // current time as HHmm
                                int currentTimeHHmm = Integer.parseInt(hrsStr + minStr);
                                // This is the same inclusive test as route 1: it passes when
                                // BeforeTime <= current HHmm <= AfterTime.
                                if (AfterTime >= currentTimeHHmm && BeforeTime <= currentTimeHHmm) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("DB_NAME", DB_NAME);
                                    // The route 2 indent screen reads its route name under
                                    // RouteName2.
                                    bundle.putString("RouteName2", route_no2);
                                    bundle.putString("DateFromServer", nDateFromServer);
                                    bundle.putString("hours", hours);
                                    bundle.putString("LanguageSelected", ""+kannadaLanguageSelected);
                                    Intent intent = new Intent(getApplicationContext(), IndentRequest2Activity.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    Toast.makeText(MainMenuActivity.this, "You can Place indent only at " + DisplayTime, Toast.LENGTH_LONG).show();
                                }



                            } else {
                                //If an error occurred
                                Toast.makeText(getApplicationContext(), "Connection Error!!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("DB_NAME", "sirsidamuldb");
                params.put("RouteName2", route_no2);

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Lock-time check for route 1 non-milk indents, started by a long press on row 0. Unlike the
     * milk checks, it reads only array entries 0 to 2. It does not use the server date or hours,
     * and it does not forward the language flag.
     */
    private void getLockTimeDetailsForRoute1NonMilk(final String route_no1) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Checking Time...");
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_LOCK_TIME_ROUTE1_NONMILK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        try {
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("LockTimeData");

                                String AfterTimeFromServer = jsonArray.getString(0);
                                String BeforeTimeFromServer = jsonArray.getString(1);
                                DisplayTime = jsonArray.getString(2);
                                AfterTime = Integer.parseInt(AfterTimeFromServer);
                                BeforeTime = Integer.parseInt(BeforeTimeFromServer);

                                Calendar c = Calendar.getInstance();
                                int hrs = c.get(Calendar.HOUR_OF_DAY);
                                // Here the bounds are compared with the hour alone (0 to 23), so
                                // the server values act as whole hours. With 6 and 18, any time
                                // from 06:00 to 18:59 passes, and 19:00 does not.
                                if (AfterTime>=hrs && BeforeTime<=hrs) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DB_NAME", DB_NAME);
                                    // Only DB_NAME and the route name are forwarded, with no date.
                                    bundle.putString("RouteName1", route_no1);

                                    Intent intent = new Intent(getApplicationContext(), IndentRequestNonMilkActivity.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    Toast.makeText(MainMenuActivity.this, "You can Place indent only at " + DisplayTime, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                //If an error occurred
                                Toast.makeText(getApplicationContext(), "Connection Error!!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As on the milk routes, a JSON failure is shown to the user as the
                            // exception message.
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("DB_NAME", "sirsidamuldb");
                // The parameter names are the same as in the route 1 milk check, but they are sent
                // to the non-milk script.
                params.put("RouteName1", route_no1);

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Route 2 version of the non-milk check. It uses the same hour-only test, posts RouteName2,
     * and opens IndentRequest2NonMilkActivity on success.
     */
    private void getLockTimeDetailsForRoute2NonMilk(final String route_no2) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Checking Time...");
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_LOCK_TIME_ROUTE2_NONMILK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        try {
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("LockTimeData");

                                String AfterTimeFromServer = jsonArray.getString(0);
                                String BeforeTimeFromServer = jsonArray.getString(1);
                                DisplayTime = jsonArray.getString(2);
                                AfterTime = Integer.parseInt(AfterTimeFromServer);
                                BeforeTime = Integer.parseInt(BeforeTimeFromServer);

                                Calendar c = Calendar.getInstance();
                                int hrs = c.get(Calendar.HOUR_OF_DAY);
                                // This is the same inclusive hour test as the route 1 non-milk
                                // check.
                                if (AfterTime>=hrs && BeforeTime<=hrs) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DB_NAME", DB_NAME);
                                    bundle.putString("RouteName2", route_no2);

                                    Intent intent = new Intent(getApplicationContext(), IndentRequest2NonMilkActivity.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    Toast.makeText(MainMenuActivity.this, "You can Place indent only at " + DisplayTime, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                //If an error occurred
                                Toast.makeText(getApplicationContext(), "Connection Error!!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismissing here, as in the success path, clears the dialog whichever
                        // callback runs.
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("DB_NAME", "sirsidamuldb");
                params.put("RouteName2", route_no2);

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Copies both bounds into the shared window fields, the same fields that each lock-time
     * response overwrites.
     */
    private void sendTime(int AfterTime, int BeforeTime) {
        this.AfterTime=AfterTime;
        this.BeforeTime=BeforeTime;
    }

    /**
     * Creates a player for the given raw resource and starts it at once, and the completion
     * listener releases that player when playback ends. Because the field is static and replaced
     * on each call, a player started earlier is released only through its own callback.
     */
    public static void PlayVoice(Context context, int resid)
    {
        voice = MediaPlayer.create(context, resid);
        voice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases the player whose playback completed, not a newer one in the field.
                mp.release();
            }
        });
        voice.start();    }

    /**
     * Returns false when any of the three strings fails the 24-hour HH:mm:ss pattern. Returns true
     * when currentTime lies in the range from initialTime up to, but not including, finalTime.
     * Throws IllegalArgumentException when the strings are valid but the time falls outside that
     * range. It also shows a toast for each parsed time.
     */
    public boolean isTimeBetweenTwoTime(String initialTime, String finalTime,
                                        String currentTime) throws ParseException {
        // Accepts hours 00 to 23 and minutes and seconds 00 to 59, anchored to the whole string.
        String reg = "^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        if (initialTime.matches(reg) && finalTime.matches(reg)
                && currentTime.matches(reg)) {
            // Start Time
            java.util.Date inTime = new SimpleDateFormat("HH:mm:ss").parse(initialTime);
            // Parsing with a time-only pattern yields an instant on the epoch day in the default
            // time zone, so all three calendars start on the same day.
            Calendar calendar1 = Calendar.getInstance();

            calendar1.setTime(inTime);
            Toast.makeText(this, "inTime ::: "+inTime, Toast.LENGTH_LONG).show();

            // Current Time
            java.util.Date checkTime = new SimpleDateFormat("HH:mm:ss").parse(currentTime);
            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTime(checkTime);
            Toast.makeText(this, "checkTime ::: "+checkTime, Toast.LENGTH_LONG).show();

            // End Time
            java.util.Date finTime = new SimpleDateFormat("HH:mm:ss").parse(finalTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(finTime);
            Toast.makeText(this, "finTime ::: "+finTime, Toast.LENGTH_LONG).show();
            // A string comparison is enough here because the pattern forces fixed-width,
            // zero-padded fields. An end that sorts before the start is treated as falling on the
            // next day, and so is a current time before the start.
            if (finalTime.compareTo(initialTime) < 0) {
                // Example: from 22:00:00 to 02:00:00 with current 01:00:00, both the end and the
                // current time move to the next day. 01:00 then falls after 22:00 and before
                // 02:00, so the method returns true. With current 23:00:00 only the end moves, and
                // the result is also true.
                calendar2.add(Calendar.DATE, 1);
                if (currentTime.compareTo(initialTime) < 0) {
                    calendar3.add(Calendar.DATE, 1);
                }
            }
            java.util.Date actualTime = calendar3.getTime();
            // The start is inclusive (after or equal) and the end is exclusive, so 10:00:00 to
            // 12:00:00 with current 12:00:00 throws.
            if (!(actualTime.after(calendar1.getTime()) || actualTime
                    .compareTo(calendar1.getTime()) == 0)
                    || !actualTime.before(calendar2.getTime())) {
                throw new IllegalArgumentException(
                        "Not a valid time, expecting HH:MM:SS format");
            }
            return true;
        }
        return false;
    }
    /**
     * The hh pattern uses the 12-hour clock without an AM/PM marker, so 13:05:00 and 01:05:00 both
     * format as 01:05:00.
     */
    public String currentDateTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
        return sdf.format(calendar.getTime());

    }

    /**
     * Destroying this activity ends the whole app process, except when it is only being recreated
     * for a configuration change such as a rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            exitAppCLICK();
        }
    }

    private void exitAppCLICK() {
        // finishAffinity closes this activity and any activities below it in the task that share
        // its affinity. After that, System.exit(0) stops the process.
        finishAffinity();
        System.exit(0);
    }

}
