package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * Dealers Statement: indent total, payment total and balance up to the date.
 */
public class AdminDealerStatementReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getAdminDealerStatementReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }
}
