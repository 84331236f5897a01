/*
 * Bundles the four collaborators used for access-point database work: the SQLite database, the
 * model file locator, a BuildingModelStore built on that locator, and a BuildingApsDbInserter
 * built on the ModelApDao. create() is the public way to build one: it takes the database from the
 * caller and pulls the other two dependencies from SdkRegistry. The private constructor throws on
 * any null argument through the Kotlin Intrinsics checks. The fields are public and final, so each
 * instance keeps the same collaborators for its whole life.
 */
package es.zaltaren.sdk.internal.db.aps;

import android.arch.persistence.db.SupportSQLiteDatabase;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.db.ModelApDao;
import es.zaltaren.sdk.internal.model.BuildingApsDbInserter;
import es.zaltaren.sdk.internal.model.BuildingModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class ApsDbRepository {

    public static final Companion COMPANION = new Companion((byte) 0);
    public final SupportSQLiteDatabase database;
    public final ModelFileLocator diskRepository;
    public final BuildingModelStore modelApsReader;
    public final BuildingApsDbInserter buildingApsDbInserter;

    private ApsDbRepository(SupportSQLiteDatabase database, ModelFileLocator modelFileLocator, BuildingModelStore buildingModelStore, BuildingApsDbInserter buildingApsDbInserter) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        Intrinsics.checkParameterIsNotNull(modelFileLocator, "diskRepository");
        Intrinsics.checkParameterIsNotNull(buildingModelStore, "modelApsReader");
        Intrinsics.checkParameterIsNotNull(buildingApsDbInserter, "buildingApsDbInserter");
        this.database = database;
        this.diskRepository = modelFileLocator;
        this.modelApsReader = buildingModelStore;
        this.buildingApsDbInserter = buildingApsDbInserter;
    }

    public static final ApsDbRepository create(SupportSQLiteDatabase dbHelper) {
        Intrinsics.checkParameterIsNotNull(dbHelper, "database");
        // The same locator is stored as diskRepository and also wrapped by the model store, so
        // both fields read model files through one object.
        ModelFileLocator diskRepository = SdkRegistry.getCredentials();
        // Throws at once if the registry has no locator, before the store or inserter is built.
        Intrinsics.checkExpressionValueIsNotNull(diskRepository, "diskRepository");
        BuildingModelStore modelStore = new BuildingModelStore(diskRepository);
        ModelApDao modelApDao = SdkRegistry.getSecondaryDatabase();
        // The DAO from the registry is used only to build the inserter; the repository keeps no
        // direct reference to it.
        Intrinsics.checkExpressionValueIsNotNull(modelApDao, "ZaltarenSdkInternal.modelApsDao()");
        return new ApsDbRepository(dbHelper, diskRepository, modelStore, new BuildingApsDbInserter(modelApDao));
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
