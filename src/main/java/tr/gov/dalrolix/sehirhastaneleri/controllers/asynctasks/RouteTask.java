/*
 * Requests a route between two points by GET and parses the reply into a RouteResponse. The url is
 * fixed in the constructor. Unlike the other parsers here, RouteResponse also receives the
 * Context.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks;

import android.content.Context;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.RouteResponse;

public class RouteTask extends BaseTask<RouteResponse, String> {

    private final String url;

    public RouteTask(Context context,
                         String key,
                         Callback<RouteResponse> listener,
                         double lat1,
                         double lon1,
                         double lat2,
                         double lon2)
    {
        super(context, listener);
        // The points are joined as lat1/lon1,lat2/lon2 using Double.toString. For example, (41.0,
        // 29.0) to (39.9, 32.8) gives "41.0/29.0,39.9/32.8".
        this.url = getContext().getString(R.string.locationbox_services) + key +
                getContext().getString(R.string.locationbox_parameter_cmdParameter) +
                getContext().getString(R.string.locationbox_command_Rota) +
                getContext().getString(R.string.locationbox_parameter_typeParameter) +
                getContext().getString(R.string.locationbox_parameter_pointsParameter) +
                lat1 + "/" +
                lon1 + "," +
                lat2 + "/" +
                lon2;
    }

    protected String requestRoute(Void... params) {
        return getJson(url, EConnectionType.HTTP);
    }

    public RouteResponse parseRoute(JSONObject root) {
        // The Context given to the constructor is handed to RouteResponse. Parsing runs on the
        // main thread inside onPostExecute.
        return new RouteResponse(getContext(), root);
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestRoute(params);
    }

    @Override
    public RouteResponse parseResponse(JSONObject root) {
        return parseRoute(root);
    }
}
