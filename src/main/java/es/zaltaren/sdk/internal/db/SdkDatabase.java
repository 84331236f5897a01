/*
 * Gives out one Room database per service host and keeps a single open instance across the
 * process. getInstance works out the file name from the URL's host. It reuses the cached instance
 * while the name is unchanged; when the host changes, it closes the cached instance and opens the
 * new file. Opening a version-1 file runs MIGRATION_1_2, which creates model_aps and fills it from
 * building models already stored on disk.
 */
package es.zaltaren.sdk.internal.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.file.FileUtils;
import es.zaltaren.sdk.internal.db.aps.ApsDbRepository;
import es.zaltaren.sdk.v1.proto2.PedometerProto;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

/**
 *
 * Database with tables:
 * <ul>
 *     <li>{@link RealtimePositionSource} : Realtime positions.</li>
 *     <li>{@link ModelApDao} : Access points of the downloaded building models.</li>
 * </ul>
 *
 * To construct, use {@link #getInstance(Context, String)}.
 *
 */
public abstract class SdkDatabase extends RoomDatabase{

    /**
     * databaseName records which file instance was opened with. Both fields are written only
     * inside the synchronized getInstance.
     */
    private static SdkDatabase instance;
    private static String databaseName;

    /**
     * Room runs this when it opens a file at version 1, before SdkDatabase_Impl checks the
     * resulting schema.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            ApsDbRepository repository = ApsDbRepository.create(database);
            // Create new table
            repository.database.execSQL("CREATE TABLE IF NOT EXISTS model_aps (`buildingId` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`buildingId`, `type`, `id`))");
            // Populate database with existing Buildings
            ModelFileLocator fileLocator = repository.diskRepository;
            // Names of the entries under the cache directory "buildings" that the filter accepts;
            // the directory is created first if it is missing.
            List<String> buildingsWithModelDownloaded =
                    Arrays.asList(
                            FileUtils.getOrCreateDirectory(
                                    fileLocator.storage.getCacheDir(),
                                    "buildings"
                            ).list(
                                    fileLocator.new BuildingDirectoryFilter()
                            )
                    );
            for (String it : buildingsWithModelDownloaded) {
                // A building whose batch loads as null is skipped and adds no rows.
                PedometerProto.PedometerBatch apsInBuilding = repository.modelApsReader.loadBatch(it);
                if (apsInBuilding != null) {
                    repository.buildingApsDbInserter.insert(apsInBuilding);
                }
            }
        }
    };

    /**
     * Each service host gets its own file: host x gives "zaltaren-db-x.sqlite". The one hard-coded
     * URL gives plain "zaltaren-db.sqlite". A malformed URL throws IllegalStateException.
     */
    public static synchronized SdkDatabase getInstance(Context applicationContext, String serviceUrl){
        // The host is taken first, so a malformed URL throws before any static state changes.
        String host = extractHost(serviceUrl);
        // getHost drops port and path, so URLs that differ only in those share one file.
        String databaseName = String.format(
                "%s%s%s",
                "zaltaren-db",
                (serviceUrl.equals("https://dashboard.vendor.example") ? "" : String.format("-%s", host)),
                ".sqlite"
        );
        // Reopens only when the computed name differs from the one already open; the previous
        // instance is closed first.
        if (instance == null || !databaseName.equals(SdkDatabase.databaseName)) {
            if (instance != null) {
                instance.close();
            }
            SdkDatabase.databaseName = databaseName;
            instance =
                    (SdkDatabase) Room
                            .databaseBuilder(
                                    applicationContext.getApplicationContext(),
                                    SdkDatabase.class,
                                    SdkDatabase.databaseName
                            )
                            .addMigrations(MIGRATION_1_2)
                            .build();
        }
        return instance;
    }

    public abstract RealtimePositionSource realtimeDao();

    public abstract ModelApDao modelApDao();

    /**
     * Wraps the checked MalformedURLException in an unchecked IllegalStateException.
     */
    private static String extractHost(String serviceUrl) {
        try {
            return (new java.net.URL(serviceUrl)).getHost();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(serviceUrl + " is not a valid url");
        }
    }

}
