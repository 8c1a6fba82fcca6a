/*
 * Lists the indent requests that the local database returns for one received date and route, and
 * lets the user delete one with a long press. getAllIndentRequests refills the shared
 * indentReceived list from a TradeDatabaseHelper cursor and installs a new adapter on every call.
 * A confirmed delete is posted to the server with Volley. The reply decides whether the local row
 * is deleted or its status is set to -1, and the list is then reloaded from the database. A
 * broadcast with INDENTREQUEST_DATA_SAVED_BROADCAST also reloads the list, and a help button plays
 * a recorded clip.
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

public class IndentRequestListNMActivity extends Activity {

    private static final String TAG = "IndentRequestListNM";
    private TradeDatabaseHelper db;
    /**
     * Rows shown by the list view, in cursor order; getAllIndentRequests clears and refills it,
     * and long-press handlers index into it.
     */
    private List<IndentReceived> indentReceived;
    ListView lvIndentRequest;
    IndentRequestListAdapter indentRequestListAdapter;
    /**
     * Taken from the launching intent's extras and left null when there are none; the broadcast
     * reload queries with these fields.
     */
    private  String IndentReceivedDate,RouteName;
    ImageButton imgBtnIndentDeleteHelp;
    MediaPlayer indentDeleteHelpVoice;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Listens for connectivity changes from onCreate until onDestroy.
     */
    private final IndentRequestNetworkStateChecker indentRequestNetworkStateChecker = new IndentRequestNetworkStateChecker();

    /**
     * Any broadcast with this action, received while the activity is alive, makes it reload the
     * list.
     */
    public static final String
            INDENTREQUEST_DATA_SAVED_BROADCAST = "com.intel.memberdatasaved";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_request_list_nmactivity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            IndentReceivedDate = extras.getString("IndentReceivedDate");
            // The route is read from the "RouteName1" key, not "RouteName".
            RouteName = extras.getString("RouteName1");
        }
        this.registerReceiver(indentRequestNetworkStateChecker,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        imgBtnIndentDeleteHelp = findViewById(R.id.imgBtnIndentDeleteHelpNM);
        // MediaPlayer.create returns an already prepared player, so the first start needs no
        // prepare call.
        indentDeleteHelpVoice = MediaPlayer.create(IndentRequestListNMActivity.this, R.raw.howtodeleteindent);
        imgBtnIndentDeleteHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A stopped MediaPlayer must be prepared again before start, so a press during
                    // playback restarts the clip from the beginning instead of failing.
                    if (indentDeleteHelpVoice.isPlaying()) {
                        indentDeleteHelpVoice.stop();
                        indentDeleteHelpVoice.prepare();
                    }
                    indentDeleteHelpVoice.start();

                } catch (Exception e) {
                    // prepare can throw, so a failure only skips playback and logs the error.
                    e.printStackTrace();
                }
            }
        });
        // The database helper and the list must exist before the first load, which uses both.
        db = new TradeDatabaseHelper(this);
        indentReceived = new ArrayList<>();
        lvIndentRequest = findViewById(R.id.lvIndentRequestNM);
        getAllIndentRequests(IndentReceivedDate, RouteName);
        lvIndentRequest.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Final locals shared by the dialog, the request callbacks and getParams, so each
                // delete keeps the values of its own long press.
                final int selectedItem = (int) indentRequestListAdapter.getItemId(position);
                // The adapter's item ID is used directly as an index into indentReceived, so it
                // must equal the row's position in that list.
                final String IndentRequestNumber = indentReceived.get(selectedItem).getIndentRequestNumber();
                final int DealerNumber = indentReceived.get(selectedItem).getDealerNumber();
                final String GroupName = indentReceived.get(selectedItem).getGroupName();
                final String GoodsName = indentReceived.get(selectedItem).getGoodsName();
                final double GoodsQuantity = indentReceived.get(selectedItem).getQuantity();
                // The route of the selected row; the callbacks' reloads query it.
                final String RouteName = indentReceived.get(selectedItem).getRouteName();
                final double QuantityInKilo = indentReceived.get(selectedItem).getQuantityInKilo();


                AlertDialog.Builder builder = new AlertDialog.Builder(IndentRequestListNMActivity.this);
                // Cancelling by back or by touching outside dismisses the dialog without
                // reloading.
                builder.setCancelable(true);
                builder.setTitle("Delete Indent!!!");
                builder.setMessage("Are you sure you want to delete Goods Name " + GoodsName);
                builder.setIcon(R.drawable.warning);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Volley sends the map from getParams as the POST form body, and both
                        // callbacks run on the main thread, so they can touch the adapter and
                        // views.
                        final StringRequest request = new StringRequest(Request.Method.POST, IndentRequestNonMilkActivity.URL_DELETE_INDENTREQUEST_NM,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Log.i(TAG, response);
                                            JSONObject jsonObject = new JSONObject(response);
                                            // getBoolean throws if "error" is missing or not a
                                            // boolean; the catch below then only shows a toast and
                                            // leaves the local row and list unchanged.
                                            boolean error = jsonObject.getBoolean("error");
                                            if (!error) {
                                                // The server accepted the delete, so the row is
                                                // removed from the local table.
                                                db.deleteSelectedIndentRequest(IndentRequestNumber, DealerNumber, GoodsName, RouteName);
                                                indentRequestListAdapter.remove(selectedItem);
                                                indentRequestListAdapter.notifyDataSetChanged();
                                                // The reload rebuilds the list from the database,
                                                // replacing the adapter that was just edited; the
                                                // final view matches the table, not the removal
                                                // alone.
                                                getAllIndentRequests(IndentReceivedDate, RouteName);
                                            } else {
                                                // The server refused, so the row is kept but its
                                                // status becomes -1; the reload then shows whatever
                                                // the query returns for that status.
                                                db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                                indentRequestListAdapter.remove(selectedItem);
                                                indentRequestListAdapter.notifyDataSetChanged();
                                                getAllIndentRequests(IndentReceivedDate, RouteName);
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
                                        // A network or HTTP failure is handled like a refusal: the
                                        // local status becomes -1 and the list is reloaded.
                                        db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, -1);
                                        // indentRequestListAdapter is read when the callback runs,
                                        // so it acts on whichever adapter the latest reload
                                        // installed.
                                        indentRequestListAdapter.remove(selectedItem);
                                        indentRequestListAdapter.notifyDataSetChanged();
                                        getAllIndentRequests(IndentReceivedDate, RouteName);
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                Log.i("IndentRequestNumber", IndentRequestNumber);
                                Log.i("DealerNumber", DealerNumber + "");
                                Log.i("GroupName", GroupName);
                                Log.i("GoodsName", GoodsName);
                                Log.i("GoodsQuantity",  QuantityInKilo + "");
                                Log.i("RouteName", RouteName);
                                params.put("IndentRequestNumber", IndentRequestNumber);
                                // Numbers are sent as text: DealerNumber 12 becomes "12", and a
                                // double QuantityInKilo of 3 becomes "3.0".
                                params.put("DealerNumber", DealerNumber + "");
                                params.put("GroupName", GroupName);
                                params.put("GoodsName", GoodsName);
                                // The "GoodsQuantity" parameter carries the row's QuantityInKilo
                                // value, not its GoodsQuantity.
                                params.put("GoodsQuantity",  QuantityInKilo + "");
                                params.put("RouteName", RouteName);

                                return params;
                            }
                        };
                        // The request runs asynchronously; the dialog closes at once, and the list
                        // changes only when a callback fires.
                        VolleySingleton.getInstance(IndentRequestListNMActivity.this).addToRequestQueue(request);

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining still reloads, using the selected row's route because the
                        // local RouteName hides the field here.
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

                // Here RouteName is the field from the launching intent, not a selected row's
                // route.
                getAllIndentRequests(IndentReceivedDate, RouteName);

            }
        };

        registerReceiver(broadcastReceiver, new IntentFilter(INDENTREQUEST_DATA_SAVED_BROADCAST));

    }
    @Override
    public void onDestroy() {
        // unregisterReceiver throws if a receiver is not registered, so the exception is swallowed
        // to let teardown finish.
        try {
            unregisterReceiver(indentRequestNetworkStateChecker);
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ignored) {}
        if (indentDeleteHelpVoice != null) {
            // Releasing the player frees its native resources; it cannot be used after this.
            indentDeleteHelpVoice.release();
        }
        super.onDestroy();
    }


    private void getAllIndentRequests(String IndentReceivedDate,String RouteName) {
        try {
            // Clearing first keeps repeated reloads from duplicating rows.
            indentReceived.clear();
            Cursor cursor = db.getIndentRequestDetailsNonMilk(IndentReceivedDate,RouteName);
            // moveToFirst is false for an empty result, so the list stays empty and an empty
            // adapter is still installed.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name; a missing column makes getColumnIndex return
                    // -1, the getter throws, and the catch shows a toast.
                    IndentReceived data = new IndentReceived(cursor.getString(cursor.getColumnIndex("IndentReceivedDate")),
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
                            cursor.getInt(cursor.getColumnIndex("GoodsNumber")));
                    indentReceived.add(data);
                }
                while (cursor.moveToNext());
            }
            // The cursor is closed only after every row has been copied into IndentReceived
            // objects, so the adapter never reads from it.
            cursor.close();
            // A new adapter is built on every call and replaces the field that the long-press and
            // request callbacks read later.
            indentRequestListAdapter = new IndentRequestListAdapter(IndentRequestListNMActivity.this, R.layout.indentrequestlist, indentReceived);
            lvIndentRequest.setAdapter(indentRequestListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
