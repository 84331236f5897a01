/*
 * Each test starts from initSdk's API-key setup and calls one communication-manager method through
 * await, which returns the data or an Error in the same slot. Results are compared with the
 * dashboard's seed data, mostly as sorted identifiers. After each test the right key is set again
 * and one last icon download is awaited, so a changed key or unfinished downloads do not reach the
 * next test. The cache test stops the dashboard and starts a new one on the same port before it
 * ends.
 */
package es.zaltaren.sdk.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static es.zaltaren.sdk.SdkTests.await;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import es.zaltaren.sdk.SdkTests;
import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.communication.cache.store.TimestampedCache;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.CalibrationArea;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.calibration.Scans;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.model.geofencing.EventOccurrence;
import es.zaltaren.sdk.model.organization.OrganizationTheme;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.DashboardServer;

/**
 * The SDK's data jobs through ZaltarenSdk.init and its communication manager, against the dashboard
 * stand-in and its seed building 1200 (floors 1201 and 1202).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunicationManagerTest {

    private static final String EMAIL = "app@sehirhastaneleri.test";

    /**
     * Started once for the class; the cache test swaps its dashboard field for a newly started
     * server.
     */
    @ClassRule
    public static final SdkTests sdk = new SdkTests();

    @Before
    public void initSdk() {
        SdkTests.initSdk();
    }

    @After
    public void drainDownloads() {
        ZaltarenSdk.configuration().setApiKey(EMAIL, "sh-sdk-key-01");
        // A Bitmap shows the dashboard answers again with the restored key, including after the
        // cache test restarted it.
        assertTrue(SdkTests.drainDownloads() instanceof Bitmap);
    }

    private static CommunicationManager manager() {
        return ZaltarenSdk.communicationManager();
    }

    /**
     * An identifier alone is enough for the calls that take a building.
     */
    private static Building building(String id) {
        return new Building.Builder().identifier(id).build();
    }

    private static IndoorBuildingInfo buildingInfo() {
        // The cast holds because building 1200 is indoor in the seed data.
        return (IndoorBuildingInfo) await((Handler<BuildingInfo> h) -> manager().fetchBuildingInfo(building("1200"), h));
    }

    /**
     * Events are identified by numeric id and other resources by identifier. Sorting makes the
     * result independent of the order the dashboard returns.
     */
    private static List<String> ids(Collection<?> resources) {
        List<String> ids = new ArrayList<>();
        for (Object resource : resources) {
            ids.add(resource instanceof ZaltarenEvent ? String.valueOf(((ZaltarenEvent) resource).getId())
                    : ((es.zaltaren.sdk.model.Resource) resource).getIdentifier());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void aWrongApiKeyEndsInTheErrorCallback() throws Exception {
        ZaltarenSdk.configuration().setApiKey(EMAIL, "not-the-key");

        // FORCE_DOWNLOAD bypasses cached buildings, so the wrong key really reaches the dashboard.
        Object result = await((Handler<Collection<Building>> h) -> manager().fetchBuildings(
                Collections.<String, Object>singletonMap(CommunicationOptions.FORCE_DOWNLOAD, true), h));

        assertEquals("User credentials are invalid", ((Error) result).getMessage());
    }

    @Test
    public void buildingsComeFromTheCacheWhileFreshAndNotAfterInvalidation() throws Exception {
        // An hour of max age keeps the fetched buildings fresh for the rest of the test.
        ZaltarenSdk.configuration().setCacheMaxAge(1, TimeUnit.HOURS);
        // SERVER_FIRST fills the cache from the dashboard.
        Object fresh = await((Handler<Collection<Building>> h) -> manager().fetchBuildings(
                Collections.<String, Object>singletonMap(CommunicationOptions.SERVER_FIRST, true), h));
        assertEquals("[1200, 1300]", ids((Collection<?>) fresh).toString());
        // The pause gives the background cache write time to finish before the server goes away.
        Thread.sleep(300);
        // From here on only the cache can answer.
        sdk.dashboard.stop();
        try {
            Object cached = await((Handler<Collection<Building>> h) -> manager().fetchBuildings(h));
            assertEquals("[1200, 1300]", ids((Collection<?>) cached).toString());

            // After invalidation the cache is not used, and with no server the fetch ends in an
            // Error.
            manager().invalidateCache();
            assertTrue(await((Handler<Collection<Building>> h) -> manager().fetchBuildings(h)) instanceof Error);
        } finally {
            // Runs even if an assertion failed, because the class rule only stops the server once
            // all tests are done.
            ZaltarenSdk.configuration().setCacheMaxAge(5, TimeUnit.SECONDS);
            sdk.dashboard = DashboardServer.start(18080);
        }
    }

    @Test
    public void aCachedEntryKeepsItsOwnDataBesideOneWhoseNameContainsIt() throws Exception {
        // Entries live in a directory under the app's cache dir.
        TimestampedCache cache = new TimestampedCache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "entries"));
        // "data.json" ends with "a.json", so this pair checks that each key reads back only its
        // own content.
        cache.putStream("data.json", new ByteArrayInputStream("data".getBytes()));
        cache.putStream("a.json", new ByteArrayInputStream("a".getBytes()));
        // the cache writes in the background, in order
        CountDownLatch written = new CountDownLatch(1);
        // AsyncTask.execute queues on the serial executor, so this task runs only after both
        // queued writes.
        AsyncTask.execute(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));

        // With "\\A" as the delimiter, next() returns the whole stream.
        assertEquals("data", new Scanner(cache.getStream("data.json").content).useDelimiter("\\A").next());
        assertEquals("a", new Scanner(cache.getStream("a.json").content).useDelimiter("\\A").next());
    }

    @Test
    public void buildingInfoHasFloorsCategorizedPoisEventsAndRouteGraphs() throws Exception {
        IndoorBuildingInfo info = buildingInfo();

        assertEquals("[1201, 1202]", ids(info.getFloors()).toString());
        assertEquals("[1230, 1231]", ids(info.getEvents()).toString());
        Poi entrance = null;
        for (Poi poi : info.getIndoorPOIs()) {
            if (poi.getIdentifier().equals("1210")) {
                entrance = poi;
            }
        }
        // The category name holds JSON text with entries per language; only the English one is
        // checked.
        assertEquals("mainentrance", entrance.getCategory().getCode());
        assertTrue(entrance.getCategory().getName().contains("\"EN\":\"Main Entrance\""));
        assertEquals("1201", entrance.getFloorIdentifier());
        // All links both ways; the accessible graph lacks the stairs.
        assertEquals(18, info.options.firstGraph.getEdges().size());
        // 18 - 16 = 2 edges: one stairs link, counted in both directions.
        assertEquals(16, info.options.secondGraph.getEdges().size());
    }

    @Test
    public void floorsPoisCategoriesAndEventsOfABuilding() throws Exception {
        Building building = building("1200");

        assertEquals("[1201, 1202]", ids((Collection<?>) await((Handler<Collection<Floor>> h) -> manager().fetchFloorsFromBuilding(building, h))).toString());
        Collection<?> indoor = (Collection<?>) await((Handler<Collection<Poi>> h) -> manager().fetchIndoorPOIsFromBuilding(building, h));
        // Seven indoor POIs, each with a non-empty category code.
        assertEquals("[1210, 1211, 1212, 1213, 1214, 1215, 1216]", ids(indoor).toString());
        for (Object poi : indoor) {
            assertFalse(((Poi) poi).getCategory().getCode().isEmpty());
        }
        Collection<?> outdoor = (Collection<?>) await((Handler<Collection<Poi>> h) -> manager().fetchOutdoorPOIsFromBuilding(building, h));
        // Only the first outdoor POI is checked.
        assertEquals("parking", ((Poi) outdoor.iterator().next()).getCategory().getCode());
        // The seed has six POI categories.
        assertEquals(6, ((Collection<?>) await((Handler<Collection<PoiCategory>> h) -> manager().fetchPoiCategories(h))).size());
        assertEquals("[1230, 1231]", ids((Collection<?>) await((Handler<Collection<ZaltarenEvent>> h) -> manager().fetchEventsFromBuilding(building, h))).toString());
    }

    @Test
    public void floorMapsAndBothCategoryIconsAreBitmaps() throws Exception {
        IndoorBuildingInfo info = buildingInfo();
        Floor floor = info.getFloors().iterator().next();
        PoiCategory category = info.getIndoorPOIs().iterator().next().getCategory();

        Bitmap map = (Bitmap) await((Handler<Bitmap> h) -> manager().fetchMapFromFloor(floor, h));
        Bitmap normal = (Bitmap) await((Handler<Bitmap> h) -> manager().fetchPoiCategoryIconNormal(category, h));
        Bitmap selected = (Bitmap) await((Handler<Bitmap> h) -> manager().fetchPoiCategoryIconSelected(category, h));

        assertEquals(160, map.getWidth());
        // The seed's selected icons are the normal ones at half brightness.
        int normalColor = normal.getPixel(24, 24);
        assertEquals(Color.rgb(Color.red(normalColor) / 2, Color.green(normalColor) / 2, Color.blue(normalColor) / 2),
                selected.getPixel(24, 24));
    }

    @Test
    public void anEventSeenIsThenClickedAndConverted() throws Exception {
        ZaltarenEvent event = buildingInfo().getEvents().iterator().next();

        EventOccurrence seen = (EventOccurrence) await((Handler<EventOccurrence> h) -> manager().eventSeen(event, h));
        // The id assigned by the dashboard is what the later calls send.
        assertTrue(seen.hasId());
        // eventConverted returns false for an occurrence that has only been seen; after
        // eventClicked the same call goes through.
        assertFalse(manager().eventConverted(seen, new es.zaltaren.sdk.utils.Handler<EventOccurrence>() {
            @Override
            public void onSuccess(EventOccurrence object) {
            }

            @Override
            public void onFailure(Error error) {
            }
        }));
        EventOccurrence clicked = (EventOccurrence) await((Handler<EventOccurrence> h) -> manager().eventClicked(seen, h));
        // Clicking keeps the occurrence's id.
        assertEquals(seen.getId(), clicked.getId());
        assertTrue(clicked.isClicked());
        EventOccurrence converted = (EventOccurrence) await((Handler<EventOccurrence> h) -> manager().eventConverted(seen, h));
        assertTrue(converted.isConverted());
    }

    @Test
    public void organizationThemeComesWithItsColours() throws Exception {
        OrganizationTheme theme = (OrganizationTheme) await((Handler<OrganizationTheme> h) -> manager().fetchOrganizationTheme(h));

        assertEquals("Şehir Hastaneleri", theme.getName());
        assertEquals("#1e5aa8", theme.getColors().primary);
    }

    @Test
    public void railWidthIsUpdatedWithinOneToTwelveMetres() throws Exception {
        Building building = building("1200");

        // 12.5 is above 12, so updateRailWidth returns false, even with a null handler.
        assertFalse(manager().updateRailWidth(building, 12.5f, null));
        // A successful update answers with null, which await turns into "no value".
        assertEquals("no value", await((Handler<Object> h) -> manager().updateRailWidth(building, 3.5f, h)));
        // Read back exactly, with a delta of 0.
        assertEquals(3.5f, (Float) await((Handler<Float> h) -> manager().fetchRailWidth(building, h)), 0);
    }

    @Test
    public void calibratedAreasAndScansOfAFloor() throws Exception {
        Building building = building("1200");
        Floor floor = buildingInfo().getFloors().iterator().next();

        @SuppressWarnings("unchecked")
        List<CalibrationArea> areas = (List<CalibrationArea>) await((Handler<Collection<CalibrationArea>> h) -> manager().fetchCalibratedArea(building, floor, h));
        // The first calibrated area has four points.
        assertEquals(4, areas.get(0).getPoints().size());
        Scans scans = (Scans) await((Handler<Scans> h) -> manager().fetchCalibrationBleScans(building, floor, h));
        // The seed has five grid cells and five scan points for this floor.
        assertEquals(5, scans.getGrid().cells.size());
        assertEquals(5, scans.getPoints().size());
    }

    @Test
    public void theRawExecutorGetsAPathOfTheDashboard() throws Exception {
        // The url is a relative path, and the executor sends it to the configured dashboard.
        Object body = await((Handler<InputStream> h) -> manager().getHttpRequestExecutor().execute(
                RuntimeEnvironment.getApplication(), new HttpRequest.Builder().url("api/v1/projects/1200/floors").callback(h).build()));

        // The raw body is the JSON array of building 1200's two floors.
        assertEquals(2, new JSONArray(new Scanner((InputStream) body).useDelimiter("\\A").next()).length());
    }

    @Test
    public void theRawExecutorUploadsAFileOfAPost() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.txt");
        Files.write(file.toPath(), "walk".getBytes());

        // A File value in requestParams is sent as an uploaded file under that form field.
        await((Handler<InputStream> h) -> manager().getHttpRequestExecutor().execute(
                RuntimeEnvironment.getApplication(), new HttpRequest.Builder().url("api/v1/buildings/1200/sim_files").method("POST")
                        .requestParams(Collections.<String, Object>singletonMap("sim_file[attachment]", file)).callback(h).build()));

        // The dashboard keeps the uploaded file's name.
        assertEquals("[upload.txt]", sdk.dashboard.simFiles("1200").toString());
    }
}
