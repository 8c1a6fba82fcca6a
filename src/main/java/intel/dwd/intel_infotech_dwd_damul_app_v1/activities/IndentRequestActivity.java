/*
 * Takes the next day's indent for one route. onCreate reads the database name, route name,
 * language, server hour and indent date from the intent, and then getGoods fills a goods list and
 * a spinner in step. Each Add writes one row to the local database, built from the selected goods'
 * price, GST and per-unit values; Repeat copies the latest stored indent of the route. Both then
 * call the network checker. Subclasses change behaviour only through the protected hooks routeKey,
 * isOffered, indentDate, listScreen and isRepeatOffered.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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
import intel.dwd.intel_infotech_dwd_damul_app_v1.networkchecker.IndentRequestNetworkStateChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places the next day's milk indent of route 1 (morning). The evening and non-milk screens extend
 * it and differ only in route key, goods filter, date source and list screen.
 */
public class IndentRequestActivity extends Activity {
    private static final String TAG = "IndentRequest";
    public static final String URL_GET_GOODS = ConstantURL.constantURL + "getGoodsDetailsForIndent.php";
    public static final String URL_SAVEINDENTREQUEST = ConstantURL.constantURL + "saveIndentRequest.php";
    public static final String URL_DELETE_INDENTREQUEST = ConstantURL.constantURL + "deleteIndentRequest.php";
    /** Groups still offered from 18:00 of the server's clock; from 20:00 nothing is offered. */
    public static final List<String> AFTER_6PM_GROUPS = Arrays.asList("MILK", "CURD", "CURD1", "SWEET LASSI", "BUTTER MILK");

    TradeDatabaseHelper db;
    String[] dealer;
    String DB_NAME = "", RouteName, IndentDate, LanguageSelected;
    /**
     * The hour on the server's clock, passed in as text; it drives isOffered and also the after-6
     * and after-8 flags handed to the list screen.
     */
    int hours;
    /**
     * Kept in the same order as the spinner's names, so spinner position i selects goods.get(i).
     */
    List<JSONObject> goods = new ArrayList<>();
    Spinner spGoods;
    EditText etQuantity;

    protected String routeKey() {
        return "RouteName1";
    }

    private int routeType() {
        // Any key other than RouteName2 counts as route 1; the number goes into the stored row and
        // into the invoice number.
        return routeKey().equals("RouteName2") ? 2 : 1;
    }

    protected boolean isOffered(String groupName) {
        // At hour 17 every group is offered. At 19 the first test fails, but 19 < 20 and MILK is
        // in the list, so MILK passes while any group outside the list does not. At 20 or later
        // both tests fail.
        return hours < 18 || (hours < 20 && AFTER_6PM_GROUPS.contains(groupName));
    }

    protected String indentDate(Bundle extras) {
        // Overridable, so a subclass can take the date from a different extra.
        return extras.getString("DateFromServer");
    }

    protected Class<?> listScreen() {
        return IndentRequestListActivity.class;
    }

