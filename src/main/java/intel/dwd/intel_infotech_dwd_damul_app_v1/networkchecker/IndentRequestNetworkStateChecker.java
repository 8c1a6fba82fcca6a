/*
 * Pushes locally stored indent requests to the server and removes server copies of rows marked for
 * deletion, once a broadcast arrives while Wi-Fi or mobile data is active. onReceive reads the
 * unsynced and the deletable rows from TradeDatabaseHelper and queues one Volley POST per row.
 * Before sending, the save path splits the GST percentage and amount into equal CGST and SGST
 * halves. On a JSON reply whose "error" is false, the callback marks the local row as synced
 * (status 1) or deletes it, then broadcasts a fixed action. Any other outcome leaves the row for a
 * later broadcast.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.IndentRequestActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context and helper fields are replaced on every broadcast. The response callbacks read them
 * when replies arrive.
 */
public class IndentRequestNetworkStateChecker extends BroadcastReceiver {

    private TradeDatabaseHelper db;
    private Context context;
    String DB_NAME="";

    @Override
    public void onReceive(Context context, Intent intent) {

        //getting the context
        this.context = context;

        //getting the db object
        db = new TradeDatabaseHelper(context);


        //getting the connectivity manager
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null value means no network is available, so the method does nothing. Only Wi-Fi and
        // mobile connections continue past the next check.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        //if there is a network
        if (activeNetworkInfo != null) {
            //if connected to wifi or mobile data plan
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //getting all the unsynced Indent Request from the database

                    Cursor cursor = db.getUnsyncedIndentRequest();
                    // An empty cursor skips the loop. getColumnIndexOrThrow throws
                    // IllegalArgumentException if a column name is absent from the query.
                    if (cursor.moveToFirst()) {
                        do {
                            //calling the method to save the indent request to sever
                            saveIndentRequest(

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
                                    cursor.getString(cursor.getColumnIndexOrThrow("GoodsNumber"))

                            );
                        } while (cursor.moveToNext());
                    }


                //getting all the deleteableSyncedIndentRequest from the database
                Cursor deleteableSyncedIndentRequest = db.getDeletesyncedIndentRequest();
                // This query runs as soon as the saves are queued, because the save requests are
                // sent asynchronously and not awaited.
                if (deleteableSyncedIndentRequest.moveToFirst()) {
                    do {
                        //calling the method to delete the indent request to sever
                        deleteIndentRequest(
                                deleteableSyncedIndentRequest.getString(cursor.getColumnIndexOrThrow("InvoiceNumber")),
                                deleteableSyncedIndentRequest.getInt(cursor.getColumnIndexOrThrow("DealerNumber")),
                                deleteableSyncedIndentRequest.getString(cursor.getColumnIndexOrThrow("GoodsName")),
                                deleteableSyncedIndentRequest.getString(cursor.getColumnIndexOrThrow("RouteName"))
                        );
                    } while (deleteableSyncedIndentRequest.moveToNext());
                }
                // Closing is safe once both loops finish, because every request holds its own
                // copies of the row values.
                cursor.close();
                deleteableSyncedIndentRequest.close();
            }
        }
    }


    /**
     * Sends one indent row. Parameter names do not match the columns: InvoiceNumber arrives as
     * IndentRequestNumber, and SalesPriceAfterDiscount arrives as PurchasePriceAfterDiscount,
     * which is the key posted to the server. Errors from the server or the network are ignored, so
     * the row stays unsynced.
     */
    private void saveIndentRequest(final String IndentReceivedDate, final String IndentRequestNumber, final String GroupName,
                          final String GoodsName, final int QuantityInKilo, final double MilkInML, final double QuantityPerLitre,
                          final int GoodsQuantity, final double PurchasePriceAfterDiscount, final double Amount,
                          final double GSTPercentage, final double GSTAmount, final double TotalAmount,
                          final int DealerNumber, final String DealerName, final String DispatchStatus,
                          final String RouteName, final int RouteType, final String GoodsNumber

    ) {
        final double CGSTPercentage, SGSTPercentage, CGSTAmount, SGSTAmount;
        // The GST percentage is split evenly between the two halves, so 18 gives CGST 9 and SGST
        // 9, and 5 gives 2.5 each.
        CGSTPercentage= SGSTPercentage=GSTPercentage/2;
        // The GST amount is halved the same way, so 25.5 gives 12.75 to each half.
        CGSTAmount= SGSTAmount=GSTAmount/2;
        // "#.##" keeps at most two decimals for both halves, dropping trailing zeros, so 9.0
        // formats as "9" and 0.25 as "0.25". Output uses the default locale's decimal separator.
        final DecimalFormat df2= new DecimalFormat("#.##");
        // Volley sends this request on its own threads. The callbacks below run later, after this
        // method has returned.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, IndentRequestActivity.URL_SAVEINDENTREQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {
                                // The row to mark as synced is found by indent number, dealer
                                // number, goods name and route name together.
                                db.updateIndentRequestStatus(IndentRequestNumber, DealerNumber, GoodsName, RouteName, 1);
                                context.sendBroadcast(new Intent("com.intel.memberdatasaved"));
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
            // Volley calls this to build the POST body. The log lines repeat the values about to
            // be sent, except GoodsNumber, which is posted but not logged.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.i("InvoiceDate",IndentReceivedDate);
                Log.i("GroupName",GroupName);
                Log.i("GoodsName",GoodsName);
                Log.i("QuantityInKilo",""+QuantityInKilo);
                Log.i("MilkInML",""+MilkInML);
                Log.i("QuantityPerLitre",""+QuantityPerLitre);
                Log.i("GoodsQuantity",""+GoodsQuantity);
                Log.i("PurchasePrice",""+PurchasePriceAfterDiscount);
                Log.i("Amount",""+Amount);
                Log.i("CGSTPercentage",""+df2.format(CGSTPercentage));
                Log.i("CGSTAmount",""+df2.format(CGSTAmount));
                Log.i("SGSTPercentage",""+df2.format(SGSTPercentage));
                Log.i("SGSTAmount",""+df2.format(SGSTAmount));
                Log.i("TotalAmount",""+TotalAmount);
                Log.i("ZonalName","Dharwad");
                Log.i("RouteName", RouteName);
                Log.i("DealerNumber",""+DealerNumber);
                Log.i("DealerName", DealerName);
                Log.i("DispatchStatus",DispatchStatus);
                Log.i("IndentRequestNumber", IndentRequestNumber);
                Log.i("RouteType", ""+ RouteType);

                // The received date is posted under the key "InvoiceDate".
                params.put("InvoiceDate", IndentReceivedDate);
                params.put("GroupName", GroupName);
                params.put("GoodsName", GoodsName);
                params.put("QuantityInKilo", ""+QuantityInKilo);
                params.put("MilkInML", ""+MilkInML);
                params.put("QuantityPerLitre", ""+QuantityPerLitre);
                params.put("GoodsQuantity", ""+GoodsQuantity);
                // The plain doubles use Double.toString, so an amount of 250.0 goes out as
                // "250.0", while the formatted GST halves drop a trailing ".0".
                params.put("PurchasePriceAfterDiscount", ""+PurchasePriceAfterDiscount);
                params.put("Amount", ""+Amount);
                params.put("CGSTPercentage", ""+df2.format(CGSTPercentage));
                params.put("CGSTAmount", ""+df2.format(CGSTAmount));
                params.put("SGSTPercentage", ""+df2.format(SGSTPercentage));
                params.put("SGSTAmount", ""+df2.format(SGSTAmount));
                params.put("TotalAmount", ""+TotalAmount);
                // The zonal name is a fixed literal and does not come from the database row.
                params.put("ZonalName", "Dharwad");
                params.put("RouteName", RouteName);
                params.put("DealerNumber", ""+DealerNumber);
                params.put("DealerName", DealerName);
                params.put("DispatchStatus", DispatchStatus);
                params.put("IndentRequestNumber", IndentRequestNumber);
                params.put("RouteType", ""+ RouteType);
                params.put("GoodsNumber", GoodsNumber);

                return params;
            }
        };

        // Adds the request to the app-wide queue. No result is returned here; all follow-up work
        // happens in the response callback.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to drop one indent row, posting the indent number, dealer number and goods
     * name. The route name is not posted. It is used only to pick the local row to delete once the
     * server replies with "error" false.
     */
    private void deleteIndentRequest(final String IndentRequestNumber,
                                     final int DealerNumber, final String GoodsName, final String RouteName
    ) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, IndentRequestActivity.URL_DELETE_INDENTREQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {
                                // The local delete uses the same four-value key as the
                                // synced-status update, so it removes exactly the row this request
                                // was built from.
                                db.deleteSelectedIndentRequest(IndentRequestNumber, DealerNumber, GoodsName,RouteName);
                                context.sendBroadcast(new Intent("com.intel.memberdatasaved"));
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
                params.put("IndentRequestNumber", IndentRequestNumber);
                params.put("DealerNumber", ""+DealerNumber);
                params.put("GoodsName", GoodsName);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

}
