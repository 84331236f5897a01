/*
 * Builds the relative path strings for the cache layout: a root under "cache" keyed by the
 * dashboard URL and the API key, and building subfolders below it.
 */
package es.zaltaren.sdk.communication.cache;

import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.utils.common.DeviceUtils;

public final class CachePaths {

    public static String getAppCacheKey() {
        return DeviceUtils.sha1(ApiUrls.DASHBOARD.format());
    }

    public static String getCachePath(String apikey) {
        // Gives "cache/A/B", where A is getAppCacheKey() and B is DeviceUtils.sha1(apikey).
        return String.format("%s/%s/%s", "cache", getAppCacheKey(), DeviceUtils.sha1(apikey));
    }

    public static String getBuildingPath(String buildingIdentifier, String childPath) {
        // For ("b1", "images") this returns "buildings/b1/images"; a null identifier becomes the
        // text "null", since nothing is checked.
        return "buildings/" + buildingIdentifier + "/" + childPath;
    }

    public static String getBuildingSubPath(String buildingIdentifier, String childPath, String childPath2) {
        return "buildings/" + buildingIdentifier + "/" + childPath + "/" + childPath2;
    }
}
