package es.zaltaren.sdk.realtime;

/**
 * Polls the dashboard for the positions that the devices in a building publish.
 */
public interface RealTimeManager {

    /**
     * @return true between {@link #requestRealTimeUpdates} and {@link #removeRealTimeUpdates()}.
     */
    boolean isRunning();

    /**
     * Starts polling at once and then every {@link RealTimeRequest#getPollTime()} ms, replacing
     * any polling in course.
     */
    void requestRealTimeUpdates(RealTimeRequest realTimeRequest, RealTimeListener realTimeListener);

    void removeRealTimeUpdates();
}
