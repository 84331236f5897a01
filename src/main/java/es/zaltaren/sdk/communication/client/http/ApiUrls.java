package es.zaltaren.sdk.communication.client.http;

/**
 * ApiUrls are built by 'appending' children UrlPaths by relative paths to produce absolute paths.
 */
public final class ApiUrls {

    /**
     * All Urls reference this.
     */
    public static final UrlPath DASHBOARD = new UrlPath("https://dashboard.vendor.example");

    /**
     * All API requests will be made to api/v1 relative to DASHBOARD.
     */
    public static final UrlPath API = DASHBOARD.child("/api/v1/");
    /**
     * Login requests will be made to sign_in relative to API
     */
    public static final UrlPath SIGN_IN = API.child("/sign_in");
    /**
     * Logout requests will be made to sign_out relative to API
     */
    public static final UrlPath SIGN_OUT = API.child("/sign_out");
    public static final UrlPath ACCESS_TOKENS = API.child("/auth/access_tokens");
    public static final UrlPath ACCESS_TOKENS_APIKEY = API.child("/auth/access_tokens_apikey");
    public static final UrlPath ORGANIZATION = API.child("/auth/organizations/%s");


    public static final UrlPath POI_CATEGORIES = API.child("/poi_categories/");
    public static final UrlPath SELECTED = POI_CATEGORIES.child("/selected/");
    public static final UrlPath NORMAL = POI_CATEGORIES.child("/normal/");

    public static final UrlPath PROJECTS = API.child("/projects/");
    /**
     * PROJECT and its children carry one %s: EVENTS.format("42") gives
     * "<base>/api/v1/projects/42/events".
     */
    public static final UrlPath PROJECT = PROJECTS.child("/%s/");

    public static final UrlPath EVENTS = PROJECT.child("/events/");


    public static final UrlPath FLOORS = PROJECT.child("/floors/");
    public static final UrlPath POINTS_OF_INTEREST = PROJECT.child("/points_of_interest/");
    public static final UrlPath EXTERIOR_POIS = PROJECT.child("/exterior_pois/");
    public static final UrlPath PATHS = PROJECT.child("/paths/");


    public static final UrlPath SIM_FILES = API.child("/buildings/%s/sim_files");
    public static final UrlPath REALTIME_METADATA = API.child("/realtime/metadata");
    /**
     * A query string stays inside the path: format("7") gives "<base>/api/v1/calibrations?b=7".
     */
    public static final UrlPath CALIBRATIONS_QUERY = API.child("/calibrations?b=%s");
    /**
     * A child without a leading slash joins the same way, since format always inserts the "/".
     */
    public static final UrlPath EVENT_OCCURRENCES = API.child("events/%s/occurrences");
    public static final UrlPath OCCURRENCE_CLICK = API.child("occurrences/%s/click");
    public static final UrlPath OCCURRENCE_CONVERSION = API.child("occurrences/%s/conversion");
    public static final UrlPath REALTIME_POSITIONS = API.child("realtime/positions?%s");

    public static final UrlPath CALIBRATED_AREA = API.child("calibrations/floor/%s/calibratedArea");

    public static final UrlPath WIFI_SCANS = API.child("calibrations/scans/wifi?cell_size=2&floor_id=%s");
    public static final UrlPath BLE_SCANS = API.child("calibrations/scans/ble?cell_size=2&floor_id=%s");
    public static final UrlPath RAIL_WIDTH = API.child("calibrations/rail_width/%s");
    public static final UrlPath BUILDING_CALIBRATION = API.child("calibrations/building/%s");
    public static final UrlPath CALIBRATIONS = API.child("calibrations");
    public static final UrlPath DELETE_CALIBRATIONS = API.child("calibrations/delete_calibrations");

    public static final UrlPath SCANS = API.child("calibrations/scans?floor_id=%s&type=%s");
    /**
     * Two %s, filled in order: floor id, then type.
     */
    public static final UrlPath USED_SCANS = API.child("calibrations/scans?floor_id=%s&type=%s&state=USED&state=TRAIN_USED&state=WAITING&state=TRAINING");

    /**
     * Only DASHBOARD changes; every other path reads it through its parent chain on each format
     * call, so all follow. The value is stored as given, so pass it without a trailing slash.
     */
    public static void setBaseUrl(String baseUrl) {
        DASHBOARD.path = baseUrl;
    }

    public static final class UrlPath {
        private UrlPath parent;
        /**
         * Volatile, so a base set by setBaseUrl is seen by format on other threads.
         */
        volatile String path;


        UrlPath(String path) {
            // Strips one leading and one trailing slash: "/api/v1/" becomes "api/v1".
            this.path = trimSlashes(path.startsWith("/") ? path.substring(1, path.length()) : path);
        }

        private static String trimSlashes(String path) {
            return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        }

        private UrlPath(UrlPath parent, String path) {
            this(path);
            this.parent = parent;
        }

        /**
         * Format this UrlPath and apply optional extra to the result.
         * @param args String format varargs
         * @return Absolute formatted path.
         */
        public final String format(String... args) {
            String path;
            if (parent == null) {
                path = this.path;
            } else {
                // Rebuilt on every call, so a change of base url applies at once.
                path = parent.format() + "/" + this.path;
            }
            // Without args the path is returned as is, with any %s left literal; with args they
            // fill every placeholder along the chain, parents included.
            return args == null || args.length <= 0 ? path : String.format(path, (Object[]) args);
        }

        /**
         * Format this UrlPath and append a relative path to generate a new Uri.
         * @param path The relative path to produce an absolute path.
         */
        public final String resolve(String path) {
            // resolve("x") and resolve("/x/") both give format() + "/x"; placeholders in this path
            // stay unfilled.
            String childPath = trimSlashes(path.startsWith("/") ? path : "/" + path);
            return format() + childPath;
        }

        /**
         * Create child UrlPath relative to this instance.
         * @param path The relative path to this instance.
         * @return UrlPath as 'path' relative to 'this'.
         */
        public final UrlPath child(String path) {
            return new UrlPath(this, path);
        }
    }
}
