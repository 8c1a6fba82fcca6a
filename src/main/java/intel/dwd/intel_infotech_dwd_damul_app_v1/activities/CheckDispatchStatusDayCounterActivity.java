/*
 * Lets a dealer pick today or an earlier date, asks the server whether that dealer's indent was
 * dispatched on it, and then lists the dispatched goods. Dealer number, name and route are read
 * once from the local database in onCreate and sent with every request, along with the date
 * field's text, so both requests rely on that field holding dd-MM-yyyy text. The button runs
 * getDispatchStatus. Its success handler toasts the answer, plays a voice clip on YES and then
 * chains getDispatchedList, whose rows getData turns into IndentDispatch items for the list view.
 * The MediaPlayer is released in onDestroy.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.adapters.CustomAdapter;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.IndentDispatch;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDispatchStatusDayCounterActivity extends Activity {
    Button btnIndentDispatchStatus;
    ListView lvIndentDispatchedList;
    EditText etIndentDispatchedDate2;
    /**
     * Filled from the local database in onCreate; only indexes 0, 1 and 7 are read.
     */
    String[] dealer = null;
    /**
     * These three stay empty strings if reading the dealer details fails, and are then sent as
     * empty POST values.
     */
    String DealerNumber = "";
    String DealerName = "";
    String RouteName = "";
    private MediaPlayer voice;
    TradeDatabaseHelper db;
    /**
     * Replaced with a fresh list at the start of each request; getData appends to whichever list
     * is current when the response arrives.
     */
    ArrayList<IndentDispatch> arrayList;
    public static final String URL_GETDISPATCHED_LIST = ConstantURL.constantURL + "getDispatchedGoodsForDealer.php";
    public static final String URL_GETDISPATCHED_STATUS = ConstantURL.constantURL + "getDispatchStatusForDealer.php";
    private static final String TAG = "DispatchedStatus2";
    DatePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_dispatch_status_day_counter);
        // Any failure here, such as an array shorter than eight entries, is only shown as a toast,
        // and the activity still opens.
        try {
            db = new TradeDatabaseHelper(getApplicationContext());
            dealer = db.getDealerDetails();
            DealerNumber = dealer[0];//                Dealer Number
            DealerName = dealer[1];//                Dealer Name
            RouteName = dealer[7];//                RouteName
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Created once and reused for every YES answer until onDestroy releases it.
        voice = MediaPlayer.create(this, R.raw.dispatchstatus);

        btnIndentDispatchStatus = findViewById(R.id.btnIndentDispatchStatus2);
        btnIndentDispatchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Errors thrown while building or queueing the request show a generic toast;
                    // response and network errors are handled inside the request's own listeners.
                    getDispatchStatus();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Error!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etIndentDispatchedDate2 = findViewById(R.id.etIndentDispatchedDate2);
        lvIndentDispatchedList = findViewById(R.id.lvIndentDispatchedList2);
        // TYPE_NULL keeps the soft keyboard away, so the date changes only through the picker or
        // onStart.
        etIndentDispatchedDate2.setInputType(InputType.TYPE_NULL);
        etIndentDispatchedDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int thisYear = calendar.get(Calendar.YEAR);
                int thisMonth = calendar.get(Calendar.MONTH);
                int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on the current day in the themed spinner style, and the chosen
                // date is written back as the text that both requests send.
                picker = new DatePickerDialog(CheckDispatchStatusDayCounterActivity.this, R.style.SpinnerDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    private String fDate;
                    private String fmonth;
                    private int month;

                    @Override
                    public void onDateSet(DatePicker datePicker, int year1, int month1, int dayOfMonth) {
                        // Date is shown as dd-MM-yyyy; the picker's month is zero-based
                        try {
                            // Only the day gets a manual leading zero here; both branches pad the
                            // month with the format call. Example: day 5 with month index 0 gives
                            // fDate 05 and fmonth 01, so the text reads 05-01-<year>; day 12 with
                            // month index 10 gives 12-11-<year>.
                            if (dayOfMonth < 10) {
                                fmonth = "0" + month1;
                                // Prefixing a zero and parsing it back yields the same number,
                                // e.g. month1 10 becomes "010" and parses to 10, so month always
                                // equals month1.
                                month = Integer.parseInt(fmonth);
                                fDate = "0" + dayOfMonth;
                                fmonth = String.format("%02d", month + 1);
                                etIndentDispatchedDate2.setText(fDate + "-" + fmonth + "-" + year1);
                            } else {
                                fmonth = "0" + month1;
                                month = Integer.parseInt(fmonth);
                                fmonth = String.format("%02d", month + 1);
                                etIndentDispatchedDate2.setText(dayOfMonth + "-" + fmonth + "-" + year1);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, thisYear, thisMonth, thisDay);
                // Caps the selectable date at the current moment, so no future date can be chosen.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
        });
        etIndentDispatchedDate2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Posts the shown date and the dealer fields to the dispatched-goods endpoint and hands the
     * result array to getData. It is reached only from a successful status response, so its dialog
     * appears after the status dialog has closed.
     */
    private void getDispatchedList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Goods...");
        progressDialog.show();
        final String IndentDispatchedDate = etIndentDispatchedDate2.getText().toString();
        arrayList = new ArrayList<IndentDispatch>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_GETDISPATCHED_LIST,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A true error flag, or a missing result array, leaves the list
                            // unchanged and shows no message.
                            if (!jsonObject.getBoolean("error")) {
                                try {
                                    JSONArray array = jsonObject.getJSONArray("result");

                                    getData(array);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks the error flag.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e(TAG, "RESPONSE EXCEPTION!!!!");
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this on connection failures, timeouts and HTTP error
                        // replies; the dialog has to be closed here too, or it would stay on
                        // screen.
                        progressDialog.dismiss();
                        Log.i(TAG, "ERROR RESPONSE!!!!");
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("IndentDispatchedDate", IndentDispatchedDate);
                params.put("DealerNumber", DealerNumber);
                params.put("DealerName", DealerName);
                params.put("RouteName", RouteName);

                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Turns each result object into an IndentDispatch appended to arrayList and toasts its name,
     * quantity and total amount. The adapter is rebuilt and reattached after every row, so the
     * list shows all rows added so far. A row missing any of the three keys is skipped by the
     * per-row catch, and later rows still load. An empty array adds nothing, and the list view
     * keeps its earlier adapter.
     */
    private void getData(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_result = jsonArray.getJSONObject(i);
                String GoodsName = json_result.getString("GoodsName");
                String GoodsQty = json_result.getString("Quantity");
                String GoodsAmount = json_result.getString("TotalAmount");

                Toast.makeText(this, GoodsName + " || " + GoodsQty + " || " + GoodsAmount, Toast.LENGTH_LONG).show();

                IndentDispatch indentDispatch = new IndentDispatch();
                indentDispatch.setGoodsName(GoodsName);
                indentDispatch.setGoodsQty(GoodsQty);
                indentDispatch.setGoodsAmount(GoodsAmount);

                arrayList.add(indentDispatch);

                CustomAdapter customAdapter = new CustomAdapter(CheckDispatchStatusDayCounterActivity.this, R.layout.item_list, arrayList);
                lvIndentDispatchedList.setAdapter(customAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point behind the button: posts the shown date and the dealer fields to the status
     * endpoint, whose result string decides which toast appears.
     */
    public void getDispatchStatus() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Dispatch Status...");
        progressDialog.show();
        final String IndentDispatchedDate = etIndentDispatchedDate2.getText().toString();
        arrayList = new ArrayList<IndentDispatch>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_GETDISPATCHED_STATUS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When the error flag is true, nothing is shown and the goods list is
                            // not fetched.
                            if (!jsonObject.getBoolean("error")) {
                                try {
                                    String fetch = jsonObject.getString("result");
                                    Toast.makeText(getApplicationContext(), fetch, Toast.LENGTH_LONG).show();
                                    // The comparison is exact and case-sensitive; any other value,
                                    // including lower-case yes, counts as no dispatch.
                                    if (fetch.equals("YES")) {
                                        Toast.makeText(getApplicationContext(), "Your Indent Dispatched!!!", Toast.LENGTH_LONG).show();

                                        // Restart the announcement if it is still playing
                                        try {
                                            // A stopped MediaPlayer must be prepared again before
                                            // start, so a clip still playing from an earlier YES
                                            // is stopped, re-prepared and restarted from the
                                            // beginning.
                                            if (voice.isPlaying()) {
                                                voice.stop();
                                                voice.prepare();
                                            }
                                            voice.start();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Dispatch!!!", Toast.LENGTH_LONG).show();
                                    }
                                    // Runs for YES and for any other result, so the goods list is
                                    // requested whenever the status call succeeds.
                                    getDispatchedList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e(TAG, "RESPONSE EXCEPTION!!!!");
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.i(TAG, "ERROR RESPONSE!!!!");
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("IndentDispatchedDate", IndentDispatchedDate);
                params.put("DealerNumber", DealerNumber);
                params.put("DealerName", DealerName);
                params.put("RouteName", RouteName);

                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when it fails, so the release is guarded.
        if (voice != null) {
            voice.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so a date picked earlier is
        // replaced by today in the same dd-MM-yyyy form the picker writes.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);
        etIndentDispatchedDate2.setText(formattedDate);
    }
}
