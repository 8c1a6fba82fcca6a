package intel.dwd.intel_infotech_dwd_damul_app_v1;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.Reports.AdminRouteSheetReportActivity;
import intel.dwd.intel_infotech_dwd_damul_app_v1.activities.ReportMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the report menu and its reports. */
public class ReportsTest extends ScreenTestBase {

    static Intent openChild(ReportMenuActivity menu, int group, int child) {
        ExpandableListView list = menu.findViewById(R.id.lvExp);
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        return next[0];
    }

    static void askRouteSheet(ReportMenuActivity menu, String password) {
        ExpandableListView list = menu.findViewById(R.id.lvExp);
        list.expandGroup(5);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 0));
        list.performItemClick(list.getExpandableListAdapter().getChildView(5, 0, false, null, list), flat, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_admin_password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void routeSheetOpensOnlyWithTheServersPassword() {
        localDealer();
        ReportMenuActivity menu = open(ReportMenuActivity.class, null);
        askRouteSheet(menu, "wrong");
        waitForToast("No Access to the Report!!!");
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        askRouteSheet(menu, "route@123");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        assertEquals(AdminRouteSheetReportActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
