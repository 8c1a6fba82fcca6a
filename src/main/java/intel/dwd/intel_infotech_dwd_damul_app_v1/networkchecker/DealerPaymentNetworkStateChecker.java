/*
 * Uploads dealer payment rows that are stored locally but not yet synced, and asks the server to
 * delete rows that are marked for removal. Work starts only when the receiver gets a broadcast and
 * the active network is Wi-Fi or mobile data. The receiver reads two cursors from
 * TradeDatabaseHelper and queues one Volley POST per row. Each response callback later updates or
 * deletes the matching local row and broadcasts a fixed action so listeners can refresh. A request
 * that fails leaves its row untouched, so it is picked up again on a later broadcast.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.DealerPaymentActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both fields are set on every onReceive. The anonymous Volley callbacks read them when a response
 * arrives, not when the request is queued, so they use whatever the latest broadcast stored.
 */
public class DealerPaymentNetworkStateChecker extends BroadcastReceiver {
    private TradeDatabaseHelper db;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        //getting the context
        this.context = context;

        //getting the db object
        db = new TradeDatabaseHelper(context);

        //getting the connectivity manager
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is up, and then nothing is synced. Types other than Wi-Fi
        // and mobile, such as Ethernet, are skipped as well.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        //if there is a network
        if (activeNetworkInfo != null) {
            //if connected to wifi or mobile data plan
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //getting all the unsynced Payment Details from the database
                Cursor cursor = db.getUnsyncedPaymentDetails();
                // moveToFirst returns false on an empty cursor, so no request is queued. Otherwise
                // the do-while visits every row, starting with the first.
                if (cursor.moveToFirst()) {
                    do {
                        //calling the method to save the Payment Details to sever
                        savePaymentDetails(
                                cursor.getString(cursor.getColumnIndex("PaymentDate")),
                                cursor.getInt(cursor.getColumnIndex("DealerNumber")),
                                cursor.getString(cursor.getColumnIndex("DealerName")),
                                cursor.getString(cursor.getColumnIndex("AmountReferenceNumber")),
                                cursor.getDouble(cursor.getColumnIndex("ReceivedAmount")),
                                cursor.getString(cursor.getColumnIndex("ModeOfPayment")),
                                cursor.getString(cursor.getColumnIndex("DealerPaymentOtherDetails"))


                        );
                    } while (cursor.moveToNext());
                }

                //getting all the deleteableSyncedPaymentDetails from the database
                Cursor deleteablesyncedPaymentDetails  = db.getDeletesyncedPaymentDetails();
                // The delete pass runs straight after the saves are queued, without waiting for
                // them, because Volley sends requests asynchronously.
                if (deleteablesyncedPaymentDetails.moveToFirst()) {
                    do {
                        //calling the method to delete the Payment Details to sever
                        deletePaymentDetails(
                                deleteablesyncedPaymentDetails.getString(cursor.getColumnIndex("PaymentDate")),
                                deleteablesyncedPaymentDetails.getInt(cursor.getColumnIndex("DealerNumber")),
                                deleteablesyncedPaymentDetails.getDouble(cursor.getColumnIndex("ReceivedAmount"))

                        );
                    } while (deleteablesyncedPaymentDetails.moveToNext());
                }
                // Each row's values were already copied into final parameters captured by the
                // requests, so closing the cursors here does not affect requests still in flight.
                cursor.close();
                deleteablesyncedPaymentDetails.close();

            }
        }
    }

    /**
     * Posts one payment row. Only a JSON reply whose "error" field is false marks the row as
     * synced. A reply that is not JSON or has no "error" field throws JSONException, which is only
     * printed. Network errors are ignored, so the row stays unsynced.
     */
    private void savePaymentDetails(final String PaymentDate, final int DealerNumber,
                          final String DealerName, final String AmountReferenceNumber, final double ReceivedAmount, final String ModeOfPayment,
                          final String DealerPaymentOtherDetails

    ) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, DealerPaymentActivity.URL_SAVE_DEALERPAYMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {
                                // The local row is found by date, dealer number and amount. The
                                // reference number is not part of this key.
                                db.updatePaymentDetailsStatus(PaymentDate, DealerNumber, ReceivedAmount, 1);
                                context.sendBroadcast(new Intent("com.intel.dealerpaymentdatasaved"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Volley calls this when it builds the POST body. Every value is sent as a string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("DealerNumber", "" + DealerNumber);
                params.put("DealerName", DealerName);
                params.put("PaymentDate", PaymentDate);
                params.put("AmountReferenceNumber", AmountReferenceNumber);
                // String concatenation uses Double.toString, so 1500.0 is sent as "1500.0" and
                // 12000000.0 as "1.2E7".
                params.put("ReceivedAmount", "" + ReceivedAmount);
                params.put("ModeOfPayment", ModeOfPayment);
                params.put("DealerPaymentOtherDetails", DealerPaymentOtherDetails);

                return params;
            }
        };

        // The shared queue sends the request on its own threads, so this method returns before any
        // response arrives.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to remove one payment, sending the same three-value key used by the save
     * path. When the reply's "error" is false, the local row is deleted too. Failures leave the
     * row in place, so it is tried again on a later broadcast.
     */
    private void deletePaymentDetails(final String PaymentDate, final int DealerNumber, final double ReceivedAmount) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DealerPaymentActivity.URL_DELETE_DEALERPAYMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {
                                // The local delete happens only after the server confirms, so a
                                // row is never lost locally while the server still holds it.
                                db.deleteSelectedPaymentDetails(PaymentDate, DealerNumber, ReceivedAmount);
                                context.sendBroadcast(new Intent("com.intel.dealerpaymentdatasaved"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("PaymentDate", PaymentDate);
                params.put("DealerNumber", "" + DealerNumber);
                params.put("ReceivedAmount", "" + ReceivedAmount);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


}
