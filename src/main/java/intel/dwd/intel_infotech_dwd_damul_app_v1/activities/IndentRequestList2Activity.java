/*
 * Shows the indent requests stored locally for one date and route, passed in the launching intent,
 * and lets the user delete one with a long-press. getAllIndentRequests rebuilds the shared
 * indentReceived list and a fresh adapter from a database cursor, and almost every event in the
 * screen ends by calling it again. A confirmed delete posts the row's keys to the server through
 * the Volley queue. On a clean reply the local row is deleted; on a server error flag or a failed
 * request the row's status is set to -1 instead. A broadcast receiver reloads the list when
 * saved-data announcements arrive, and onDestroy undoes the registrations made in onCreate.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.adapters.IndentRequestListAdapter;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.IndentReceived;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.IndentRequestNetworkStateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndentRequestList2Activity extends Activity {

    ListView lvIndentRequest;
    private TradeDatabaseHelper db;
    /**
     * Backing list handed to every adapter built here; it is cleared and refilled on each load, so
     * positions from the long-press always refer to the most recent load.
     */
    private List<IndentReceived> indentReceived;
    /**
     * The two flags are kept as strings and compared against "true" and "false"; if the intent
     * carries no extras they stay null, and the first load fails inside getAllIndentRequests and
     * is reported by its toast.
     */
    private String RouteName, IndentReceivedDate, isAfter6PM, isAfter8PM;
    IndentRequestListAdapter indentRequestListAdapter;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Action string that the data-saved receiver below is registered for; any broadcast with this
     * action triggers a reload.
     */
    public static final String INDENTREQUEST_DATA_SAVED_BROADCAST = "com.intel.memberdatasaved";

    private static final String TAG = "IndentRequestList2";
    private final IndentRequestNetworkStateChecker indentRequestNetworkStateChecker = new IndentRequestNetworkStateChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_request_list2);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            IndentReceivedDate = extras.getString("IndentReceivedDate");
            RouteName = extras.getString("RouteName2");
            isAfter6PM = extras.getString("isAfter6PM");
            isAfter8PM = extras.getString("isAfter8PM");
        }

        // Registered for connectivity changes for the whole life of the screen; unregistered in
        // onDestroy.
        registerReceiver(indentRequestNetworkStateChecker, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        imgBtnIndentDeleteHelp = findViewById(R.id.imgBtnIndentDeleteHelp2);
        // MediaPlayer.create returns null when the clip cannot be set up; the click handler's
        // catch then absorbs the failure, and onDestroy checks for null before releasing.
        indentDeleteHelpVoice = MediaPlayer.create(IndentRequestList2Activity.this, R.raw.howtodeleteindent);

        imgBtnIndentDeleteHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A stopped MediaPlayer must be prepared again before start, so a press during
                    // playback restarts the clip from the beginning instead of throwing an
                    // illegal-state error.
                    if (indentDeleteHelpVoice.isPlaying()) {
                        indentDeleteHelpVoice.stop();
                        indentDeleteHelpVoice.prepare();
                    }
                    indentDeleteHelpVoice.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        db = new TradeDatabaseHelper(this);
        indentReceived = new ArrayList<>();
        lvIndentRequest = findViewById(R.id.lvIndentRequest2);

        //display indent request details
        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
        // Long-press opens a delete confirmation; the list only changes after the server call
        // answers or fails.
        lvIndentRequest.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's item id is used directly as an index into indentReceived, so it
                // must equal the row's position in that list.
                final int selectedItem = (int) indentRequestListAdapter.getItemId(position);

                // Final locals, because the request parameters and the Volley callbacks read them
                // later; a second long-press before the reply arrives has its own.
                final String IndentRequestNumber = indentReceived.get(selectedItem).getIndentRequestNumber();
                final int DealerNumber = indentReceived.get(selectedItem).getDealerNumber();
                final String GroupName = indentReceived.get(selectedItem).getGroupName();
                final String GoodsName = indentReceived.get(selectedItem).getGoodsName();
                final double GoodsQuantity = indentReceived.get(selectedItem).getQuantity();
                // The selected row's route; the callbacks' reloads query with it.
                final String RouteName = indentReceived.get(selectedItem).getRouteName();
                final double QuantityInKilo = indentReceived.get(selectedItem).getQuantityInKilo();

                AlertDialog.Builder builder = new AlertDialog.Builder(IndentRequestList2Activity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete Indent!!!");
                builder.setMessage("Are you sure you want to delete Goods Name " + GoodsName);
                builder.setIcon(R.drawable.warning);

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // POST to the endpoint defined on IndentRequest2Activity; the form body
                        // comes from getParams below.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, IndentRequest2Activity.URL_DELETE_INDENTREQUEST,
                                new Response.Listener<String>() { //For Success Response

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Log.i(TAG, response);
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean isError = jsonObject.getBoolean("error");

                                            // The server reports success with "error": false, and
                                            // only then is the local row removed outright.
                                            if (isError == false) {
                                                db.deleteSelectedIndentRequest(IndentRequestNumber, DealerNumber, GoodsName, RouteName);
                                                indentRequestListAdapter.remove(selectedItem);
                                                indentRequestListAdapter.notifyDataSetChanged();
                                                getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                                            } else {
                                                // A server-side error keeps the local row but marks
                                                // its status -1; the reload then rebuilds the list
                                                // from the database, so whether the row reappears
                                                // depends on how the queries treat that status.
                                                db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                                indentRequestListAdapter.remove(selectedItem);
                                                indentRequestListAdapter.notifyDataSetChanged();
                                                getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                },
                                new Response.ErrorListener() { //For Error Response

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Network or HTTP failures take the same path as a server
                                        // error flag: status -1, adapter update, reload.
                                        db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                                    }
                                }) {
                            // Volley calls this when it builds the POST body. Numbers are turned
                            // into text by string concatenation, so dealer 12 is sent as "12" and
                            // a kilo quantity of 2 is sent as "2.0".
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {

                                //Creates map and puts params
                                Map<String, String> params = new HashMap<String, String>();
                                Log.i("IndentRequestNumber", IndentRequestNumber);
                                Log.i("DealerNumber", DealerNumber + "");
                                Log.i("GroupName", GroupName);
                                Log.i("GoodsName", GoodsName);
                                Log.i("QuantityInKilo", QuantityInKilo + "");
                                Log.i("RouteName", RouteName);

                                params.put("IndentRequestNumber", IndentRequestNumber);
                                params.put("DealerNumber", DealerNumber + "");
                                params.put("GroupName", GroupName);
                                params.put("GoodsName", GoodsName);
                                params.put("QuantityInKilo", QuantityInKilo + "");
                                params.put("RouteName", RouteName);

                                return params;
                            }
                        };
                        // Volley delivers both callbacks on the main thread, so they may touch the
                        // adapter and database helper directly.
                        VolleySingleton.getInstance(IndentRequestList2Activity.this).addToRequestQueue(stringRequest);
                    }
                });

                // Declining still reloads the list from the database, picking up changes made
                // while the dialog was open.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                    }
                });

                AlertDialog deleteIndentAlertDialog = builder.create();
                deleteIndentAlertDialog.show();
                // Returning true consumes the long-press, so no ordinary item click follows it.
                return true;
            }
        });

        // Reloads with the values taken from the intent, not a route picked from a row.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
            }
        };
        //This is to register the broadcast receiver
        //First parameter is the broadcastReceiver that have to be registered
        //Second parameter tells what type of event we have to receive
        registerReceiver(broadcastReceiver, new IntentFilter(INDENTREQUEST_DATA_SAVED_BROADCAST));
    }

    /**
     * Both receivers are removed before release; exceptions from unregistering are ignored so
     * teardown still reaches the media release and super.onDestroy().
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(indentRequestNetworkStateChecker);
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        // Frees the native player created in onCreate; it is null only if MediaPlayer.create
        // failed.
        if (indentDeleteHelpVoice != null) {
            indentDeleteHelpVoice.release();
        }
        super.onDestroy();
    }

    /**
     * The isAfter6PM parameter shadows the field, but isAfter8PM is always read from the field.
     * Query choice: "false"/"false" uses the normal query; "true"/"false" uses the after-6PM
     * query; "true"/"true" and any other mix leave the cursor null, which shows "No Data to
     * display" and an empty list.
     */
    private void getAllIndentRequests(String IndentReceivedDate, String RouteName, String isAfter6PM) {
        try {
            indentReceived.clear();
            Cursor c = null;
            if (isAfter6PM.equals("false") && isAfter8PM.equals("false")) {
                c = db.getIndentRequestDetails(IndentReceivedDate, RouteName);
            } else if (isAfter6PM.equals("true") && isAfter8PM.equals("false")) {
                c = db.getIndentRequestDetailsForAfter6PM(IndentReceivedDate, RouteName);
            } else if (isAfter6PM.equals("true") && isAfter8PM.equals("true")) {
                //do nothing
            }
            // A null cursor and an empty one differ: only null shows the toast, while an empty
            // result silently produces an empty list.
            if (c != null) {
                if (c.moveToFirst()) {//point to 1st row
                    do {
                        // Arguments are read by column name in the exact order of the
                        // IndentReceived constructor. A column missing from the query makes the
                        // read fail, and the outer catch shows its message, leaving whatever rows
                        // were already added.
                        IndentReceived indentDetails = new IndentReceived(
                                c.getString(c.getColumnIndex("IndentReceivedDate")),
                                c.getString(c.getColumnIndex("InvoiceNumber")),
                                c.getString(c.getColumnIndex("GroupName")),
                                c.getString(c.getColumnIndex("GoodsName")),
                                c.getInt(c.getColumnIndex("QuantityInKilo")),
                                c.getDouble(c.getColumnIndex("MilkInML")),
                                c.getDouble(c.getColumnIndex("QuantityPerLitre")),
                                c.getInt(c.getColumnIndex("GoodsQuantity")),
                                c.getDouble(c.getColumnIndex("SalesPriceAfterDiscount")),
                                c.getDouble(c.getColumnIndex("Amount")),
                                c.getDouble(c.getColumnIndex("GSTPercentage")),
                                c.getDouble(c.getColumnIndex("GSTAmount")),
                                c.getDouble(c.getColumnIndex("TotalAmount")),
                                c.getInt(c.getColumnIndex("DealerNumber")),
                                c.getString(c.getColumnIndex("DealerName")),
                                c.getString(c.getColumnIndex("DispatchStatus")),
                                c.getString(c.getColumnIndex("RouteName")),
                                c.getInt(c.getColumnIndex("RouteType")),
                                c.getInt(c.getColumnIndex("IndentReceivedStatus")),
                                c.getInt(c.getColumnIndex("GoodsNumber"))
                        );
                        indentReceived.add(indentDetails);
                    } while (c.moveToNext());
                }
                // Closed only after all rows are copied into IndentReceived objects, so nothing
                // keeps a reference to the cursor.
                c.close();

            } else {
                Toast.makeText(getApplicationContext(), "No Data to display", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is built on every load; the long-press handler and the Volley
            // callbacks reach it through the field, so they always see the latest one.
            indentRequestListAdapter = new IndentRequestListAdapter(this, R.layout.indentrequestlist, indentReceived);
            lvIndentRequest.setAdapter(indentRequestListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assigned in onCreate after the layout is set; the help button plays the delete-instruction
     * clip.
     */
    ImageButton imgBtnIndentDeleteHelp;
    /**
     * Owned by this activity; created in onCreate and released in onDestroy.
     */
    MediaPlayer indentDeleteHelpVoice;
}
