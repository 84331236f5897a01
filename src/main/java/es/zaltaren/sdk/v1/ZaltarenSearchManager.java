package es.zaltaren.sdk.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * v1 search over POIs by their custom fields.
 */
@Deprecated
public final class ZaltarenSearchManager {

    /** How the filters of a search combine: all of them must match, or any one. */
    public enum FilterMode {
        ALL, ANY
    }

    public static final FilterMode DEFAULT_FILTER_MODE = FilterMode.ALL;

    /** A custom field that must hold the given value. */
    public static final class KeyValueFilter {
        public final String key;
        public final String value;

        public KeyValueFilter(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private ZaltarenSearchManager() {
    }

    /**
     * @return the POIs whose custom fields match the filters, in their order; a null mode counts
     * as the default.
     */
    public static <T extends ZaltarenPOI> List<T> filterCustomFieldsOfPOIs(
            List<T> pois, List<KeyValueFilter> filters, FilterMode mode) {
        boolean any = mode == FilterMode.ANY;
        List<T> result = new ArrayList<>();
        for (T poi : pois) {
            Map<String, String> fields = poi.getWrapped().getCustomFields();
            boolean matches = !any;
            for (KeyValueFilter filter : filters) {
                boolean match = filter.value != null && filter.value.equals(fields.get(filter.key));
                if (match == any) {
                    matches = any;
                    break;
                }
            }
            if (matches) {
                result.add(poi);
            }
        }
        return result;
    }
}
