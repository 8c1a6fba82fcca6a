/*
 * Supplies the hooks the base indent screen consults for the non-milk variant: a filter on goods
 * group, the indent date, the list screen to open next, and whether repeat is shown.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.os.Bundle;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Places tomorrow's indent of goods other than milk and curd on route 1. No repeat here.
 */
public class IndentRequestNonMilkActivity extends IndentRequestActivity {
    public static final String URL_DELETE_INDENTREQUEST_NM = ConstantURL.constantURL + "deleteIndentRequestNonMilk.php";

    @Override
    protected boolean isOffered(String groupName) {
        return !groupName.equals("MILK") && !groupName.equals("CURD");
    }

    @Override
    protected String indentDate(Bundle extras) {
        // The extras are ignored and 86,400,000 ms is added to the device clock, so a call late in
        // the evening yields the next calendar day as dd-MM-yyyy.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(new Date().getTime() + (1000 * 60 * 60 * 24)));
    }

    @Override
    protected Class<?> listScreen() {
        return IndentRequestListNMActivity.class;
    }

    @Override
    protected boolean isRepeatOffered() {
        return false;
    }
}
