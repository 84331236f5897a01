package es.zaltaren.sdk.realtime.internal;

import java.util.List;

/**
 * The real-time answer: the last position of each device in the building.
 */
final class RealTimeResponse {
    List<RealTimeEntry> entries;
}
