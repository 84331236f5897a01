package es.zaltaren.sdk.realtime;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.realtime.RealTimeData;

/**
 * Receives, on the main thread, the result of each poll of a {@link RealTimeManager}.
 */
public interface RealTimeListener {

    void onSuccess(RealTimeData realTimeData);

    void onError(Error error);
}
