/*
 * Drives LoginActivity's pages through Robolectric as a user would, against a hospital server on
 * 18081 and a dashboard server on 18080 that are shared by the whole class. Each test builds its
 * activity through start(), which records the controller so that close() can tear down every
 * activity the test made, including any made by a restart. The helpers idle the main looper after
 * clicks and before fragment lookups so that click handlers and fragment commits take effect,
 * while Screens.await polls until background requests have answered. Checks cover the visible
 * page, field errors, dialogs, stored preferences and the intent that opens MainActivity.
 */
package tr.gov.dalrolix.sehirhastaneleri.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import es.zaltaren.sdk.ZaltarenSdk;
import standin.DashboardServer;
import standin.HospitalServer;
import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.SignInTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.ConfirmationFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.KioskFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.ResetFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.SignInFragment;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;

/** The login flow's pages driven as a user does, against the hospital and dashboard stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Static so one server pair serves every test; the server-down test replaces this reference
     * after restarting it.
     */
    private static HospitalServer hospital;
    private static DashboardServer dashboard;
    /**
     * Every controller built in the current test, oldest first; activity always points at the last
     * one.
     */
    private final List<ActivityController<LoginActivity>> started = new ArrayList<>();
    private LoginActivity activity;

    @BeforeClass
    public static void servers() {
        hospital = HospitalServer.start(18081);
        dashboard = DashboardServer.start(18080);
    }

    @AfterClass
    public static void stopServers() {
        hospital.stop();
        dashboard.stop();
    }

    @After
    public void close() {
        // Each activity is paused, stopped and destroyed in start order, so none outlives its
        // test.
        for (ActivityController<LoginActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private LoginActivity start(Intent intent) {
        // setup() carries the activity through create, start and resume, so its first page is
        // already showing.
        started.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
        return activity = started.get(started.size() - 1).get();
    }

    private Fragment page() {
        // Idling first lets pending fragment transactions commit before the lookup; the result is
        // null when nothing sits in contentFragment.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /**
     * Sets the text without idling the looper; the next click does that.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a dialog with this header, then presses its positive button. */
    private void answerDialog(int header) {
        // The header string is resolved once; any other dialog that is showing keeps the wait
        // going until one with this header appears.
        String text = activity.getString(header);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.duo_dialog_header)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.duo_dialog_positive).performClick();
    }

    private Subscriber awaitMainActivity() {
        // The activity finishing is the sign that it has handed over; the intent it started is
        // then checked as a session start.
        await(activity::isFinishing);
        return session(shadowOf(activity).getNextStartedActivity());
    }

    /** The session start: configuration stored, SDK key accepted, MainActivity opened with the subscriber. */
    private static Subscriber session(Intent main) {
        // The subscriber extra comes back as null when absent, in which case the cast passes and
        // the caller sees null.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("lb-key-5d2e81", main.getStringExtra("locationbox.key"));
        assertEquals("mk-7f3a9c21", AppPreferences.get("medrics.key", null));
        assertEquals("app@sehirhastaneleri.test", ZaltarenSdk.configuration().currentEmailAccount());
        return (Subscriber) main.getSerializableExtra("subscriber");
    }

    @Test
    public void newUserSignsUpGetsTheCodeAgainConfirmsAndStarts() {
        signUp("23456789060", "Ali", "Demir", "05009998877", "Sifre123");
        // The phone shown on the confirmation page is the typed number without its leading 0 and
        // with 90 in front: 05009998877 becomes 905009998877.
        assertEquals("905009998877", ((TextView) activity.findViewById(R.id.textViewPhone)).getText().toString());

        // Resend: a new sign-up with the same TCKN and password gives a new code and session
        click(R.id.button_resend);
        answerDialog(R.string.dialog_header_confirmation_resend);
        // Read only after the resend, so this is the newer code that the server expects.
        String code = hospital.sentCode("23456789060");

        // One digit per field: a code of 1234 puts 1, 2, 3 and 4 into the four boxes in order.
        int[] digits = {R.id.editTextCode1, R.id.editTextCode2, R.id.editTextCode3, R.id.editTextCode4};
        for (int i = 0; i < 4; i++) {
            type(digits[i], code.substring(i, i + 1));
        }
        click(R.id.button_confirmation);
        // After confirmation, the register dialog has to be accepted before MainActivity opens.
        answerDialog(R.string.dialog_header_hospital_register);
        Subscriber subscriber = awaitMainActivity();
        assertEquals("Ali", subscriber.getName());
        assertEquals("23456789060", AppPreferences.getString("username", null));
    }

    @Test
    public void signInRefusesAnEmptyTcknShowsTheWrongPasswordDialogThenStarts() throws InterruptedException {
        // The first click leaves the welcome page; later clicks on the same id press the sign-in
        // form's own button.
        start(null);
        click(R.id.button_signin);
        type(R.id.editTextPassword, "Saglik123");
        click(R.id.button_signin);
        // An empty username is caught before any request: a field error, the progress view left
        // hidden, and no dialog.
        assertEquals(activity.getString(R.string.error_field_required),
                ((EditText) activity.findViewById(R.id.editTextUsername)).getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        type(R.id.editTextUsername, "10000000146");
        type(R.id.editTextPassword, "Yanlis123");
        click(R.id.button_signin);
        answerDialog(R.string.dialog_header_sigin_error);
        // The intent from SignedIn.mainIntent() has to pass the same session checks and carry the
        // subscriber Ayşe.
        assertEquals("Ayşe", session(SignedIn.mainIntent()).getName());

        // The next start opens the sign-in page with the stored username masked
        start(null);
        assertTrue(page() instanceof SignInFragment);
        // The stored username keeps its first and last digits and masks the nine between:
        // 10000000146 shows as 1*********6.
        assertEquals("1*********6", ((EditText) activity.findViewById(R.id.editTextUsername)).getText().toString());
    }

    @Test
    public void anExpiredAccountsSignInHidesTheProgressAndKeepsTheSignInPage() {
        start(null);
        click(R.id.button_signin);
        type(R.id.editTextUsername, "45678901280");
        type(R.id.editTextPassword, "Sifre789");
        click(R.id.button_signin);
        // The stored username is the sign that the sign-in response has been handled; idle() then
        // runs whatever the handling posted.
        await(() -> "45678901280".equals(AppPreferences.getString("username", null)));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        assertTrue(page() instanceof SignInFragment);
    }

    @Test
    public void aSignInWhileTheServerIsDownReportsItsErrorOnTheMainThread() {
        // With the hospital server down, the task's request fails and onError is called.
        hospital.stop();
        try {
            // An array so the callback can write into it; null means the callback has not run yet.
            Boolean[] onMainThread = new Boolean[1];
            new SignInTask(RuntimeEnvironment.getApplication(), new Callback<SubscriberResponse>() {
                @Override
                public void onSuccess(SubscriberResponse result) {
                }

                @Override
                public void onError(int code, String reason) {
                    onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
                }
            }, "10000000146", "Saglik123").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            await(() -> onMainThread[0] != null);
            assertTrue(onMainThread[0]);
        } finally {
            // Restarts on the same port and reassigns the field, so later tests and stopServers
            // find a running server.
            hospital = HospitalServer.start(18081);
        }
    }

    @Test
    public void reminderSendsATemporaryPasswordThatMustBeReset() {
        start(null);
        // Welcome page, then sign-in form, then the reminder form, whose submit button has the
        // same id as the link that opened it.
        click(R.id.button_signin);
        click(R.id.button_reminder);
        type(R.id.editTextUsername, "12345678950");
        type(R.id.editTextPhone, "5004445566");
        click(R.id.button_reminder);
        await(() -> page() instanceof SignInFragment);

        type(R.id.editTextUsername, "12345678950");
        // The code the server sent for this TCKN serves as the temporary password, and signing in
        // with it leads to the reset page.
        type(R.id.editTextPassword, hospital.sentCode("12345678950"));
        click(R.id.button_signin);
        await(() -> page() instanceof ResetFragment);
        type(R.id.editTextPassword, "Yeni1234");
        type(R.id.editTextPasswordConfirm, "Yeni1234");
        click(R.id.button_reset);
        answerDialog(R.string.dialog_header_hospital_register);
        assertEquals("Mehmet", awaitMainActivity().getName());
    }

    @Test
    @Config(qualifiers = "tr")
    public void choosingEnglishRestartsTheWelcomePageInEnglish() {
        // The tr qualifier gives Turkish strings on the first start.
        start(null);
        assertEquals("Giriş yap", ((Button) activity.findViewById(R.id.button_signin)).getText().toString());
        View english = activity.findViewById(R.id.language_view).findViewWithTag(ELanguage.EN);
        english.performClick();
        english.performClick();

        // Choosing English starts a new LoginActivity flagged with langchanged rather than
        // changing this one in place.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("langchanged", false));
        // CLEAR_TOP makes a new LoginActivity only when it is not singleTop
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, activity.getPackageManager()
                .resolveActivity(restart, 0).activityInfo.launchMode);
        // Starting the restart intent builds a fresh activity, now showing English strings.
        start(restart);
        assertEquals("Sign in", ((Button) activity.findViewById(R.id.button_signin)).getText().toString());
    }

    @Test
    public void kioskCodeOpensTheRouteFromTheMainEntranceAndSpeaksEachStep() {
        // Registers English as available so the speech engine accepts it.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        start(null);
        click(R.id.button_kiosk);
        // The kiosk button starts a scanner for a result; the scanned code is fed back through the
        // SCAN_RESULT extra.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SH-1200-K1"));
        await(() -> page() instanceof KioskFragment);

        // The speech engine starts and its voice data check passes
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // An array so the await lambda can keep the request it found.
        ShadowActivity.IntentForResult[] check = new ShadowActivity.IntentForResult[1];
        await(() -> (check[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check[0].intent.getAction());
        shadowOf(activity).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());

        TextView indication = activity.findViewById(R.id.room_view);
        // A non-empty instruction is the sign that the route has been loaded.
        await(() -> indication.getText().length() > 0);
        assertEquals("City Hospital Block A", ((TextView) activity.findViewById(R.id.textViewFragmentHeader)).getText().toString());
        // From the main entrance (node 1) to the stairs (node 2), then up to the cardiology floor
        assertEquals("Go ahead 20 metres", indication.getText().toString());
        // The right arrow advances one step, and that step's text is both shown and spoken.
        activity.findViewById(R.id.button_arrow_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Go up to floor 1", indication.getText().toString());
        assertEquals("Go up to floor 1", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void aResendInterruptedByAPauseIsSentAgainOnResume() {
        signUp("34567890170", "Zehra", "Kaya", "05007776655", "Sifre456");

        // Clicking without idling and then pausing and resuming leaves the resend request pending
        // across the pause; the dialog still has to appear afterwards.
        activity.findViewById(R.id.button_resend).performClick();
        started.get(started.size() - 1).pause().resume();
        answerDialog(R.string.dialog_header_confirmation_resend);
    }

    /** From the Welcome page through the sign-up form to the confirmation page. */
    private void signUp(String username, String name, String lastname, String phone, String password) {
        // The welcome page's sign-up button opens the form, and the form's submit button has the
        // same id.
        start(null);
        click(R.id.button_signup);
        type(R.id.editTextUsername, username);
        type(R.id.editTextName, name);
        type(R.id.editTextLastname, lastname);
        type(R.id.editTextPhone, phone);
        type(R.id.editTextPassword, password);
        type(R.id.editTextPassword_again, password);
        click(R.id.button_signup);
        await(() -> page() instanceof ConfirmationFragment);
    }
}
