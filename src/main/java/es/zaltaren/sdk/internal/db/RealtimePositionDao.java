/*
 * Stores and reads RealtimePosition records in the realtime table through Room. The constructor
 * prepares two statement adapters: an insert that flattens each record into 19 bound columns, and
 * a delete keyed on timestamp. The insert spreads the indoor and outdoor parts over nullable
 * columns. insert and delete each run their whole batch inside one transaction. getSessionIds
 * lists sessions, and the two position queries page through one user's session newest-first, 300
 * rows at a time. They rebuild the indoor and outdoor parts from whichever of their columns are
 * non-null. Every query closes its cursor and releases its RoomSQLiteQuery in a finally block.
 */
package es.zaltaren.sdk.internal.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class RealtimePositionDao implements RealtimePositionSource  {

    /**
     * Shared by both adapters and all queries; transactions are opened and closed on it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RealtimePosition> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<RealtimePosition> deletionAdapter;

    public RealtimePositionDao(RoomDatabase database) {
        this.database = database;
        // Bind indexes 1 to 19 follow the column list in createQuery, so adding or reordering a
        // column means changing both places together.
        insertionAdapter = new EntityInsertionAdapter<RealtimePosition>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, RealtimePosition position) {
                // Each nullable string goes through bindNull instead of being handed to bindString
                // as null.
                if (position.userEmail == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, position.userEmail);
                }
                statement.bindLong(2, position.sessionId);
                statement.bindLong(3, position.timestamp);
                if (position.provider == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, position.provider);
                }
                if (position.deviceId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, position.deviceId);
                }
                statement.bindDouble(6, position.latitude);
                statement.bindDouble(7, position.longitude);
                statement.bindDouble(8, position.accuracy);
                statement.bindDouble(9, position.bearingDegrees);
                statement.bindDouble(10, position.bearingRadians);
                if (position.quality == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, position.quality);
                }
                if (position.bearingQuality == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, position.bearingQuality);
                }
                // Indoor columns are left null when the position has no indoor part
                RealtimePositionIndoor indoor = position.indoor;
                if (indoor != null) {
                    // The cartesian bearing, x and y are written exactly as held by the indoor
                    // part.
                    statement.bindDouble(13, indoor.cartesianBearingDegrees);
                    statement.bindDouble(14, indoor.x);
                    statement.bindDouble(15, indoor.y);
                    if (indoor.buildingId == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, indoor.buildingId);
                    }
                    // Same null handling as buildingId, with the branches written in the other
                    // order.
                    if (indoor.floorId != null) {
                        statement.bindString(17, indoor.floorId);
                    } else {
                        statement.bindNull(17);
                    }
                } else {
                    // All five indoor columns are NULL together; on read, a row with all five NULL
                    // gets no indoor part.
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                }
                // Outdoor columns are left null when the position has no outdoor part
                RealtimePositionOutdoor outdoor = position.outdoor;
                if (outdoor != null) {
                    if (outdoor.closestBuildingId == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, outdoor.closestBuildingId);
                    }
                    // The float snr is widened to double for binding and read back with getFloat.
                    statement.bindDouble(19, outdoor.snr);
                } else {
                    // Both outdoor columns NULL means the row reads back with no outdoor part.
                    statement.bindNull(18);
                    statement.bindNull(19);
                }
            }

            @Override
            public final String createQuery() {
                // OR REPLACE makes a row that clashes with the table's primary key or a unique
                // constraint overwrite the stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `realtime`(`userEmail`,`sessionId`,`timestamp`,`provider`,`deviceId`,`latitude`,`longitude`,`accuracy`,`bearingDegrees`,`bearingRadians`,`quality`,`bearingQuality`,`cartesianBearingDegrees`,`x`,`y`,`buildingId`,`floorId`,`closestBuildingId`,`snr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion binds only the timestamp, so the other fields of the passed records play no
        // part in which rows go.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<RealtimePosition>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, RealtimePosition position) {
                statement.bindLong(1, position.timestamp);
            }

            @Override
            public final String createQuery() {
                // Removes every row with that timestamp, whatever its user or session.
                return "DELETE FROM `realtime` WHERE `timestamp` = ?";
            }
        };
    }

    @Override
    public void insert(RealtimePosition... items) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            // Must come after the insert and before endTransaction, which commits only when the
            // transaction was marked successful.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> getSessionIds() {
        // Takes no bind arguments and spans all users; sessions come back largest id first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT sessionId FROM realtime ORDER BY sessionId DESC", 0);
        Cursor cursor = database.query(query);
        List<Long> sessionIds;
        try {
            sessionIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL sessionId becomes a null list entry, though rows written by insert always
                // have one, since it is bound with bindLong.
                sessionIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return sessionIds;
    }

    @Override
    public List<RealtimePosition> getPositions(String userEmail, long sessionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM realtime WHERE userEmail = ? AND sessionId = ? order by timestamp DESC LIMIT 300", 2);
        // A null email is bound as NULL. In SQL, userEmail = NULL is never true, so a null email
        // returns an empty list.
        if (userEmail == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userEmail);
        }
        query.bindLong(2, sessionId);
        Cursor cursor = database.query(query);
        List<RealtimePosition> positions;
        try {
            // Column positions are looked up by name once, so the order of SELECT * does not
            // matter. getColumnIndexOrThrow throws IllegalArgumentException if a column is
            // missing.
            int userEmailColumn = cursor.getColumnIndexOrThrow("userEmail");
            int sessionIdColumn = cursor.getColumnIndexOrThrow("sessionId");
            int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
            int providerColumn = cursor.getColumnIndexOrThrow("provider");
            int deviceIdColumn = cursor.getColumnIndexOrThrow("deviceId");
            int latitudeColumn = cursor.getColumnIndexOrThrow("latitude");
            int longitudeColumn = cursor.getColumnIndexOrThrow("longitude");
            int accuracyColumn = cursor.getColumnIndexOrThrow("accuracy");
            int bearingDegreesColumn = cursor.getColumnIndexOrThrow("bearingDegrees");
            int bearingRadiansColumn = cursor.getColumnIndexOrThrow("bearingRadians");
            int qualityColumn = cursor.getColumnIndexOrThrow("quality");
            int bearingQualityColumn = cursor.getColumnIndexOrThrow("bearingQuality");
            int cartesianBearingDegreesColumn = cursor.getColumnIndexOrThrow("cartesianBearingDegrees");
            int xColumn = cursor.getColumnIndexOrThrow("x");
            int yColumn = cursor.getColumnIndexOrThrow("y");
            int buildingIdColumn = cursor.getColumnIndexOrThrow("buildingId");
            int floorIdColumn = cursor.getColumnIndexOrThrow("floorId");
            int closestBuildingIdColumn = cursor.getColumnIndexOrThrow("closestBuildingId");
            int snrColumn = cursor.getColumnIndexOrThrow("snr");
            positions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String rowUserEmail = cursor.getString(userEmailColumn);
                long rowSessionId = cursor.getLong(sessionIdColumn);
                long timestamp = cursor.getLong(timestampColumn);
                String provider = cursor.getString(providerColumn);
                String deviceId = cursor.getString(deviceIdColumn);
                double latitude = cursor.getDouble(latitudeColumn);
                double longitude = cursor.getDouble(longitudeColumn);
                double accuracy = cursor.getDouble(accuracyColumn);
                double bearingDegrees = cursor.getDouble(bearingDegreesColumn);
                double bearingRadians = cursor.getDouble(bearingRadiansColumn);
                String quality = cursor.getString(qualityColumn);
                String bearingQuality = cursor.getString(bearingQualityColumn);
                RealtimePositionIndoor indoor;
                // The indoor part is left null only when all five indoor columns are NULL. If any
                // one holds a value, the part is built from all five as stored.
                if (cursor.isNull(cartesianBearingDegreesColumn) && (cursor.isNull(xColumn)
                        && (cursor.isNull(yColumn)
                        && (cursor.isNull(buildingIdColumn) && cursor.isNull(floorIdColumn))))) {
                    indoor = null;
                } else {
                    double cartesianBearingDegrees = cursor.getDouble(cartesianBearingDegreesColumn);
                    double x = cursor.getDouble(xColumn);
                    double y = cursor.getDouble(yColumn);
                    String buildingId = cursor.getString(buildingIdColumn);
                    String floorId = cursor.getString(floorIdColumn);
                    indoor = new RealtimePositionIndoor(cartesianBearingDegrees, x, y, buildingId, floorId);
                }
                RealtimePositionOutdoor outdoor;
                // The outdoor part is left null only when both columns are NULL. The factory
                // always writes an snr for outdoor fixes, so those come back even with a null
                // closest building.
                if (cursor.isNull(closestBuildingIdColumn) && cursor.isNull(snrColumn)) {
                    outdoor = null;
                } else {
                    String closestBuildingId = cursor.getString(closestBuildingIdColumn);
                    // snr is read as a float, matching the field type.
                    float snr = cursor.getFloat(snrColumn);
                    outdoor = new RealtimePositionOutdoor(closestBuildingId, snr);
                }
                positions.add(new RealtimePosition(rowUserEmail, rowSessionId, timestamp, provider, deviceId, latitude, longitude,
                        accuracy, bearingDegrees, bearingRadians, quality, bearingQuality, indoor, outdoor));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return positions;
    }

    @Override
    public List<RealtimePosition> getPositionsBefore(String userEmail, long sessionId, long beforeTimestamp) {
        // Uses the same row mapping as getPositions, so any change to columns or part rebuilding
        // must be made in both methods.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM realtime WHERE userEmail = ? AND sessionId = ?  AND timestamp < ? order by timestamp DESC LIMIT 300", 3);
        if (userEmail == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userEmail);
        }
        query.bindLong(2, sessionId);
        query.bindLong(3, beforeTimestamp);
        Cursor cursor = database.query(query);
        List<RealtimePosition> positions;
        try {
            int userEmailColumn = cursor.getColumnIndexOrThrow("userEmail");
            int sessionIdColumn = cursor.getColumnIndexOrThrow("sessionId");
            int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
            int providerColumn = cursor.getColumnIndexOrThrow("provider");
            int deviceIdColumn = cursor.getColumnIndexOrThrow("deviceId");
            int latitudeColumn = cursor.getColumnIndexOrThrow("latitude");
            int longitudeColumn = cursor.getColumnIndexOrThrow("longitude");
            int accuracyColumn = cursor.getColumnIndexOrThrow("accuracy");
            int bearingDegreesColumn = cursor.getColumnIndexOrThrow("bearingDegrees");
            int bearingRadiansColumn = cursor.getColumnIndexOrThrow("bearingRadians");
            int qualityColumn = cursor.getColumnIndexOrThrow("quality");
            int bearingQualityColumn = cursor.getColumnIndexOrThrow("bearingQuality");
            int cartesianBearingDegreesColumn = cursor.getColumnIndexOrThrow("cartesianBearingDegrees");
            int xColumn = cursor.getColumnIndexOrThrow("x");
            int yColumn = cursor.getColumnIndexOrThrow("y");
            int buildingIdColumn = cursor.getColumnIndexOrThrow("buildingId");
            int floorIdColumn = cursor.getColumnIndexOrThrow("floorId");
            int closestBuildingIdColumn = cursor.getColumnIndexOrThrow("closestBuildingId");
            int snrColumn = cursor.getColumnIndexOrThrow("snr");
            positions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String rowUserEmail = cursor.getString(userEmailColumn);
                long rowSessionId = cursor.getLong(sessionIdColumn);
                long timestamp = cursor.getLong(timestampColumn);
                String provider = cursor.getString(providerColumn);
                String deviceId = cursor.getString(deviceIdColumn);
                double latitude = cursor.getDouble(latitudeColumn);
                double longitude = cursor.getDouble(longitudeColumn);
                double accuracy = cursor.getDouble(accuracyColumn);
                double bearingDegrees = cursor.getDouble(bearingDegreesColumn);
                double bearingRadians = cursor.getDouble(bearingRadiansColumn);
                String quality = cursor.getString(qualityColumn);
                String bearingQuality = cursor.getString(bearingQualityColumn);
                RealtimePositionIndoor indoor;
                if (cursor.isNull(cartesianBearingDegreesColumn) && (cursor.isNull(xColumn)
                        && (cursor.isNull(yColumn)
                        && (cursor.isNull(buildingIdColumn) && cursor.isNull(floorIdColumn))))) {
                    indoor = null;
                } else {
                    double cartesianBearingDegrees = cursor.getDouble(cartesianBearingDegreesColumn);
                    double x = cursor.getDouble(xColumn);
                    double y = cursor.getDouble(yColumn);
                    String buildingId = cursor.getString(buildingIdColumn);
                    String floorId = cursor.getString(floorIdColumn);
                    indoor = new RealtimePositionIndoor(cartesianBearingDegrees, x, y, buildingId, floorId);
                }
                RealtimePositionOutdoor outdoor;
                if (cursor.isNull(closestBuildingIdColumn) && cursor.isNull(snrColumn)) {
                    outdoor = null;
                } else {
                    String closestBuildingId = cursor.getString(closestBuildingIdColumn);
                    float snr = cursor.getFloat(snrColumn);
                    outdoor = new RealtimePositionOutdoor(closestBuildingId, snr);
                }
                positions.add(new RealtimePosition(rowUserEmail, rowSessionId, timestamp, provider, deviceId, latitude, longitude,
                        accuracy, bearingDegrees, bearingRadians, quality, bearingQuality, indoor, outdoor));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return positions;
    }

    @Override
    public void delete(List<RealtimePosition> positionsToDelete) {
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(positionsToDelete);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
