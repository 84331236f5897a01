/*
 * Three local servers start on fixed ports (dashboard 18080, hospital 18081, geo 18082), and the
 * activity that the package manager names as launcher is then built and brought to the resumed
 * state. Once the main looper has run its queued work, the window's decor view is drawn into a
 * bitmap, saved as PNG and walked for its visible texts. The servers are stopped in the finally
 * block in reverse order of starting, so their ports are freed even when the launch throws.
 */
package tr.gov.dalrolix.sehirhastaneleri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.DashboardServer;
import standin.GeoServer;
import standin.HospitalServer;

/**
 * The app's start on this machine (README "Start"): the stand-in servers, then the app as its
 * manifest launches it (the application class, then the launcher activity) under Robolectric. It
 * writes a picture of the first screen to target/start-screen.png and prints the screen's visible
 * texts. Not a test (surefire runs it only when named: -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        DashboardServer dashboard = DashboardServer.start(18080);
        HospitalServer hospital = HospitalServer.start(18081);
        GeoServer geo = GeoServer.start(18082);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The activity class comes from the launch intent's component, so whatever the
            // manifest marks as launcher is the one started.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Runs tasks posted during startup so the screen is settled before it is drawn.
            ShadowLooper.idleMainLooper();
            View screen = activity.getWindow().getDecorView();
            // The size comes from the decor view's layout under the configured qualifier: 360 by
            // 640 dp at xhdpi's factor of 2 is 720 by 1280 pixels for the display.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // A relative path resolves against the working directory, and its target folder must
            // already exist or the stream fails to open.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("First screen (" + activity.getClass().getSimpleName() + "): " + file.getAbsolutePath());
            printTexts(screen);
        } finally {
            geo.stop();
            hospital.stop();
            dashboard.stop();
        }
    }

    /**
     * Walks the tree depth first in child order, so texts print in layout order; a view that is
     * not shown is skipped along with its whole subtree, and empty text views print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
