package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class ConstantURL {
    /**
     * This is a non-final static, so any code can reassign the shared base address at runtime.
     * The system property union.server.url, when set before the screens load, points it elsewhere.
     */
    public static String constantURL = System.getProperty("union.server.url", "http://server.example/app/");
}
