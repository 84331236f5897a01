package es.zaltaren.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.model.URL;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.utils.Handler;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.DashboardServer;

/**
 * What the SDK tests share. As a class rule, the dashboard stand-in runs on port 18080 around the
 * test class; initSdk points the SDK at it with the app's API-key account; idleUntil and await
 * run the main looper (without moving its clock) until the SDK has answered, for 10 s at most.
 * Robolectric drops the main looper's messages when a test ends, and the SDK's download queue
 * waits for theirs: drainDownloads, a last icon download queued behind every download still in
 * flight, leaves none of them for the next test.
 */
public class SdkTests extends ExternalResource {

    public DashboardServer dashboard;

    /** Starts an SDK call that answers through the handler. */
    public interface Call<T> {
        void start(Handler<T> handler);
    }

    @Override
    protected void before() {
        dashboard = DashboardServer.start(18080);
    }

    @Override
    protected void after() {
        dashboard.stop();
    }

    public static void initSdk() {
        ZaltarenSdk.init(RuntimeEnvironment.getApplication());
        ZaltarenSdk.configuration().setDashboardURL("http://localhost:18080");
        ZaltarenSdk.configuration().setApiKey("app@sehirhastaneleri.test", "sh-sdk-key-01");
    }

    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000L);
        }
    }

    /**
     * The value the call hands its handler ("no value" for null), or the Error (returned under the
     * value's type: compare it as an Object); null if none came.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Call<T> call) {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.start(new Handler<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value == null ? "no value" : value);
            }

            @Override
            public void onFailure(Error error) {
                result.set(error);
            }
        });
        idleUntil(() -> result.get() != null);
        return (T) result.get();
    }

    public static Object drainDownloads() {
        return await((Handler<Bitmap> h) -> ZaltarenSdk.communicationManager().fetchPoiCategoryIconNormal(new PoiCategory.Builder()
                .identifier("10").unselectedIcon(new URL("http://localhost:18080/images/icons/10_normal.png")).build(), h));
    }
}
