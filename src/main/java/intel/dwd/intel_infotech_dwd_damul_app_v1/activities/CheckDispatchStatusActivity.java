package intel.dwd.intel_infotech_dwd_damul_app_v1.activities;

import android.os.Bundle;

/**
 * Dispatch status of the morning route: the evening screen's code with the dealer's route 1.
 */
public class CheckDispatchStatusActivity extends CheckDispatchStatusDayCounterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteName = dealer[6];
    }
}
