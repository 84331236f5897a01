/*
 * Starts and stops periodic polling of a building's real-time endpoint, keeping all mutable state
 * in the shared RealtimeClient. requestRealTimeUpdates stores the interval and a GET request, then
 * resets timers and starts polling. removeRealTimeUpdates clears pending handler work and drops
 * the request.
 */
package es.zaltaren.sdk.realtime.internal;

import es.zaltaren.sdk.communication.HttpRequest;
import es.zaltaren.sdk.realtime.RealTimeListener;
import es.zaltaren.sdk.realtime.RealTimeManager;
import es.zaltaren.sdk.realtime.RealTimeRequest;

/**
 * This class controls how the SDK performs short polling operations in order to keep real-time
 * tracking.
 */
public final class RealTimeManagerImpl implements RealTimeManager {

    /**
     * Saves the current state of this manager: real-time request parameters
     */
    private RealtimeClient state;

    public RealTimeManagerImpl(RealtimeClient state) {
        this.state = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRunning() {
        // Running is judged only by whether a request is stored, so this turns false as soon as
        // removeRealTimeUpdates clears it.
        return state.httpRequest != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestRealTimeUpdates(RealTimeRequest realTimeRequest,
                                       final RealTimeListener realTimeListener) {
        state.pollTime = realTimeRequest.getPollTime();
        String buildingId = realTimeRequest.getBuilding().getIdentifier();
        // For example, a building identifier of 12 gives the relative URL
        // api/v1/realtime/building/12.
        String url = String.format("api/v1/realtime/building/%s", buildingId);

        state.httpRequest = new HttpRequest.Builder()
                .method("GET")
                .url(url)
                .callback(new RealTimeCallback(state, realTimeRequest, realTimeListener))
                .build();

        state.resetTimers();
        state.startPolling();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeRealTimeUpdates() {
        // Passing null removes every pending callback and message on the handler, stopping
        // scheduled polls before the request is dropped.
        state.handler.removeCallbacksAndMessages(null);
        state.httpRequest = null;
    }
}
