/*
 * Shows the locally stored indent requests for one received date and route, both taken from the
 * launching intent's extras under indentReceivedDate and RouteName1. onCreate registers a
 * connectivity receiver and loads the list once from TradeDatabaseHelper. It then registers a
 * second receiver that reruns the same query each time the data-saved action arrives. Both
 * receivers are unregistered in onDestroy, so reloads happen only while the activity exists.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.adapters.IndentRequestListAdapter;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.IndentReceived;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.IndentRequestNetworkStateChecker;

import java.util.ArrayList;
import java.util.List;

public class CheckIndentListRoute1Activity extends Activity {
    ListView lvIndentRequestChk1;
    IndentRequestListAdapter indentRequestListAdapter;
    private static final String TAG = "CheckIndentListRoute1";
    private TradeDatabaseHelper db;
    private List<IndentReceived> indentReceived;
    /**
     * Both stay null when the intent carries no extras, and are then passed to the database query
     * as null.
     */
    private String IndentReceivedDate, RouteName;
    /**
     * Senders must use exactly this action for the list to reload. It is the action that
     * IndentRequestNetworkStateChecker announces after each sync.
     */
    public static final String INDENTREQUEST_DATA_SAVED_BROADCAST = "com.intel.memberdatasaved";
    private BroadcastReceiver br;
    /**
     * Registered for connectivity changes for this activity's whole lifetime, from onCreate to
     * onDestroy.
     */
    private final IndentRequestNetworkStateChecker indentRequestNetworkStateChecker = new IndentRequestNetworkStateChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_indent_list_route1);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            IndentReceivedDate = bundle.getString("indentReceivedDate");
            RouteName = bundle.getString("RouteName1");

        }
        // Uses the system connectivity action; this registration must be undone in onDestroy, or
        // the activity would leak.
        registerReceiver(indentRequestNetworkStateChecker, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        db = new TradeDatabaseHelper(this);
        indentReceived = new ArrayList<>();
        lvIndentRequestChk1 = findViewById(R.id.lvIndentRequestChk1);
        // Loads once right away; every later load comes from the receiver registered below.
        getAllIndentRequests(IndentReceivedDate, RouteName);
        // Reload the list whenever indent request data has been saved
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getAllIndentRequests(IndentReceivedDate, RouteName);
            }
        };
        registerReceiver(br, new IntentFilter(INDENTREQUEST_DATA_SAVED_BROADCAST));
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering, such as for a receiver that was never registered, is
        // ignored so that super.onDestroy still runs.
        try {
            unregisterReceiver(indentRequestNetworkStateChecker);
            if (br != null) {
                unregisterReceiver(br);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the whole list from the database. The shared list is cleared first so repeated
     * broadcasts don't duplicate rows, each cursor row becomes one IndentReceived, and a new
     * adapter is attached. An empty result shows an empty list; a missing column or a query
     * failure is caught and shown as a toast.
     */
    private void getAllIndentRequests(String IndentReceivedDate, String RouteName) {
        try {
            indentReceived.clear();
            Cursor cursor = db.getIndentRequestDetails(IndentReceivedDate, RouteName);
            if (cursor.moveToFirst()) {
                do {
                    // Values are passed by position, so this order must match the IndentReceived
                    // constructor's parameter order; each column is looked up by name on every
                    // row.
                    IndentReceived ir = new IndentReceived(
                            cursor.getString(cursor.getColumnIndex("IndentReceivedDate")),
                            cursor.getString(cursor.getColumnIndex("InvoiceNumber")),
                            cursor.getString(cursor.getColumnIndex("GroupName")),
                            cursor.getString(cursor.getColumnIndex("GoodsName")),
                            cursor.getInt(cursor.getColumnIndex("QuantityInKilo")),
                            cursor.getDouble(cursor.getColumnIndex("MilkInML")),
                            cursor.getDouble(cursor.getColumnIndex("QuantityPerLitre")),
                            cursor.getInt(cursor.getColumnIndex("GoodsQuantity")),
                            cursor.getDouble(cursor.getColumnIndex("SalesPriceAfterDiscount")),//                Price
                            cursor.getDouble(cursor.getColumnIndex("Amount")),
                            cursor.getDouble(cursor.getColumnIndex("GSTPercentage")),
                            cursor.getDouble(cursor.getColumnIndex("GSTAmount")),
                            cursor.getDouble(cursor.getColumnIndex("TotalAmount")),
                            cursor.getInt(cursor.getColumnIndex("DealerNumber")),
                            cursor.getString(cursor.getColumnIndex("DealerName")),
                            cursor.getString(cursor.getColumnIndex("DispatchStatus")),
                            cursor.getString(cursor.getColumnIndex("RouteName")),
                            cursor.getInt(cursor.getColumnIndex("RouteType")),//                RouteType - CounterType
                            cursor.getInt(cursor.getColumnIndex("IndentReceivedStatus")),
                            cursor.getInt(cursor.getColumnIndex("GoodsNumber")));

                    indentReceived.add(ir);
                } while (cursor.moveToNext());
            }
            cursor.close();
            indentRequestListAdapter = new IndentRequestListAdapter(this, R.layout.indentrequestlist, indentReceived);
            lvIndentRequestChk1.setAdapter(indentRequestListAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
