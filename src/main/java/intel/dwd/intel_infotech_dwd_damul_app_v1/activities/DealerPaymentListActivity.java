/*
 * Shows the dealer payments stored in the local database for one payment date, and lets the user
 * delete one on the server by long-pressing it. onCreate reads the date from the launching intent,
 * opens the database helper, fills the list through getAllPaymentDetails and registers two
 * receivers: one for connectivity changes and one that reloads the list on the data-saved action.
 * A confirmed delete posts the row's date, dealer number and amount through the shared Volley
 * queue. The response decides whether the local row is deleted or marked with status -1, and
 * either way the list is rebuilt from the database. onDestroy unregisters both receivers.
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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.adapters.PaymentDetailsListAdapter;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.DealerPayment;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.DealerPaymentNetworkStateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerPaymentListActivity extends Activity {
    /**
     * Action that the receiver registered at the end of onCreate listens for; each matching
     * broadcast reloads the list for the field date.
     */
    public static final String DEALERPAYMENTDETAILS_DATA_SAVED_BROADCAST = "com.intel.dealerpaymentdatasaved";
    ListView lvDealerPaymentDetails;
    PaymentDetailsListAdapter paymentDetailsListAdapter;
    private TradeDatabaseHelper db;
    /**
     * Backing list shared with every adapter that getAllPaymentDetails builds; it is cleared and
     * refilled on each reload, and the long-press handler indexes it with the adapter's item id.
     */
    private List<DealerPayment> dealerPayments;
    private BroadcastReceiver broadcastReceiver;
    private final DealerPaymentNetworkStateChecker dealerPaymentNetworkStateChecker = new DealerPaymentNetworkStateChecker();
    /**
     * Date from the launching intent's dealerPaymentDate extra; it stays null when the intent has
     * no extras, and that null then reaches the database query. The long-click handler declares a
     * local of the same name that hides this field.
     */
    private String PaymentDate;
    private static final String TAG = "DealerPayment";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_payment_list);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            PaymentDate = bundle.getString("dealerPaymentDate");
        }

        // Listens for connectivity changes for the life of this activity; onDestroy unregisters
        // it.
        registerReceiver(dealerPaymentNetworkStateChecker, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        db = new TradeDatabaseHelper(this);

        dealerPayments = new ArrayList<>();
        lvDealerPaymentDetails = findViewById(R.id.lvDealerPaymentDetails);
        // Must follow the db, list and view setup above, since it uses all three; it also creates
        // paymentDetailsListAdapter, which the long-press handler below needs.
        getAllPaymentDetails(PaymentDate);


        lvDealerPaymentDetails.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is cast to int and used as an index into dealerPayments,
                // so it must equal the row's position in that list, or the wrong payment is read.
                final int selectedItem = (int) paymentDetailsListAdapter.getItemId(position);
                // These final locals hold the long-pressed row for the YES handler, the request
                // parameters and both callbacks, which read them later. A second long press before
                // a response arrives has its own. The callbacks refresh with the row's date.
                final String PaymentDate = dealerPayments.get(selectedItem).getPaymentDate();
                final int DealerNumber = dealerPayments.get(selectedItem).getDealerNumber();
                final double ReceivedAmount = dealerPayments.get(selectedItem).getReceivedAmount();

                AlertDialog.Builder builder = new AlertDialog.Builder(DealerPaymentListActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete Payment!!!");
                builder.setMessage("Are you sure you want to delete Payment?");
                builder.setIcon(R.drawable.warning);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Nothing is sent until YES is pressed; cancelling the dialog or pressing
                        // NO leaves both the server and the local data untouched.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                DealerPaymentActivity.URL_DELETE_DEALERPAYMENT,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            Log.i(TAG, response);
                                            JSONObject jsonObject = new JSONObject(response);
                                            // The server reply must be a JSON object with a
                                            // boolean error field; a missing field or non-JSON
                                            // text throws JSONException, which only shows a toast
                                            // and leaves the local row and the list as they were.
                                            if (!jsonObject.getBoolean("error")) {
                                                db.deleteSelectedPaymentDetails(PaymentDate, DealerNumber, ReceivedAmount);
                                                paymentDetailsListAdapter.remove(selectedItem);
                                                paymentDetailsListAdapter.notifyDataSetChanged();
                                                getAllPaymentDetails(PaymentDate);

                                            } else {
                                                // When the server reports an error, the row is kept
                                                // locally but its status is set to -1; the reload
                                                // then shows whatever getPaymentDetails returns for
                                                // that status.
                                                db.updatePaymentDetailsStatus(PaymentDate,DealerNumber,ReceivedAmount,-1);
                                                paymentDetailsListAdapter.remove(selectedItem);
                                                paymentDetailsListAdapter.notifyDataSetChanged();
                                                getAllPaymentDetails(PaymentDate);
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
                                        //If there is some error we will mark the payment with status -1

                                        db.updatePaymentDetailsStatus(PaymentDate,DealerNumber,ReceivedAmount,-1);
                                        paymentDetailsListAdapter.remove(selectedItem);
                                        paymentDetailsListAdapter.notifyDataSetChanged();
                                        getAllPaymentDetails(PaymentDate);


                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                // All values go as form strings: a dealer number 12 becomes "12",
                                // and an amount 1500.0 becomes "1500.0" through Java's
                                // double-to-string conversion.
                                params.put("PaymentDate", PaymentDate);
                                params.put("DealerNumber", DealerNumber + "");
                                params.put("ReceivedAmount", ReceivedAmount + "");

                                return params;
                            }
                        };

                        // Queued on the app-wide Volley queue; the callbacks run later on the main
                        // thread and read the captured finals, not the current contents of the
                        // list.
                        VolleySingleton.getInstance(DealerPaymentListActivity.this).addToRequestQueue(stringRequest);

                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAllPaymentDetails(PaymentDate);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Returning true marks the long press as consumed, so no item click follows it.
                return true;
            }
        });


        //Initializing our broadcast receiver
        broadcastReceiver = new BroadcastReceiver() {

            // Unlike the delete callbacks, this refresh uses the field date from the launching
            // intent.
            @Override
            public void onReceive(Context context, Intent intent) {
                //When we receive a broadcast with action DEALERPAYMENTDETAILS_DATA_SAVED_BROADCAST
                //We are calling the method getAllPaymentDetails to refresh the list
                getAllPaymentDetails(PaymentDate);

            }
        };

        //registering the broadcast receiver to update sync status
        registerReceiver(broadcastReceiver, new IntentFilter(DEALERPAYMENTDETAILS_DATA_SAVED_BROADCAST));

    }
    @Override
    public void onDestroy() {
        // Any exception from unregistering is swallowed so super.onDestroy still runs; the null
        // check covers broadcastReceiver, which is assigned only near the end of onCreate.
        try {
            unregisterReceiver(dealerPaymentNetworkStateChecker);
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        }
        catch (Exception e)
        {

        }

        super.onDestroy();
    }
    /**
     * The parameter hides the field of the same name. Each call clears dealerPayments, refills it
     * from the cursor and builds a fresh adapter over that same list; an empty cursor gives an
     * empty list and an empty view.
     */
    private void getAllPaymentDetails(String PaymentDate) {
        try {

            dealerPayments.clear();

            Cursor cursor = db.getPaymentDetails(PaymentDate);
            //if TABLE has rows
            if (cursor.moveToFirst()) {
                //Loop through the table rows
                do {
                    // getColumnIndex returns -1 for a column the cursor lacks, and reading index
                    // -1 throws; the catch below turns that into a toast with the list only partly
                    // filled.
                    DealerPayment dealerPayment = new DealerPayment(
                            cursor.getString(cursor.getColumnIndex("PaymentDate")),
                            cursor.getInt(cursor.getColumnIndex("DealerNumber")),
                            cursor.getString(cursor.getColumnIndex("DealerName")),
                            cursor.getString(cursor.getColumnIndex("AmountReferenceNumber")),
                            cursor.getDouble(cursor.getColumnIndex("ReceivedAmount")),
                            cursor.getString(cursor.getColumnIndex("ModeOfPayment")),
                            cursor.getString(cursor.getColumnIndex("DealerPaymentOtherDetails")),
                            cursor.getInt(cursor.getColumnIndex("DealerPaymentStatus"))

                    );

                    //adding the payment to the payments list
                    dealerPayments.add(dealerPayment);

                } while (cursor.moveToNext());
            }
            cursor.close();

            //Creating the list adapter
            paymentDetailsListAdapter = new PaymentDetailsListAdapter(DealerPaymentListActivity.this, R.layout.dealerpaymentlist, dealerPayments);
            //attaching adapter to listview
            lvDealerPaymentDetails.setAdapter(paymentDetailsListAdapter);


        } catch (Exception e) {
            // Any failure, including one from the query itself, is reported as a short toast. The
            // previously attached adapter stays, though the list it shares has already been
            // cleared or partly refilled.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }




}
