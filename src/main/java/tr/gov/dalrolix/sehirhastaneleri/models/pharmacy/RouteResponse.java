/*
 * Extracts route distance and duration from the "rota" object of a status-0 response and formats
 * the distance with localized unit strings. The constructor keeps the context for that formatting,
 * so getDistanceText needs a non-null context. For a non-zero status, distance and duration stay
 * 0.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;

public class RouteResponse extends ApiResponse {
    private Context context;

    private long distance, duration;

    public RouteResponse(Context context, JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            this.context = context;

            if (getStatus() == 0) {
                JSONObject object = jsonResponse.getJSONObject("rota");
                // distance must be an integer string: "1500" parses, while "12.5" throws
                // NumberFormatException.
                setDistance(Long.valueOf(object.getString("distance")));
                // durationwithtmc is parsed as a double and truncated toward zero, so "125.9"
                // becomes 125.
                setDuration(Double.valueOf(object.getString("durationwithtmc")).longValue());
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    public String getDistanceText() {
        String text;
        // Integer division drops the remainder: 2500 becomes "2" followed by the km string, while
        // 999 stays in meters.
        if (distance >= 1000) {
            text = (distance / 1000) + " " + context.getString(R.string.info_text_km);
        } else {
            text = distance + " " + context.getString(R.string.info_text_meter);
        }
        return text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
