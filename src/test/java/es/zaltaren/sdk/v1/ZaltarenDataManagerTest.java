/*
 * Exercises the v1 data manager against the test server the SDK is set up with. It covers the
 * building and level fetches, one full model download, and two model failures. The helpers into
 * and outcome turn the manager's callbacks into values in AtomicReferences, which the tests poll
 * with idleUntil. The manager and the registry are reached through static accessors, which need
 * the SDK initialised first.
 */
package es.zaltaren.sdk.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static es.zaltaren.sdk.SdkTests.idleUntil;

import android.app.Application;

import cz.msebera.android.httpclient.Header;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.communication.data.ModelFileLocatorFactory;
import es.zaltaren.sdk.internal.SdkRegistry;
import es.zaltaren.sdk.internal.db.BuildingMatches;
import es.zaltaren.sdk.internal.model.BuildingModelStore;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.CartographyCache;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.v1.proto2.PedometerProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The v1 API over the dashboard stand-in: its fetches and its model download queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZaltarenDataManagerTest {

    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Before
    public void initSdk() {
        // Runs before every test rather than once per class, so a test that is run alone still
        // starts after initSdk.
        SdkTests.initSdk();
    }

    /** Delivers the list, or the error code, into result. */
    private static <T> ZaltarenResponseHandler<T> into(final AtomicReference<Object> result) {
        // A success stores the list and a failure stores the boxed status code, so the caller
        // tells them apart by type. The headers, the body and the throwable are dropped.
        return new ZaltarenResponseHandler<T>() {
            @Override
            public void onListReceived(List<T> list) {
                result.set(list);
            }

            @Override
            public void onErrorReceived(int statusCode, Header[] headers, byte[] body, Throwable error) {
                result.set(statusCode);
            }
        };
    }

    /** The model task's outcome: "finish", or the error type's name. */
    private static ZaltarenModelTask.ModelOfBuildingTaskCallback outcome(final AtomicReference<String> result) {
        // Only finish and error set the result; the queue, start, step and cancel callbacks are
        // ignored, so a cancelled task leaves it null.
        return new ZaltarenModelTask.ModelOfBuildingTaskCallback() {
            @Override
            public void onAddedToQueue(String id) {
            }

            @Override
            public void onStarted(String id) {
            }

            @Override
            public void onStep(String id, ZaltarenModelTask.ProcessingSteps step, float percentage) {
            }

            @Override
            public void onFinish(String id) {
                result.set("finish");
            }

            @Override
            public void onError(String id, ZaltarenModelTask.ModelOfBuildingTaskCallback.ErrorType type) {
                // The enum name, such as PROCESSING or DOWNLOADING, is the string that modelErrors
                // compares against.
                result.set(type.name());
            }

            @Override
            public void onCancel(String id) {
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fetchesGiveTheV1Types() throws Exception {
        ZaltarenDataManager manager = ZaltarenDataManager.getZaltarenDataManager();
        AtomicReference<Object> buildings = new AtomicReference<>();
        // The explicit type argument chooses the handler type; the stored list is cast back when
        // it is read.
        manager.fetchBuildings(ZaltarenDataManagerTest.<ZaltarenBuilding>into(buildings));
        idleUntil(() -> buildings.get() != null);
        ZaltarenBuilding building1200 = null;
        Set<String> ids = new TreeSet<>();
        // Each returned building wraps the SDK model. Its identifier is collected, and building
        // 1200 is kept for the levels fetch.
        for (ZaltarenBuilding building : (List<ZaltarenBuilding>) buildings.get()) {
            ids.add(building.getWrapped().getIdentifier());
            if ("1200".equals(building.getWrapped().getIdentifier())) building1200 = building;
        }
        // Other buildings may be returned as well; only 1200 and 1300 are required.
        assertTrue(ids.contains("1200") && ids.contains("1300"));

        AtomicReference<Object> levels = new AtomicReference<>();
        // building1200 would be null if 1200 were missing, but the assertion above fails first in
        // that case.
        manager.fetchLevelsForBuilding(building1200, ZaltarenDataManagerTest.<ZaltarenLevel>into(levels));
        idleUntil(() -> levels.get() != null);
        Set<String> floors = new TreeSet<>();
        for (ZaltarenLevel level : (List<ZaltarenLevel>) levels.get()) {
            floors.add(level.getWrapped().getIdentifier());
        }
        // Unlike the buildings, the floors must match exactly.
        assertEquals(new TreeSet<>(java.util.Arrays.asList("1201", "1202")), floors);
    }

    @Test
    public void modelIsDownloadedUnzippedAndItsAccessPointsStored() throws Exception {
        // Building 1200's model description comes from the client; it is what
        // retrieveModelForBuilding downloads and unzips.
        BuildingModel model = SdkTests.await((Handler<BuildingModel> h) ->
                SdkRegistry.getClient().fetchBuildingInfo("1200", RequestOptions.EMPTY, h));

        AtomicReference<String> result = new AtomicReference<>();
        ZaltarenDataManager.getZaltarenDataManager().retrieveModelForBuilding(model, outcome(result));
        idleUntil(() -> result.get() != null);
        // finish is the only success value; a failure would store its type's name instead.
        assertEquals("finish", result.get());

        // The locator is built from the registry's service configuration to reach the downloaded
        // model's files.
        ModelFileLocator locator = ModelFileLocatorFactory.create(SdkRegistry.getServiceConfig());
        // loadBatch reads the stored batch for 1200; aps is null-checked after the cleanup below.
        PedometerProto.PedometerBatch aps = new BuildingModelStore(locator).loadBatch("1200");
        // Other test classes of the same run download the model themselves.
        new CartographyCache(model, locator).clearDirectory(false);
        assertNotNull(aps);
        List<Long> ble = new ArrayList<>();
        // The reading timestamps are the identifiers passed to findMatchingBuildings.
        for (PedometerProto.Reading reading : aps.getEntriesList()) ble.add(reading.getTimestamp());
        assertTrue(!ble.isEmpty());
        // The rows are written on a background scope.
        final List<Long> ids = ble;
        // The query runs on a separate single-thread executor, not on the test thread.
        Callable<List<BuildingMatches>> query = new Callable<List<BuildingMatches>>() {
            @Override
            public List<BuildingMatches> call() {
                return SdkRegistry.getSecondaryDatabase().findMatchingBuildings(
                        Collections.singletonList("1200"), ids, "ble");
            }
        };
        List<BuildingMatches> matches = new ArrayList<>();
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Polls up to 100 times, 50 ms apart (about 5 s in all), until the background write shows
        // a match. If none appears, matches.get(0) throws.
        for (int i = 0; i < 100 && matches.isEmpty(); i++) {
            Thread.sleep(50);
            matches = background.submit(query).get();
        }
        background.shutdown();
        // Every timestamp is expected to match building 1200, so the match count equals the number
        // of readings.
        assertEquals("1200", matches.get(0).buildingId);
        assertEquals(ble.size(), matches.get(0).matches);
    }

    @Test
    public void modelErrors() throws Exception {
        // A building without a model is refused at once.
        BuildingModel.Builder none = new BuildingModel.Builder();
        // Only the identifier is set. The result is read right after the call, without waiting, so
        // the refusal must be reported synchronously.
        none.identifier = "1300";
        AtomicReference<String> refused = new AtomicReference<>();
        ZaltarenDataManager.getZaltarenDataManager().retrieveModelForBuilding(none.build(), outcome(refused));
        assertEquals("PROCESSING", refused.get());

        // A download that fails, with no model installed before, is a download error.
        BuildingModel.Builder missing = new BuildingModel.Builder();
        missing.identifier = "9999";
        missing.calibrationId = "9999";
        // All calibration fields are set, so the task reaches the download step; its URL points at
        // the local test server.
        missing.calibrationUpdatedAt = new Date(1714554000000L);
        missing.calibrationDownloadUrl = new URL("http://localhost:18080/api/v1/calibrations/models/9999.zip");
        AtomicReference<String> failed = new AtomicReference<>();
        ZaltarenDataManager.getZaltarenDataManager().retrieveModelForBuilding(missing.build(), outcome(failed));
        idleUntil(() -> failed.get() != null);
        // DOWNLOADING names the stage that failed, distinct from the PROCESSING refusal above.
        assertEquals("DOWNLOADING", failed.get());
    }
}
