package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * Places tomorrow's indent of goods other than milk and curd on route 2.
 */
public class IndentRequest2NonMilkActivity extends IndentRequestNonMilkActivity {
    public static final String URL_DELETE_INDENTREQUEST_NM2 = ConstantURL.constantURL + "deleteIndentRequest2NonMilk.php";

    @Override
    protected String routeKey() {
        return "RouteName2";
    }

    @Override
    protected Class<?> listScreen() {
        return IndentRequestList2NMActivity.class;
    }
}
