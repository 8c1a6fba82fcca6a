package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * The goods dispatched to the dealer on the date.
 */
public class IndentDispatchReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getIndentDispatchReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }
}
