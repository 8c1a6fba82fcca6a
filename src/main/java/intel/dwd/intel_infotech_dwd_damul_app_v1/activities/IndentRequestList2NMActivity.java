/*
 * Shows the non-milk indent requests stored locally for one received date and route, and lets the
 * user delete one by long-pressing it. The date and route come from the launching intent's extras
 * and are passed to getAllIndentRequests, which rebuilds the row list and a fresh adapter from a
 * database cursor. Every reload goes through that method. A confirmed delete posts the row's
 * fields to the server through the shared Volley queue, then updates the local database according
 * to the reply and reloads. A broadcast with the saved-data action also triggers a reload, and a
 * connectivity receiver is registered for the activity's lifetime.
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

public class IndentRequestList2NMActivity extends Activity {
    private static final String TAG = "IndentRequestList2NM";
    /**
     * Action name this activity listens for; any broadcast carrying it makes the list reload from
     * the database.
     */
    public static final String INDENTREQUEST_DATA_SAVED_BROADCAST = "com.intel.memberdatasaved";

    /**
     * Rows of the last reload, in cursor order; the long-press handler indexes into this list, so
     * it must match what the adapter shows.
     */
    private List<IndentReceived> indentReceived;
    private TradeDatabaseHelper db;
    ListView lvIndentRequest;
    /**
     * Replaced by a new instance on every reload, so callbacks that run later use whichever
     * adapter is current at that moment.
     */
    IndentRequestListAdapter indentRequestListAdapter;

    /**
     * Set only from the intent extras; if the intent has no extras, both stay null and are passed
     * to the database query as null.
     */
    private String IndentReceivedDate, RouteName;
    private final IndentRequestNetworkStateChecker indentRequestNetworkStateChecker = new IndentRequestNetworkStateChecker();

    ImageButton imgBtnIndentDeleteHelp;
    MediaPlayer indentDeleteHelpVoice;

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_request_list2_nmactivity);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            IndentReceivedDate = extras.getString("IndentReceivedDate");
            RouteName = extras.getString("RouteName2");
        }
        // Registered here and unregistered in onDestroy, so the connectivity listener lives
        // exactly as long as this activity.
        registerReceiver(indentRequestNetworkStateChecker, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        imgBtnIndentDeleteHelp = findViewById(R.id.imgBtnIndentDeleteHelp2NM);
        indentDeleteHelpVoice = MediaPlayer.create(this, R.raw.howtodeleteindent);
        imgBtnIndentDeleteHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A stopped MediaPlayer must be prepared again before start, so pressing
                    // during playback restarts the clip from the beginning.
                    if(indentDeleteHelpVoice.isPlaying()) {
                        indentDeleteHelpVoice.stop();
                        indentDeleteHelpVoice.prepare();
                    }
                    indentDeleteHelpVoice.start();
                } catch(Exception e) {
                    // Playback errors are only printed, and the button stays usable.
                    e.printStackTrace();
                }
            }
        });

        db = new TradeDatabaseHelper(this);
        // Created before the first reload, which clears and fills this list.
        indentReceived = new ArrayList<IndentReceived>();

        lvIndentRequest = findViewById(R.id.lvIndentRequest2NM);
        // First load; it also creates the adapter that the long-press handler reads.
        getAllIndentRequests(IndentReceivedDate, RouteName);

        lvIndentRequest.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
                // The adapter's item id, cast to int, is used both as the index into
                // indentReceived and as the argument to the adapter's remove.
                final int selectedItem = (int) indentRequestListAdapter.getItemId(index);

                // These values are final locals because getParams and the response callbacks read
                // them later, after this handler has returned, perhaps after another long press.
                final String IndentRequestNumber = indentReceived.get(selectedItem).getIndentRequestNumber();
                final int DealerNumber = indentReceived.get(selectedItem).getDealerNumber();
                final String GroupName = indentReceived.get(selectedItem).getGroupName();
                final String GoodsName = indentReceived.get(selectedItem).getGoodsName();
                final double GoodsQuantity = indentReceived.get(selectedItem).getQuantity();
                // The row's route, which the callbacks' reloads query by.
                final String RouteName = indentReceived.get(selectedItem).getRouteName();
                // This value, not GoodsQuantity, is what the request sends under the GoodsQuantity
                // key.
                final double QuantityInKilo = indentReceived.get(selectedItem).getQuantityInKilo();

                AlertDialog.Builder builder = new AlertDialog.Builder(IndentRequestList2NMActivity.this);
                // Cancelling with back closes the dialog without a reload, unlike pressing NO.
                builder.setCancelable(true);
                builder.setTitle("Delete Indent!!!");
                builder.setMessage("Are you sure you want to delete Goods Name " + GoodsName);
                builder.setIcon(R.drawable.warning);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs asynchronously. Volley runs both callbacks later on the
                        // main thread, using the captured row fields, the IndentReceivedDate field
                        // and whichever adapter is current at that time.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                IndentRequest2NonMilkActivity.URL_DELETE_INDENTREQUEST_NM2, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Log.i(TAG, response);
                                    JSONObject obj = new JSONObject(response);
                                    // An error flag of false means the server deleted the row, so
                                    // the local copy is deleted too before the view is refreshed.
                                    if (!obj.getBoolean("error")) {
                                        db.deleteSelectedIndentRequest(IndentRequestNumber, DealerNumber, GoodsName, RouteName);
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName);

                                    } else {
                                        // On a server-reported error the row stays in the database
                                        // with status -1 but is still dropped from the view; the
                                        // reload then shows whatever the query returns for that
                                        // status.
                                        db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName);
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON or lacks the error key throws here;
                                    // the database and list are left unchanged and the parser
                                    // message is shown.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),
                                            e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A Volley failure such as no connection, a timeout or an
                                        // HTTP error status is handled like a server error: status
                                        // -1 locally, the row removed from view, then a reload.
                                        db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName);
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                // Volley calls this to build the form-encoded POST body. Numbers
                                // become strings by concatenation, so DealerNumber 12 becomes "12"
                                // and QuantityInKilo 2.0 becomes "2.0".
                                Map<String, String> params = new HashMap<>();

                                Log.i("IndentRequestNumber", IndentRequestNumber);
                                Log.i("DealerNumber", DealerNumber+"");
                                Log.i("GroupName", GroupName);
                                Log.i("GoodsName", GoodsName);
                                Log.i("GoodsQuantity", QuantityInKilo+"");
                                Log.i("RouteName", RouteName);

                                params.put("IndentRequestNumber", IndentRequestNumber);
                                params.put("DealerNumber", DealerNumber+"");
                                params.put("GroupName", GroupName);
                                params.put("GoodsName", GoodsName);
                                params.put("GoodsQuantity", QuantityInKilo+"");
                                params.put("RouteName", RouteName);

                                return params;
                            }
                        };

                        // Nothing is sent until YES is pressed; this handler returns at once, and
                        // the list changes only in the callbacks.
                        VolleySingleton.getInstance(IndentRequestList2NMActivity.this).addToRequestQueue(stringRequest);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NO only reloads; nothing is sent and the database is not changed.
                        getAllIndentRequests(IndentReceivedDate, RouteName);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads with the activity's own date and route fields, not the row route that
                // the delete callbacks use.
                getAllIndentRequests(IndentReceivedDate, RouteName);
            }
        };

        registerReceiver(broadcastReceiver, new IntentFilter(INDENTREQUEST_DATA_SAVED_BROADCAST));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if a receiver is not registered; such failures are ignored so
        // teardown continues.
        try {
            unregisterReceiver(indentRequestNetworkStateChecker);
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
        if (indentDeleteHelpVoice != null) {
            // Frees the player's native resources; the help button cannot play after this.
            indentDeleteHelpVoice.release();
        }
        super.onDestroy();
    }

    private void getAllIndentRequests(String indentReceivedDate, String routeName) {
        try {
            // Clearing first means a repeated call never duplicates rows.
            indentReceived.clear();
            Cursor cursor = db.getIndentRequestDetailsNonMilk(indentReceivedDate, routeName);
            // An empty cursor skips the loop, which leaves an empty list and an adapter with no
            // rows.
            if(cursor.moveToFirst()) {
                do {
                    IndentReceived indentReceived2 = new IndentReceived(
                            cursor.getString(cursor.getColumnIndex("IndentReceivedDate")),
                            cursor.getString(cursor.getColumnIndex("InvoiceNumber")),
                            cursor.getString(cursor.getColumnIndex("GroupName")),
                            cursor.getString(cursor.getColumnIndex("GoodsName")),
                            cursor.getInt(cursor.getColumnIndex("QuantityInKilo")),
                            cursor.getDouble(cursor.getColumnIndex("MilkInML")),
                            cursor.getDouble(cursor.getColumnIndex("QuantityPerLitre")),
                            cursor.getInt(cursor.getColumnIndex("GoodsQuantity")),
                            cursor.getDouble(cursor.getColumnIndex("SalesPriceAfterDiscount")),
                            cursor.getDouble(cursor.getColumnIndex("Amount")),
                            cursor.getDouble(cursor.getColumnIndex("GSTPercentage")),
                            cursor.getDouble(cursor.getColumnIndex("GSTAmount")),
                            cursor.getDouble(cursor.getColumnIndex("TotalAmount")),
                            cursor.getInt(cursor.getColumnIndex("DealerNumber")),
                            cursor.getString(cursor.getColumnIndex("DealerName")),
                            cursor.getString(cursor.getColumnIndex("DispatchStatus")),
                            cursor.getString(cursor.getColumnIndex("RouteName")),
                            cursor.getInt(cursor.getColumnIndex("RouteType")),
                            cursor.getInt(cursor.getColumnIndex("IndentReceivedStatus")),
                            cursor.getInt(cursor.getColumnIndex("GoodsNumber"))
                    );
                    indentReceived.add(indentReceived2);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // A new adapter over the same list is built on each call, so an older adapter
            // reference no longer drives the ListView.
            indentRequestListAdapter = new IndentRequestListAdapter(IndentRequestList2NMActivity.this,
                    R.layout.indentrequestlist, indentReceived);
            lvIndentRequest.setAdapter(indentRequestListAdapter);
        } catch(Exception e) {
            // Any failure while querying or reading the cursor ends up here. The list may be
            // partly filled, the previous adapter stays set, and the exception message is shown as
            // a toast.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
