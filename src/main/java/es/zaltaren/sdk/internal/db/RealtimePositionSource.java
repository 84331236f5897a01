package es.zaltaren.sdk.internal.db;

import java.util.List;

/**
 * Access to the `realtime` table: the own positions waiting to be uploaded.
 */
public interface RealtimePositionSource {

    void insert(RealtimePosition... items);

    /**
     * Every stored session id, newest first.
     */
    List<Long> getSessionIds();

    /**
     * At most the 300 newest positions of one user's session.
     */
    List<RealtimePosition> getPositions(String userEmail, long sessionId);

    /**
     * At most the 300 newest positions of one user's session older than beforeTimestamp.
     */
    List<RealtimePosition> getPositionsBefore(String userEmail, long sessionId, long beforeTimestamp);

    void delete(List<RealtimePosition> positionsToDelete);
}
