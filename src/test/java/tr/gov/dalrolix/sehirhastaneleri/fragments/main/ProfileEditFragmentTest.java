/*
 * Exercises the profile edit page opened from the drawer header: picking and cropping a photo,
 * saving a new name, and refusing an invalid email. The photo flow is driven by hand through the
 * shadow activity. The pick request is answered with a file URI, and the crop activity is built
 * from the intent the page then starts. Its result is handed back, and the saved subscriber is
 * read from the intent that restarts MainActivity.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.page;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.Screens;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditFragmentTest {
    @ClassRule
    @Rule
    public static final TestRule screens = Screens.rule();

    /**
     * Clicking the drawer header opens the profile form, and idle lets the fragment change commit
     * before its view is read.
     */
    static View profile(MainActivity main) {
        main.findViewById(R.id.duo_view_header).performClick();
        idle();
        return page(main).getView();
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndTheNewNameSaved() throws Exception {
        MainActivity main = Screens.signedIn(false);
        // Storage and camera permissions are granted before the image button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        View form = profile(main);
        // A real 800 by 600 JPEG in the cache directory gives the cropper a readable file; a solid
        // colour is enough for it.
        File photo = new File(main.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        form.findViewById(R.id.imageButton_profile).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, pick.requestCode);
        // The chooser result is answered with the file URI. The page then starts the crop
        // activity, whose intent is taken from the same queue.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper's root is reached through android.R.id.content, and its second child is
        // clicked as the confirm control. This depends on the library's layout order.
        ViewGroup cropView = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        cropView.getChildAt(1).performClick();
        // The crop activity's result code and intent are handed back to MainActivity as if the
        // cropper had finished.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // A drawable on the button shows the cropped photo was applied.
        assertNotNull(((ImageView) form.findViewById(R.id.imageButton_profile)).getDrawable());

        ((EditText) form.findViewById(R.id.editTextName)).setText("Ayşe Nur");
        form.findViewById(R.id.button_update).performClick();
        // The update restarts MainActivity with the saved subscriber as a serializable extra. Its
        // profile holds the uploaded photo's file name.
        Subscriber saved = (Subscriber) Screens.started(MainActivity.class).getSerializableExtra("subscriber");
        assertEquals("Ayşe Nur", saved.getName());
        assertEquals("101-1.jpg", saved.getProfile());
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyRequest() {
        MainActivity main = Screens.signedIn(false);
        View form = profile(main);
        EditText email = form.findViewById(R.id.editTextEmail);
        email.setText("ayse.yilmaz@");
        // Validation runs on the click and sets the field's error from resources.
        form.findViewById(R.id.button_update).performClick();
        assertEquals(main.getString(R.string.error_invalid_field), email.getError().toString());
        // the progress shows while a request runs
        assertEquals(View.GONE, form.findViewById(R.id.progress).getVisibility());
    }
}
