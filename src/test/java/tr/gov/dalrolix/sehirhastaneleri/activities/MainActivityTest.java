/*
 * MainActivity is exercised after sign-in, relying on Screens for setup, navigation, polling and
 * the hospital server. The tests cover drawer navigation and logout, pharmacy access gated by
 * location permission and GPS, a notification action that opens the next appointment's card, and
 * push registration reaching the server under the TCKN 10000000146. The drawer is animated by hand
 * through slide(), and the registration test holds back background tasks so their order relative
 * to pausing and resuming can be controlled.
 */
package tr.gov.dalrolix.sehirhastaneleri.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AboutContentFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AboutUsFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AnnouncementListFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AppointmentCardFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AppointmentTabsFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.PharmacyFragment;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDrawerLayout;
import tr.gov.dalrolix.sehirhastaneleri.receivers.NavigationActionReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One static rule serves as both class rule and test rule, so it applies around the whole
     * class and around each test.
     */
    @ClassRule
    @Rule
    public static final TestRule screens = Screens.rule();

    /** Runs the drawer's slide frame by frame, as drawing does. */
    static void slide(DuoDrawerLayout drawer) {
        // Thirty frames of 20 ms each give the drawer 600 ms of animation time; computeScroll
        // advances the scroller and each idle moves the looper's clock forward.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void drawerOpensThePagesAndLogoutReturnsToLogin() {
        MainActivity main = Screens.signedIn(false);
        DuoDrawerLayout drawer = main.findViewById(R.id.drawer);
        TextView header = main.findViewById(R.id.duo_view_header_text_title);
        assertEquals("Ayşe Yılmaz", header.getText().toString());
        // The menu button starts the drawer opening; it reports open only after slide() has run
        // the animation.
        page(main).getView().findViewById(R.id.imageButton_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Screens.menu(main, 1);
        slide(drawer);
        // Choosing a menu entry closes the drawer, which is fully hidden only once the slide has
        // run.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertTrue(page(main) instanceof AppointmentTabsFragment);

        Screens.menu(main, 4);
        assertTrue(page(main) instanceof AnnouncementListFragment);
        Screens.tap(page(main).getView().<RecyclerView>findViewById(R.id.recyclerview_announcement), 0);
        // Tapping the first announcement leaves the list page in place.
        assertTrue(page(main) instanceof AnnouncementListFragment);

        Screens.menu(main, 5);
        page(main).getView().findViewById(R.id.button_map_details).performClick();
        idle();
        assertTrue(page(main) instanceof AboutContentFragment);
        assertEquals(main.getString(R.string.info_text_about_us_footer_text),
                ((TextView) main.findViewById(R.id.textview_content)).getText().toString());
        main.findViewById(R.id.imageButton_back_content).performClick();
        idle();
        assertTrue(page(main) instanceof AboutUsFragment);

        // The footer text logs out: the activity finishes and LoginActivity is started through the
        // application context, so it is looked up on the application's shadow rather than the
        // activity's.
        main.findViewById(R.id.duo_view_footer_text).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pharmaciesOpenOnlyOnceLocationIsPermittedAndSwitchedOn() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the activity starts, so that later it is the only thing still
        // blocking the pharmacy page.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = Screens.signedIn(false);
        // Starting without the location permission leads to a permission request with code 2, and
        // the pharmacy entry (index 3) does not open yet.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        Screens.menu(main, 3);
        assertFalse(page(main) instanceof PharmacyFragment);

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Granted in the shadow first so that permission checks match the result delivered by hand
        // with the same code 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        main.onRequestPermissionsResult(2, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // With the permission granted, an intent-sender request with code 3 follows; the pharmacy
        // page stays closed while GPS is still off.
        assertEquals(3, shadowOf(main).getLastIntentSenderRequest().requestCode);
        Screens.menu(main, 3);
        assertFalse(page(main) instanceof PharmacyFragment);

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only after GPS is switched on and request 3 returns RESULT_OK does the pharmacy entry
        // open its page.
        main.onActivityResult(3, Activity.RESULT_OK, null);
        Screens.menu(main, 3);
        assertTrue(page(main) instanceof PharmacyFragment);
    }

    @Test
    public void theNotificationsCheckInActionOpensTheNextAppointmentsCardInANewMainActivity() throws Exception {
        SignedIn.mainIntent();
        // Action 3002 is the check-in action handed to the receiver; the next MainActivity is
        // built from the intent that was started.
        new NavigationActionReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("action", 3002));
        MainActivity main = Screens.open(Robolectric.buildActivity(MainActivity.class, Screens.started(MainActivity.class)));
        // The wait covers the time until the card page exists and shows the appointment's doctor
        // name.
        await(() -> page(main) instanceof AppointmentCardFragment && page(main).getView() != null
                && "Dr. Can Demir".equals(((TextView) page(main).getView().findViewById(R.id.text_view_doctor_name)).getText().toString()));
    }

    @Test
    public void theDeviceIsRegisteredForPushMessages() {
        // A fixed ANDROID_ID makes the registered device string predictable: the id, a slash, then
        // the Firebase token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b");
        Screens.signedIn(false);
        String device = "5e1f0a2b/" + FirebaseInstanceId.getInstance().getToken();
        await(() -> device.equals(Screens.hospital.pushDevice("10000000146")));
    }

    @Test
    public void aRegistrationCutShortByLeavingTheAppRunsAgainOnReturn() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7c2d9e40");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, SignedIn.mainIntent());
        // The tasks wait until the activity has been left and returned to
        List<Runnable> tasks = new ArrayList<>();
        // Background tasks are queued in this list instead of being run, so none of them run until
        // after the pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            Screens.open(main);
            main.pause().stop();
            // The ID changes while the activity is stopped, so a registration carrying 7c2d9e41
            // can only come from work that reads the ID after the return.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7c2d9e41");
            main.start().resume();
        } finally {
            // Reset in finally so the override never leaks into other tests, even when opening the
            // activity throws.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The queued tasks now run on the real thread pool, and the server must end up with the
        // device string built from the new ID.
        for (Runnable task : tasks) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        String device = "7c2d9e41/" + FirebaseInstanceId.getInstance().getToken();
        await(() -> device.equals(Screens.hospital.pushDevice("10000000146")));
    }
}
