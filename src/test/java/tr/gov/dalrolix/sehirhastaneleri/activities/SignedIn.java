package tr.gov.dalrolix.sehirhastaneleri.activities;

import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tr.gov.dalrolix.sehirhastaneleri.R;

/**
 * A signed-in session for tests: the hospital stand-in's known user through the real sign-in page,
 * sign-in and session start. Callers start the stand-ins (HospitalServer on 18081) themselves.
 */
public final class SignedIn {

    /** The intent LoginActivity starts MainActivity with ("subscriber", "locationbox.key"). */
    public static Intent mainIntent() throws InterruptedException {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        activity.findViewById(R.id.button_signin).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.editTextUsername)).setText("10000000146");
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("Saglik123");
        activity.findViewById(R.id.button_signin).performClick();
        await(activity::isFinishing);
        login.pause().stop().destroy();
        return shadowOf(activity).getNextStartedActivity();
    }
}
