/*
 * Drives a report screen whose subclass chooses only the endpoint and whether a date is shown.
 * onCreate reads the database name and admin password from the intent, loads the local dealer row
 * and fills in today's date. The Show button then posts these values with the date to reportUrl()
 * and fills the list from the reply. Each server row is an array of cells that is joined into one
 * text line.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared report screen: a date (today by default, when the report needs one), a Show button and
 * the rows the server computes for the local dealer, one line each.
 */
public abstract class ReportActivity extends Activity {
    String DB_NAME = "";
    /** Handed on by the report menu once the server accepted it; the route sheet needs it. */
    String AdminPassword = "";
    EditText etReportDate;
    ListView lvReport;
    String[] dealer;

    /**
     * The endpoint that showReport posts to; each subclass returns its own.
     */
    protected abstract String reportUrl();

    /**
     * A subclass returns false to hide the date field; the hidden field still holds today's date,
     * and that text is still sent as ReportDate.
     */
    protected boolean needsDate() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DB_NAME = extras.getString("DB_NAME");
            // Defaults to an empty string when the menu passed no password, so getParams has a
            // string to send.
            AdminPassword = extras.getString("AdminPassword", "");
        }
        // Read once here; getParams later sends index 0 as DealerNumber and index 6 as RouteName,
        // so the row needs at least seven entries.
        dealer = new TradeDatabaseHelper(this).getDealerDetails();
        etReportDate = findViewById(R.id.etReportDate);
        // Pattern dd-MM-yyyy; this text, as the user leaves it, is what the request sends as
        // ReportDate.
        etReportDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        etReportDate.setVisibility(needsDate() ? View.VISIBLE : View.GONE);
        lvReport = findViewById(R.id.lvReport);
        findViewById(R.id.btnShowReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport(etReportDate.getText().toString().trim());
            }
        });
    }

    private void showReport(final String ReportDate) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Report...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, reportUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so that the dialog closes whether or not the
                        // body parses.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When the reply sets error to true, the list keeps whatever it showed
                            // before and no message appears.
                            if (!jsonObject.getBoolean("error")) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                List<String> rows = new ArrayList<>();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONArray cells = result.getJSONArray(i);
                                    // A row of cells A, 10, 220 becomes "A | 10 | 220"; an empty
                                    // cell array makes getString(0) throw, which lands in the
                                    // catch below.
                                    StringBuilder row = new StringBuilder(cells.getString(0));
                                    for (int c = 1; c < cells.length(); c++) {
                                        row.append(" | ").append(cells.getString(c));
                                    }
                                    rows.add(row.toString());
                                }
                                // An empty result still replaces the adapter below, so the old
                                // rows are cleared as well as the toast being shown.
                                if (rows.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "No Data to display", Toast.LENGTH_SHORT).show();
                                }
                                lvReport.setAdapter(new ArrayAdapter<String>(ReportActivity.this, R.layout.spinner_item, rows));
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
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("DB_NAME", DB_NAME);
                params.put("DealerNumber", dealer[0]);
                params.put("RouteName", dealer[6]);
                params.put("ReportDate", ReportDate);
                params.put("AdminPassword", AdminPassword);
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
