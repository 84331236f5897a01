/*
 * Parses the answer of one poll into RealTimeEntry objects and maps them to RealTimeData through
 * RealTimeMapper. It then hands either that data or an error to the listener. Each callback
 * belongs to the HttpRequest held by the shared RealtimeClient. isCurrent drops answers that
 * arrive after that request was cleared or now holds another callback. Both outcomes schedule the
 * next poll, so polling goes on after errors.
 */
package es.zaltaren.sdk.realtime.internal;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.realtime.RealTimeListener;
import es.zaltaren.sdk.realtime.RealTimeRequest;
import es.zaltaren.sdk.utils.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handles the answer of one poll: {"positions": [{"device_id", "timestamp", "floor_id", "lat",
 * "lng", "x", "y", "bearing"}]}. The HTTP layer calls it on the main thread. After the answer the
 * next poll is scheduled, unless the polling was stopped or replaced meanwhile.
 */
final class RealTimeCallback implements Handler<InputStream> {

    private final RealtimeClient state;
    private final RealTimeRequest request;
    private final RealTimeListener listener;

    RealTimeCallback(RealtimeClient state, RealTimeRequest request, RealTimeListener listener) {
        this.state = state;
        this.request = request;
        this.listener = listener;
    }

    private boolean isCurrent() {
        // Compares by identity: when there is no request, or the request holds another callback,
        // this is false.
        return state.httpRequest != null && state.httpRequest.getCallback() == this;
    }

    @Override
    public void onSuccess(InputStream inputStream) {
        if (!isCurrent()) {
            return;
        }
        try {
            JSONArray positions = new JSONObject(state.parser.parse(inputStream)).getJSONArray("positions");
            RealTimeResponse response = new RealTimeResponse();
            response.entries = new ArrayList<>();
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.getJSONObject(i);
                RealTimeEntry entry = new RealTimeEntry();
                entry.deviceId = position.getString("device_id");
                entry.timestamp = position.getString("timestamp");
                // Only floor_id, x, y and bearing are optional. A missing floor gives an empty
                // string, which marks an outdoor entry, and missing numbers give 0. A missing
                // device_id, timestamp, lat or lng throws JSONException.
                entry.floorIdentifier = position.optString("floor_id");
                entry.latitude = position.getDouble("lat");
                entry.longitude = position.getDouble("lng");
                entry.x = position.optDouble("x", 0);
                entry.y = position.optDouble("y", 0);
                entry.bearing = position.optDouble("bearing", 0);
                response.entries.add(entry);
            }
            listener.onSuccess(RealTimeMapper.toRealTimeData(request.getBuilding(), response));
        } catch (JSONException e) {
            listener.onError(ErrorFactory.jsonError(e));
        }
        state.scheduleNextPoll();
    }

    @Override
    public void onFailure(Error error) {
        if (!isCurrent()) {
            return;
        }
        listener.onError(error);
        state.scheduleNextPoll();
    }
}
