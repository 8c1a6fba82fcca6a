/*
 * Quotation report on the shared report screen: it posts to the invoice report endpoint, and
 * because needsDate returns false the date field is hidden.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.Reports;

import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.ConstantURL;

/**
 * Quotation: the goods price list.
 */
public class DealerInvoiceReportActivity extends ReportActivity {
    public static final String URL_REPORT = ConstantURL.constantURL + "getDealerInvoiceReport.php";

    @Override
    protected String reportUrl() {
        return URL_REPORT;
    }

    @Override
    protected boolean needsDate() {
        return false;
    }
}
