/*
 * Indent report for one date: the shared report screen, posting to the indent request endpoint
 * with the date field shown.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * The dealer's indents of the date.
 */
public class IndentRequestReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getIndentRequestReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }
}
