/*
 * Shows a two-level expandable menu of report screens and starts the chosen report activity,
 * passing along the database name this screen received in its launch extras. On creation it reads
 * a dealer expiry date from the local database helper and closes the whole app if that date has
 * passed. It then builds the group and child labels and wires a child-click listener that maps
 * group and child positions to activities. The last group instead opens a password dialog, whose
 * callback posts the password to a server endpoint and opens the route sheet report only if the
 * server grants access.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.AdminDealerStatementReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.AdminRouteSheetReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.DealerInvoiceReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.DealerPaymentReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentDispatchReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentDispatchWithTCSReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.IndentRequestReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.adapters.ExpandableListAdapter;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.TradeDatabaseHelper;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.VolleySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportMenuActivity extends Activity implements AdminPasswordDialog.AdminPasswordDialogListener {

    /**
     * Set once in onCreate from isExpire; it stays false if reading or checking the expiry date
     * throws.
     */
    boolean isExpired = false;
    /**
     * Stays at its initial value when the launch intent carries no extras; it is forwarded to
     * every report activity and to the route sheet screen.
     */
    String DB_NAME = "";
    TradeDatabaseHelper db;

    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    /**
     * Maps each header string to its child labels, so header strings must be unique or a later put
     * replaces an earlier group's children.
     */
    HashMap<String, List<String>> listDataChild;

    private static final String TAG = "ReportMenuActivity";
    /**
     * Built once at class load by appending the script name to the shared base URL.
     */
    public static final String URL_GET_ROUTE_SHEET_ADMIN_PASSWORD = ConstantURL.constantURL + "getRouteSheetAdminPassword.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_menu);

        // Only the "DB_NAME" extra is read; a missing key leaves DB_NAME as whatever
        // Bundle.getString returns for it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            DB_NAME = b.getString("DB_NAME");
        }

        expListView = findViewById(R.id.lvExp);
        db = new TradeDatabaseHelper(this);

        // Any exception here, including one from the helper or from isExpire, is shown as a toast
        // and leaves isExpired false, so the menu still opens.
        try {
            isExpired = isExpire(db.getDealerExpiryDate());
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // exitAppCLICK finishes every activity in this task and then ends the process through
        // System.exit.
        if (isExpired) {
            Toast.makeText(getApplicationContext(), "Application Expired or Disabled!!! Please contact Acme Softworks", Toast.LENGTH_SHORT).show();
            exitAppCLICK();
        }

        // preparing list data
        prepareListData();

        // prepareListData must run before this line because the adapter is given the header list
        // and child map it fills.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list handle the click itself, so tapping a header still
                // expands or collapses its group.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Group and child positions follow the insertion order in prepareListData, so
                // reordering the headers or children there changes which activity each row opens.
                if (groupPosition == 0) {
                    switch (childPosition) {
                        case 0:
                            Bundle b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            Intent i = new Intent(v.getContext(), IndentRequestReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        // Every default branch relaunches this menu without extras, so the new
                        // instance keeps DB_NAME at its initial value.
                        default:
                            i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }

                if (groupPosition == 1) {
                    switch (childPosition) {
                        case 0:
                            Bundle b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            Intent i = new Intent(v.getContext(), IndentDispatchReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        case 1:
                            b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            i = new Intent(v.getContext(), IndentDispatchWithTCSReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        default:
                            i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }

                if(groupPosition == 2){
                    switch (childPosition) {
                        case 0:
                            Bundle b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            Intent i = new Intent(v.getContext(), DealerPaymentReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        default:
                            i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }

                if(groupPosition == 3){
                    switch (childPosition) {
                        case 0:
                            Bundle b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            // Position 3 is the header labelled "Quotation", and its single child
                            // opens the dealer invoice report.
                            Intent i = new Intent(v.getContext(), DealerInvoiceReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        default:
                            i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }

                if(groupPosition == 4){
                    switch (childPosition) {
                        case 0:
                            Bundle b = new Bundle();
                            b.putString("DB_NAME", DB_NAME);
                            Intent i = new Intent(v.getContext(), AdminDealerStatementReportActivity.class);
                            i.putExtras(b);
                            startActivityForResult(i, 0);
                            break;
                        default:
                            i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }
                if (groupPosition == 5) {
                    switch (childPosition) {
                        case 0:
                            // The password check does not run here; it continues when the dialog
                            // calls applyTexts on this activity.
                            openDialog();
                            break;
                        default:
                            Intent i = new Intent(v.getContext(), ReportMenuActivity.class);
                            startActivityForResult(i, 0);
                            break;
                    }
                }

                // Returning false leaves the click unconsumed after the activity has already been
                // started.
                return false;
            }
        });


    }

    /**
     * The tag passed to show is the name the fragment manager stores the dialog under.
     */
    public void openDialog() {
        AdminPasswordDialog adminPasswordDialog = new AdminPasswordDialog();
        adminPasswordDialog.show(getFragmentManager(), "Admin Password");
    }

    /**
     * AdminPasswordDialogListener callback that receives the entered password and passes it
     * unchanged to the server check.
     */
    @Override
    public void applyTexts(String adminPassword) {
            getAdminPasswordForRouteSheetReportView(adminPassword) ;
    }

    /**
     * Shows a progress dialog, then queues a form-encoded POST on the shared Volley queue; both
     * the success and the error listener dismiss the dialog before anything else. Only a reply
     * whose "error" is false and whose "RouteSheetAccess" is true opens the route sheet report. A
     * false flag, a true error, and a network failure each end in a different toast.
     */
    private void getAdminPasswordForRouteSheetReportView(final String adminPassword)
    {
        final ProgressDialog progressDialog = new ProgressDialog(ReportMenuActivity.this);
        progressDialog.setMessage("Checking Admin Access...");
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, URL_GET_ROUTE_SHEET_ADMIN_PASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response){

                        progressDialog.dismiss();
                        try {
                            Log.i(TAG, response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when the key is missing or not a
                            // boolean, which lands in the catch below and shows the exception
                            // message.
                            if (!jsonObject.getBoolean("error")) {

                                // The server checks the password and answers only whether it matches.
                                if(jsonObject.getBoolean("RouteSheetAccess")){
                                    Bundle b = new Bundle();
                                    b.putString("DB_NAME", DB_NAME);
                                    // The password is forwarded so the route sheet screen receives
                                    // the same value that was just checked.
                                    b.putString("AdminPassword", adminPassword);
                                    Intent i = new Intent(getApplicationContext(), AdminRouteSheetReportActivity.class);
                                    i.putExtras(b);
                                    startActivityForResult(i, 0);
                                }
                                else{
                                    Toast.makeText(ReportMenuActivity.this, "No Access to the Report!!!", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Connection Error!!!", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // The database field sent here is a fixed literal, not the DB_NAME field, while
                // the password is the value captured from the dialog callback.
                params.put("DB_NAME", "dwdamuldb");
                params.put("AdminPassword", adminPassword);
                return params;

            }
        };
        // The request runs asynchronously, so this method returns before either listener fires.
        VolleySingleton.getInstance(ReportMenuActivity.this).addToRequestQueue(request);
    }


    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Fresh collections are created on each call, and the adapter built in onCreate is given
        // these instances.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add("Indent Request Report");
        listDataHeader.add("Indent Dispatch Report");
        listDataHeader.add("Payment Report");
        listDataHeader.add("Quotation");
        listDataHeader.add("Dealer Statement");
        listDataHeader.add("Admin Reports");

        List<String> irrl = new ArrayList<String>();
        irrl.add("Indent Request Report");

        List<String> idrl = new ArrayList<String>();
        idrl.add("Indent Dispatch Report");
        idrl.add("Indent Dispatch (with TCS) Report");

        List<String> prl = new ArrayList<String>();
        prl.add("Payment Report");

        List<String> qrl = new ArrayList<String>();
        qrl.add("Download Quotation");

        List<String> dsrl = new ArrayList<String>();
        dsrl.add("Dealers Statement");

        List<String> dar = new ArrayList<String>();
        dar.add("Route Sheet");

        // Each child list is keyed by its header text, which ties it to the matching group
        // position used in the click listener.
        listDataChild.put(listDataHeader.get(0), irrl);
        listDataChild.put(listDataHeader.get(1), idrl);
        listDataChild.put(listDataHeader.get(2), prl);
        listDataChild.put(listDataHeader.get(3), qrl);
        listDataChild.put(listDataHeader.get(4), dsrl);
        listDataChild.put(listDataHeader.get(5), dar);

    }

    /**
     * Returns true only when today is strictly after the expiry date. For an expiry on the 10th,
     * today the 9th gives today < expiry and false, today the 10th gives equal dates and false,
     * and today the 11th gives true. A blank string or one that fails to parse also returns false,
     * so either leaves the app usable.
     */
    private boolean isExpire(String expiredDate) {

        // The trim check also catches strings made only of whitespace, which isEmpty alone would
        // miss.
        if (expiredDate.isEmpty()||expiredDate.trim().equals("")) {
            return false;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // Formatting today's date and parsing it back drops the time of day, so the comparison
            // below works on whole calendar days.
            String today = getToday("dd-MM-yyyy");
            Date expiredDate1 = null;
            Date today1 = null;

            try {
                expiredDate1 = sdf.parse(expiredDate);
                today1 = sdf.parse(today);
                // compareTo below zero means today is before the expiry day.
                if (today1.compareTo(expiredDate1)<0) {
                    return false;
                } else {
                    // The dates are not earlier here, so a nonzero result means today is later
                    // than the expiry day.
                    if (expiredDate1.compareTo(today1)!=0) {
                        return true;
                    }
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Formats the current moment with the caller's SimpleDateFormat pattern in the default locale
     * and time zone; a new formatter is made on every call.
     */
    public static String getToday(String format) {
        Date today = new Date();
        return new SimpleDateFormat(format).format(today);
    }

    /**
     * Called from onCreate when the expiry check passes; finishAffinity closes this task's
     * activities before the process is stopped.
     */
    public void exitAppCLICK() {
        finishAffinity();
        System.exit(0);
    }
}
