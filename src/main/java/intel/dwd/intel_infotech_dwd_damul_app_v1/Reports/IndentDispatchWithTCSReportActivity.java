package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * The goods dispatched on the date, with TCS at the admin configuration's TCS value.
 */
public class IndentDispatchWithTCSReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getIndentDispatchWithTCSReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }
}
