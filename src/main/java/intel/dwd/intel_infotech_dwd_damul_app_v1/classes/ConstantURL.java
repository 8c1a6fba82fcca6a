package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class ConstantURL {
    /**
     * This is a non-final static, so any code can reassign the shared base address at runtime.
     */
    public static String constantURL = "http://server.example/app/";
}
