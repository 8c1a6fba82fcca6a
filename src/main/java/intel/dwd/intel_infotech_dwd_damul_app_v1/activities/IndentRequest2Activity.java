package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

/**
 * Places the next day's milk indent of route 2 (evening).
 */
public class IndentRequest2Activity extends IndentRequestActivity {
    @Override
    protected String routeKey() {
        return "RouteName2";
    }

    @Override
    protected Class<?> listScreen() {
        return IndentRequestList2Activity.class;
    }
}
