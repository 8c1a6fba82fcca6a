/*
 * Shows the indent requests stored in the local SQLite database for one date and route, and lets
 * the user delete one by long-pressing it. The date, route and two time flags arrive as intent
 * extras, and getAllIndentRequests uses them to pick a query, refill the indentReceived list and
 * attach a fresh adapter. A confirmed delete posts the row's fields to the server through the
 * shared Volley queue. Depending on the reply, it then either deletes the row locally or sets its
 * status to -1, and it reloads the list in both cases. The list is also reloaded whenever a
 * broadcast with INDENTREQUEST_DATA_SAVED_BROADCAST arrives, and a help button plays a recorded
 * clip.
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

public class IndentRequestListActivity extends Activity {

    /**
     * Log tag for the server's reply to a delete request.
     */
    private static final String TAG = "IndentRequestList";
    ListView lvIndentRequest;
    private TradeDatabaseHelper db;
    /**
     * Rows read by getAllIndentRequests and passed to each new adapter; the long-press handler
     * looks rows up here by index, so its order must match the rows on screen.
     */
    private List<IndentReceived> indentReceived;
    IndentRequestListAdapter indentRequestListAdapter;

    /**
     * Set from the intent extras in onCreate and only read after that; the two flags are compared
     * with the strings "true" and "false", not parsed as booleans.
     */
    private String IndentReceivedDate, RouteName, isAfter6PM, isAfter8PM;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    private final IndentRequestNetworkStateChecker indentRequestNetworkStateChecker = new IndentRequestNetworkStateChecker();
    /**
     * Action that other code can broadcast to make this screen reload its list; the receiver for
     * it is registered at the end of onCreate.
     */
    public static final String INDENTREQUEST_DATA_SAVED_BROADCAST = "com.intel.memberdatasaved";

    /**
     * Play Voice
     */
    ImageButton imgBtnIndentDeleteHelp;
    /**
     * Created once in onCreate with the help clip and released in onDestroy.
     */
    MediaPlayer indentDeleteHelpVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_request_list);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            IndentReceivedDate = bundle.getString("IndentReceivedDate");
            // The route is read under the key "RouteName1", not "RouteName".
            RouteName = bundle.getString("RouteName1");
            isAfter6PM = bundle.getString("isAfter6PM");
            isAfter8PM = bundle.getString("isAfter8PM");
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(indentRequestNetworkStateChecker, filter);
        imgBtnIndentDeleteHelp = findViewById(R.id.imgBtnIndentDeleteHelp);
        indentDeleteHelpVoice = MediaPlayer.create(this, R.raw.howtodeleteindent);
        imgBtnIndentDeleteHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A stopped MediaPlayer must be prepared again before start works, so a tap
                    // during playback stops and re-prepares the clip, then restarts it from the
                    // beginning instead of letting it run on; prepare can throw, which the catch
                    // below only logs.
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
        // The helper and the list must exist before the first load, because getAllIndentRequests
        // clears the list and queries db.
        db = new TradeDatabaseHelper(this);
        indentReceived = new ArrayList<IndentReceived>();
        lvIndentRequest = findViewById(R.id.lvIndentRequest);
        // First load from the extras; every later reload passes the same date and flags.
        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);

        lvIndentRequest.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter's id for the pressed row, cast to int, is the index used both into
                // indentReceived and for the adapter's remove.
                final int selectedItem = (int) indentRequestListAdapter.getItemId(position);
                // Final locals, not fields: the dialog, getParams and the response callbacks read
                // them later, and each must keep the row that was long-pressed for it.
                final String IndentRequestNumber = indentReceived.get(selectedItem).getIndentRequestNumber();
                final int DealerNumber = indentReceived.get(selectedItem).getDealerNumber();
                final String GroupName = indentReceived.get(selectedItem).getGroupName();
                final String GoodsName = indentReceived.get(selectedItem).getGoodsName();
                final double GoodsQuantity = indentReceived.get(selectedItem).getQuantity();
                // The row's route; the callbacks reload the list with it.
                final String RouteName = indentReceived.get(selectedItem).getRouteName();
                final double QuantityInKilo = indentReceived.get(selectedItem).getQuantityInKilo();

                AlertDialog.Builder builder = new AlertDialog.Builder(IndentRequestListActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete Indent!!!");
                builder.setMessage("Are you sure you want to delete Goods Name " + GoodsName);
                builder.setIcon(R.drawable.warning);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is built and queued only when YES is tapped; NO just
                        // reloads, and dismissing the cancelable dialog does nothing.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, IndentRequestActivity.URL_DELETE_INDENTREQUEST,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            //converting response to json object
                                            Log.i(TAG, response);
                                            JSONObject obj = new JSONObject(response);

                                            // The reply must be JSON with a boolean "error" key; a
                                            // missing key or a non-JSON reply throws
                                            // JSONException, which only shows a toast and leaves
                                            // the database and the list unchanged.
                                            if (!obj.getBoolean("error")) {
                                                //removing the indent from sqlite
                                                db.deleteSelectedIndentRequest(IndentRequestNumber, DealerNumber, GoodsName, RouteName);
                                                // Removing from the adapter updates the view at
                                                // once; the reload just after rebuilds the list and
                                                // adapter from SQLite, so the screen ends up showing
                                                // whatever the database now holds.
                                                indentRequestListAdapter.remove(selectedItem);
                                                indentRequestListAdapter.notifyDataSetChanged();
                                                //refreshing the list
                                                getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                                            } else {
                                                // When the server reports an error, the row stays in
                                                // SQLite with status -1, which is the same handling
                                                // as a network failure.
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
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        //if there is a error, mark the indent as not synced
                                        db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();

                                Log.i("IndentRequestNumber", IndentRequestNumber);
                                Log.i("DealerNumber", "" + DealerNumber);
                                Log.i("GroupName", GroupName);
                                Log.i("GoodsName", GoodsName);
                                Log.i("QuantityInKilo", "" + QuantityInKilo);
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
                        // Volley delivers both callbacks on the main thread, so they can change
                        // the adapter and the ListView directly.
                        VolleySingleton.getInstance(IndentRequestListActivity.this).addToRequestQueue(stringRequest);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining changes nothing in the database and only reloads, using the
                        // row's route.
                        getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so no ordinary item click fires after
                // it.
                return true;
            }
        });

        // Any broadcast with this action reloads the list with the current field values; the
        // intent's extras are ignored.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getAllIndentRequests(IndentReceivedDate, RouteName, isAfter6PM);
            }
        };

        registerReceiver(broadcastReceiver, new IntentFilter(INDENTREQUEST_DATA_SAVED_BROADCAST));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch swallows it so that the player release and super.onDestroy
        // still run.
        try {
            unregisterReceiver(indentRequestNetworkStateChecker);
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
        }

        if (indentDeleteHelpVoice != null) {
            indentDeleteHelpVoice.release();
        }
        super.onDestroy();
    }

    /**
     * The query is chosen by the flags: "false"/"false" uses getIndentRequestDetails, and
     * "true"/"false" uses the after-6PM variant. Any other pair, for example isAfter8PM "true",
     * leaves the cursor null, which shows "No Data to display" and attaches an empty list.
     * isAfter8PM comes from the field, while the date, route and isAfter6PM come from the
     * parameters. Any exception ends in the catch, which shows a toast and does not replace the
     * adapter.
     */
    private void getAllIndentRequests(String IndentReceivedDate, String RouteName, String isAfter6PM) {
        try {
            // Clearing first keeps a reload from appending copies of rows that are already listed.
            indentReceived.clear();
            Cursor cursor = null;
            if (isAfter6PM.equals("false") && isAfter8PM.equals("false"))
                cursor = db.getIndentRequestDetails(IndentReceivedDate, RouteName);
            else if (isAfter6PM.equals("true") && isAfter8PM.equals("false"))
                cursor = db.getIndentRequestDetailsForAfter6PM(IndentReceivedDate, RouteName);

            if (cursor != null) {
                // An empty result makes moveToFirst false, so no rows are added, but the cursor is
                // still closed and an empty adapter is attached, with no toast.
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are found by name, so their order in the query does not matter;
                        // a missing column throws IllegalArgumentException, which the catch below
                        // handles. QuantityInKilo and GoodsQuantity are read with getInt.
                        IndentReceived indentReceivedRow = new IndentReceived(
                                cursor.getString(cursor.getColumnIndexOrThrow("IndentReceivedDate")),
                                cursor.getString(cursor.getColumnIndexOrThrow("InvoiceNumber")),
                                cursor.getString(cursor.getColumnIndexOrThrow("GroupName")),
                                cursor.getString(cursor.getColumnIndexOrThrow("GoodsName")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("QuantityInKilo")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("MilkInML")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("QuantityPerLitre")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("GoodsQuantity")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("SalesPriceAfterDiscount")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("Amount")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("GSTPercentage")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("GSTAmount")),
                                cursor.getDouble(cursor.getColumnIndexOrThrow("TotalAmount")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("DealerNumber")),
                                cursor.getString(cursor.getColumnIndexOrThrow("DealerName")),
                                cursor.getString(cursor.getColumnIndexOrThrow("DispatchStatus")),
                                cursor.getString(cursor.getColumnIndexOrThrow("RouteName")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("RouteType")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("IndentReceivedStatus")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("GoodsNumber"))
                        );
                        indentReceived.add(indentReceivedRow);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else
                Toast.makeText(getApplicationContext(), "No Data to display", Toast.LENGTH_SHORT).show();
            // A new adapter is built on every load and stored in the field, so the long-press
            // handler always works with the adapter that is on screen.
            indentRequestListAdapter = new IndentRequestListAdapter(this, R.layout.indentrequestlist, indentReceived);
            lvIndentRequest.setAdapter(indentRequestListAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this.getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