    protected boolean isRepeatOffered() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_request);
        db = new TradeDatabaseHelper(this);
        dealer = db.getDealerDetails();
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the starting intent must carry extras.
        DB_NAME = extras.getString("DB_NAME");
        RouteName = extras.getString(routeKey());
        LanguageSelected = extras.getString("LanguageSelected", "0");
        // The hours extra must be numeric text, or parseInt throws; when it is absent the hour is
        // 0, which offers every group.
        hours = Integer.parseInt(extras.getString("hours", "0"));
        IndentDate = indentDate(extras);

        ((TextView) findViewById(R.id.tvIndentDate)).setText("Indent for " + IndentDate + " - " + RouteName);
        spGoods = findViewById(R.id.spGoods);
        etQuantity = findViewById(R.id.etQuantity);
        findViewById(R.id.btnAddIndent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addIndent();
            }
        });
        Button btnRepeatIndent = findViewById(R.id.btnRepeatIndent);
        // Hidden when a subclass returns false; the listener is still attached, but a gone button
        // cannot be clicked.
        btnRepeatIndent.setVisibility(isRepeatOffered() ? View.VISIBLE : View.GONE);
        btnRepeatIndent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatIndent();
            }
        });
        findViewById(R.id.btnIndentList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("DB_NAME", DB_NAME);
                bundle.putString("IndentReceivedDate", IndentDate);
                // Stored under this screen's own route key, so the list screen for the same route
                // reads it.
                bundle.putString(routeKey(), RouteName);
                // The flags are sent as the strings true or false; hour 19 gives isAfter6PM true
                // and isAfter8PM false.
                bundle.putString("isAfter6PM", String.valueOf(hours >= 18));
                bundle.putString("isAfter8PM", String.valueOf(hours >= 20));
                startActivity(new Intent(IndentRequestActivity.this, listScreen()).putExtras(bundle));
            }
        });
        // Runs once per creation; goods is only appended to, so the spinner and the list stay
        // aligned as long as this is not called again.
        getGoods();
    }

    /** Loads the server's goods with their current prices and offers those this screen takes. */
    private void getGoods() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_GOODS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An error reply leaves the spinner empty, and addIndent then reports
                            // that there are no goods.
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                List<String> names = new ArrayList<>();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject g = result.getJSONObject(i);
                                    // Goods filtered out here are missing from both lists, which
                                    // keeps the indexes aligned and also stops repeatIndent from
                                    // copying them.
                                    if (isOffered(g.getString("GroupName"))) {
                                        goods.add(g);
                                        // When LanguageSelected is 1 the spinner shows the Kannada
                                        // name; the English GoodsName is still what addIndent
                                        // stores and checks for duplicates.
                                        names.add(g.getString(LanguageSelected.equals("1") ? "GoodsNameKannada" : "GoodsName"));
                                    }
                                }
                                spGoods.setAdapter(new ArrayAdapter<String>(IndentRequestActivity.this, R.layout.spinner_item, names));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "NO RESPONSE!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("DB_NAME", DB_NAME);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void addIndent() {
        String quantity = etQuantity.getText().toString().trim();
        if (TextUtils.isEmpty(quantity)) {
            etQuantity.setError("Required Field...");
            etQuantity.requestFocus();
            return;
        }
        // Guards the goods.get below when the list failed to load or every goods item was filtered
        // out.
        if (goods.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No goods to indent!!!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject g = goods.get(spGoods.getSelectedItemPosition());
            String GoodsName = g.getString("GoodsName");
            // One row per date, dealer, goods name and route; a second Add of the same goods is
            // refused rather than added to the first.
            if (db.checkIndentRequestForDuplicateEntry(IndentDate, dealer[0], GoodsName, RouteName)) {
                Toast.makeText(getApplicationContext(), GoodsName + " is already indented!!!", Toast.LENGTH_LONG).show();
                return;
            }
            int GoodsQuantity = Integer.parseInt(quantity);
            double Price = g.getDouble("Price");
            double GSTPercentage = g.getDouble("GSTPercentage");
            // Worked example: 3 units at 22.5 with 5% GST give Amount 67.5, GSTAmount round(3.375)
            // = 3.38, and a total of round(70.88) = 70.88.
            double Amount = round(GoodsQuantity * Price);
            double GSTAmount = round(Amount * GSTPercentage / 100);
            // The quantity times Kilo is rounded to a whole number, so 3 × 0.5 = 1.5 becomes 2;
            // the row is written with status text pending.
            db.addIndentReceived(IndentDate, invoiceNumber(), g.getString("GroupName"), GoodsName,
                    (int) Math.round(GoodsQuantity * g.getDouble("Kilo")), g.getDouble("MilkInML"), g.getDouble("QuantityPerLitre"),
                    GoodsQuantity, Price, Amount, GSTPercentage, GSTAmount, round(Amount + GSTAmount),
                    Integer.parseInt(dealer[0]), dealer[1], "pending", RouteName, routeType(), 0, g.getInt("GoodsNumber"));
            Toast.makeText(getApplicationContext(), GoodsName + " indented!!!", Toast.LENGTH_SHORT).show();
            etQuantity.setText("");
            // Runs after each successful Add, so the new row is handed to the checker at once.
            sendIndents();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the route's latest indent of milk, curd, sweet lassi and butter milk to this date at
     * the prices of the goods list the server sent, then sends the new rows.
     */
    private void repeatIndent() {
        // The latest stored date for this route; the repeat copies that date's rows to IndentDate.
        String maxDate = db.getMaxIndentRequestedDate(RouteName);
        ArrayList<Integer> goodsNumbers = db.getGoodsNumberForRepeatIndent(RouteName, maxDate);
        for (Integer goodsNumber : goodsNumbers) {
            for (JSONObject g : goods) {
                // A goods number is repeated only when it is in the loaded, filtered goods list;
                // if that list is empty, nothing is copied.
                if (g.optInt("GoodsNumber") == goodsNumber) {
                    // Decimal text keeps SQLite's arithmetic off integer division.
                    String price = String.valueOf(g.optDouble("Price"));
                    // The invoice number is built from the target date IndentDate, not from
                    // maxDate.
                    db.repeatIndentRequestedAfterReceivingPriceFromServer(IndentDate, invoiceNumber(), RouteName, 0, maxDate,
                            String.valueOf(goodsNumber), price, price, String.valueOf(g.optDouble("GSTPercentage")));
                }
            }
        }
        Log.i(TAG, "Repeated the indent of " + maxDate);
        Toast.makeText(getApplicationContext(), "Indent of " + maxDate + " repeated!!!", Toast.LENGTH_SHORT).show();
        sendIndents();
    }

    private String invoiceNumber() {
        // Route 2 gives the indent date text followed by /2, so the two routes of one date get
        // different invoice numbers.
        return IndentDate + "/" + routeType();
    }

    private void sendIndents() {
        // Calls the receiver's onReceive directly with this screen's intent, not through a
        // broadcast.
        new IndentRequestNetworkStateChecker().onReceive(this, getIntent());
    }

    private static double round(double value) {
        // Rounds half up to two decimals: 3.375 becomes 337.5, then 338, then 3.38; negative
        // halves round toward positive infinity, as Math.round does.
        return Math.round(value * 100) / 100.0;
    }
}
