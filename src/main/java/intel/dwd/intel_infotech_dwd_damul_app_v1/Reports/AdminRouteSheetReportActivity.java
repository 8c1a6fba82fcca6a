package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * Route Sheet: per goods, the quantity all dealers indented on the dealer's route 1 for the date.
 */
public class AdminRouteSheetReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getAdminRouteSheetReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }
}
