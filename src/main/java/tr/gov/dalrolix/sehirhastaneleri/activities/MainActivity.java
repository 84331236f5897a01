/*
 * Hosts the signed-in user's main screen: a drawer menu plus one content container whose fragment
 * is swapped to show the current page. Pages are reached from drawer clicks, back presses and
 * MainPageEvent messages on EventBus, and currentPage records which page is shown so most show
 * methods do nothing when asked for the page already on screen. Alongside navigation it runs a
 * push registration task that is cancelled in onPause and restarted on return. It checks location
 * permission and settings to set locationEnabled, which gates the pharmacy page, and runs an image
 * pick-and-crop flow whose bitmap is posted as a BitmapEvent. Started without a subscriber extra,
 * it hands over to the login screen.
 */
package tr.gov.dalrolix.sehirhastaneleri.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;
import com.theartofdev.edmodo.cropper.CropImage;

import es.zaltaren.sdk.ZaltarenSdk;
import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.PushRegistrationTask;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AboutContentFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AboutUsFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AnnouncementListFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AppointmentCardFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.AppointmentTabsFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.CityListFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.DetailFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.DistrictListFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.HospitalFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.MainFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.PharmacyFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.main.ProfileEditFragment;
import tr.gov.dalrolix.sehirhastaneleri.layouts.adapters.MenuAdapter;
import tr.gov.dalrolix.sehirhastaneleri.layouts.drawer.DuoDrawerToggle;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDrawerLayout;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoMenuView;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.CitySelectionListener;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BitmapEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Place;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;

/**
 * Receives the drawer's callbacks through OnMenuClickListener: menu rows go to onOptionClicked,
 * the header to onProfileClicked and the logout entry to onLogoutClicked.
 */
public class MainActivity extends AppCompatActivity implements DuoMenuView.OnMenuClickListener{

    /**
     * The push registration task in flight. Its callback sets this back to null on success or
     * error, so a non-null task whose listener was cleared means onPause interrupted it before it
     * finished.
     */
    private BaseTask task;
    /**
     * Icon array parallel to menuTitles, obtained in setupDrawer and handed to MenuAdapter
     * together with the titles.
     */
    private TypedArray menuIcons;
    /**
     * The single dialog this activity tracks; showDialog closes the previous one before assigning
     * a new one, and dismissDialog resets it to null.
     */
    private Dialog dialog;

    //inner class
    private class DrawerViews{
        private DuoDrawerLayout drawerLayout;
        private DuoMenuView menuView;

        /**
         * Looks views up in the activity's content, so it must be built after setContentView;
         * setupDrawer creates it right after that call in onCreate.
         */
        DrawerViews(){
            drawerLayout = (DuoDrawerLayout)findViewById(R.id.drawer);
            menuView =  (DuoMenuView)drawerLayout.getMenuView();
        }
    }
    private DrawerViews drawerViews;

    private static final String TAG = MainActivity.class.getSimpleName();

    //fields
    private MainPageEvent.MainPages currentPage;
    /**
     * Signed-in user read from the launching intent; a MAIN event carrying one Subscriber argument
     * replaces it in onMessage.
     */
    private Subscriber subscriber;
    /**
     * Key from the "locationbox.key" extra, passed unchanged to the fragment factories and detail
     * pages.
     */
    private String locationKey;
    /**
     * Set from the settings check callback, the permission result and onActivityResult;
     * showPharmacyPage opens the pharmacy page only while it is true.
     */
    private AtomicBoolean locationEnabled;
    private ArrayList<String> menuTitles;
    /**
     * City and district of the last pharmacy or hospital search; back from a detail page uses them
     * to reopen that same search.
     */
    private Campus selectedCity;
    private Place selectedDistrict;

    //page fields
    private MainFragment homeFragment;
    /**
     * These three list fragments are created once and reused on later visits, whereas home, detail
     * and list-selection pages are built fresh each time.
     */
    private AppointmentTabsFragment appointmentFragment;
    private PharmacyFragment pharmacyFragment;
    private HospitalFragment hospitalFragment;

    /**
     * currentPage starts null so that the first showHomePage call in onCreate passes its "not
     * already on MAIN" check.
     */
    public MainActivity(){
        currentPage = null;
        locationEnabled = new AtomicBoolean(false);
        menuTitles = new ArrayList<>();
        selectedCity = null;
        selectedDistrict = null;
        dialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both branches pass null, so the superclass restores no saved fragment state and
        // showHomePage always builds the first page anew.
        super.onCreate(savedInstanceState == null? null : null);

        Fabric.with(this, new Crashlytics());

        // Registered before any page is set up so that events posted by the first fragments reach
        // onMessage; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        subscriber = (Subscriber)getIntent().getSerializableExtra("subscriber");
        locationKey = getIntent().getStringExtra("locationbox.key");

        // Without a subscriber there is no session, so the activity finishes and opens login,
        // skipping the setup below.
        if(subscriber == null){
            goToLogin();
        }else{

            //change app localization
            //ex: select is "en" then change localization to "en"
            Locale.setDefault(subscriber.getLanguage().getLocale());
            // The locale is applied before setContentView so the layout and the drawer's string
            // arrays are loaded in the subscriber's language.
            Configuration config = new Configuration();
            config.locale = subscriber.getLanguage().getLocale();
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            setContentView(R.layout.activity_main);

            // Order matters: setupDrawer creates drawerViews, which updateHeader and showHomePage
            // both read.
            setupDrawer();
            updateHeader();
            startRegistration();

            showHomePage();

            // The card event of a notification's check-in action that started this activity
            MainPageEvent pending = EventBus.getDefault().getStickyEvent(MainPageEvent.class);
            // onMessage is subscribed without sticky = true, so register does not deliver sticky
            // events and a pending one is handed over here. Example: a pending NEXTAPPOINTMENTCARD
            // arrives after showHomePage has set MAIN, so refreshHomePage calls
            // showAppointmentDetail on the fresh home fragment and the sticky event is removed.
            if(pending != null){
                onMessage(pending);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so while permission is denied or location is off the prompt can
        // appear again each time the activity comes back to the foreground.
        checkLocationPermission();

        // An interrupted registration is started again here and the header is redrawn.
        if(task != null){
            // startRegistration replaces the interrupted task through startDeviceTask, which
            // cancels the old one first, and the header is redrawn with the current subscriber.
            if(!task.hasListener()){
                startRegistration();
                updateHeader();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a full stop and start, onStart has already restarted the interrupted task, so
        // nothing is restarted here. Registration restarts in this method only when the activity
        // was paused without being stopped.
        if(task != null){
            if(!task.hasListener()){
                // The field is cleared first so that startDeviceTask finds no earlier task to
                // detach and cancel.
                task = null;
                startRegistration();
            }
        }
    }

    private void startRegistration(){

        final String notificationToken = FirebaseInstanceId.getInstance().getToken();

        final String uuid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The long from ZaltarenSdk.getDeviceID() is passed into the task's buildId parameter,
        // alongside the Firebase token and the ANDROID_ID string.
        final long timestamp = ZaltarenSdk.getDeviceID();

        // subscriber is non-null here because task only becomes non-null through this method,
        // which onCreate reaches after its null check. The task runs on AsyncTask's thread pool
        // rather than the serial default executor, so it does not wait behind other tasks.
        task = startDeviceTask(subscriber.getSessionId(), notificationToken, uuid, timestamp);

        ((PushRegistrationTask)task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void onPause() {

        // Any open dialog is closed when the activity leaves the foreground.
        dismissDialog();

        // The listener is cleared before cancelling, which leaves task non-null without a
        // listener; that is the mark onStart and onResume use to restart registration.
        if(task != null){
            task.clearListener();
            task.cancel(true);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void updateHeader(){
        // Posted through runOnUiThread so it can be called from any thread; it reads drawerViews,
        // so setupDrawer must have run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The profile image is loaded only when the profile value is non-null, non-empty
                // and not the literal text "null"; otherwise the header image keeps its layout
                // default.
                if(subscriber.getProfile() != null && !subscriber.getProfile().isEmpty() && !"null".equals(subscriber.getProfile())){
                    // The URL is a string-resource prefix followed by the profile value, loaded
                    // through the app's Picasso instance into the header's profile view.
                    final String imageName = getString(R.string.medrics_images_profile) + subscriber.getProfile();
                    ImageView profileImage = (ImageView)drawerViews.menuView.getHeaderView().findViewById(R.id.duo_profile);
                    AppUtils.getPicasso(MainActivity.this).load(imageName).into(profileImage);
                }

                TextView header = (TextView)drawerViews.menuView.getHeaderView().findViewById(R.id.duo_view_header_text_title);
                header.setText(subscriber.getName() + " " + subscriber.getLastname());

            }
        });
    }

    private void goToLogin(){
        // Finishing first removes this activity from the back stack, so back from login does not
        // return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void checkLocationPermission(){
        // Both fine and coarse location must be granted before the settings check; otherwise both
        // are requested under code 2, answered in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationSettings();
        }else{
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
    }

    private void requestLocationSettings(){
        // A new client is built on every call and disconnected inside the result callback once the
        // answer arrives.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(LocationServices.API).build();

        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy with a 10 s interval and 5 s fastest interval describes what the device
        // settings must allow; no location updates are requested here.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(5 * 1000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                googleApiClient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                // SUCCESS sets the flag; RESOLUTION_REQUIRED clears it and opens the system dialog
                // under request code 3, whose answer sets the flag in onActivityResult; every
                // other status clears it with no further prompt.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.d(TAG, "All location settings are satisfied.");
                        locationEnabled.set(true);

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.d(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        locationEnabled.set(false);

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(MainActivity.this, 3);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d(TAG, "PendingIntent unable to execute request.");
                        }

                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.d(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        locationEnabled.set(false);

                        break;
                    default:
                        locationEnabled.set(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 2 is the location request from checkLocationPermission; a denied or cancelled
        // request leaves locationEnabled untouched.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first grant result is read, so both permissions are checked again
                    // before asking for the settings check.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocationSettings();
                    }else{
                        locationEnabled.set(false);
                    }

                }

                break;
            }
            // Code 7 opens the cropping library's image chooser without reading grantResults; its
            // answer returns to onActivityResult under PICK_IMAGE_CHOOSER_REQUEST_CODE.
            case 7:{
                CropImage.startPickImageActivity(this);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, Integer.toString(resultCode));
        // Code 3 is the answer to the location settings dialog opened in requestLocationSettings.
        if(3 == requestCode){
            if(resultCode == Activity.RESULT_OK){
                locationEnabled.set(true);
            }else{
                locationEnabled.set(false);
            }
        }else if(requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE){

            if(resultCode == Activity.RESULT_OK){

                // The image flow runs in two steps: the chooser's result is sent to the crop
                // screen, and the crop screen's result is decoded and posted as a BitmapEvent.
                Uri imageUri = CropImage.getPickImageResultUri(this, data);

                // A null path shows a warning asking the user to pick from a different source, and
                // no crop starts.
                String filePath = AppUtils.getFilePath(getApplicationContext(), imageUri);

                if(filePath != null){
                    // The crop screen bounds its output to between 500x500 and 1280x1280 pixels
                    // with a free aspect ratio; its answer returns under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(Uri.fromFile(new File(filePath)))
                            .setFixAspectRatio(false)
                            .setMinCropResultSize(500, 500)
                            .setMaxCropResultSize(1280, 1280)
                            .setAutoZoomEnabled(true)
                            .start(this);
                }else{
                    showDialog(getString(R.string.dialog_header_general_error),
                            getString(R.string.dialog_text_image_pick_different_source_error),
                            getString(R.string.dialog_button_ok),
                            null,
                            false,
                            null,
                            null,
                            DuoDialog.DialogType.WARNING);
                }

            }else{
                showDialog(getString(R.string.dialog_header_general_error),
                        getString(R.string.dialog_text_image_pick_error),
                        getString(R.string.dialog_button_ok),
                        null,
                        false,
                        null,
                        null,
                        DuoDialog.DialogType.WARNING);
            }

        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // A crop that ends with neither RESULT_OK nor the error code, such as a cancel, shows
            // nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == Activity.RESULT_OK){
                Uri resultUri = result.getUri();

                File image = new File(resultUri.getPath());
                // The file is decoded on the main thread and the bitmap is handed to BitmapEvent
                // subscribers; this activity does not use it itself.
                Bitmap imageBitmap = BitmapFactory.decodeFile(image.getPath());

                EventBus.getDefault().post(new BitmapEvent(imageBitmap));

            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                showDialog(getString(R.string.dialog_header_image_crop_error),
                        getString(R.string.dialog_text_image_crop_error),
                        getString(R.string.dialog_button_ok),
                        null,
                        false,
                        null,
                        null,
                        DuoDialog.DialogType.WARNING);
            }
        }
    }

    private void showDialog(String header,
                            String text,
                            String btnFirst,
                            String btnSecond,
                            boolean cancelOnEmptySpaceTap,
                            DuoDialog.ButtonListener firstBtnListener,
                            DuoDialog.ButtonListener secondBtnListener,
                            DuoDialog.DialogType dialogType){

        // Keeps at most one dialog: the previous one is closed before the field is replaced.
        // Single-button warnings pass null for the second text and both listeners.
        dismissDialog();

        dialog = new DuoDialog(this, dialogType)
                .setHeader(header)
                .setText(text)
                .setPositiveText(btnFirst)
                .setNegativeText(btnSecond)
                .setDismissible(cancelOnEmptySpaceTap)
                .setPositiveListener(firstBtnListener)
                .setNegativeListener(secondBtnListener);
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // Any open dialog is closed first, so on MAIN the close question replaces it rather than
        // stacking on top of it.
        dismissDialog();

        // On the home page back asks before closing; the yes button dismisses the dialog, finishes
        // the activity and ends the process with System.exit.
        if(currentPage == MainPageEvent.MainPages.MAIN){
            DuoDialog.ButtonListener listener = new DuoDialog.ButtonListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    MainActivity.this.finish();
                    System.exit(0);
                }
            };

            showDialog(getString(R.string.dialog_header_appclose),
                    getString(R.string.dialog_text_appclose),
                    getString(R.string.dialog_button_yes),
                    getString(R.string.dialog_button_no),
                    true,
                    listener,
                    null,
                    DuoDialog.DialogType.QUESTION);

        }else if(currentPage == MainPageEvent.MainPages.PHARMACYDETAIL){
            // Detail and search pages step back to lists: PHARMACYDETAIL reopens the remembered
            // search, or the plain list if city or district is null; PHARMACYSEARCH and
            // HOSPITALSEARCH go to the plain list; HOSPITALDETAIL reopens the city search; every
            // other page goes home. The pharmacy steps still need locationEnabled, or they prompt
            // instead.
            showPharmacyPage(selectedCity, selectedDistrict);
        }else if(currentPage == MainPageEvent.MainPages.PHARMACYSEARCH){
            showPharmacyPage(null, null);
        }else if(currentPage == MainPageEvent.MainPages.HOSPITALDETAIL){
            showHospitalPage(selectedCity);
        }else if(currentPage == MainPageEvent.MainPages.HOSPITALSEARCH){
            showHospitalPage(null);
        }else{
            showHomePage();
        }

    }

    /**
     * Titles and icons come from two parallel resource arrays and must have the same length and
     * order. onOptionClicked maps the positions by hand, so it must be kept in step with them.
     */
    private void setupDrawer() {

        // Titles are copied into an ArrayList for MenuAdapter; their order sets the positions
        // onOptionClicked receives.
        menuTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));
        menuIcons = getResources().obtainTypedArray(R.array.menuOptionIcons);

        // Created here, right after setContentView in onCreate, because its constructor looks up
        // the drawer in the inflated layout.
        drawerViews = new DrawerViews();

        drawerViews.menuView.setOnMenuClickListener(this);
        drawerViews.menuView.setAdapter(new MenuAdapter(menuTitles, menuIcons));

        // The toggle is installed as the drawer listener, and syncState sets its indicator to
        // match whether the drawer is currently open.
        DuoDrawerToggle drawerToggle = new DuoDrawerToggle(this, drawerViews.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // hide the soft keyboard
                final View currentFocus = MainActivity.this.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

            }
        };
        drawerViews.drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    private void showHomePage(){

        // A new MainFragment is built from the current subscriber on every visit, so a subscriber
        // replaced by a MAIN event is shown. The menu row is chosen by the MainPages ordinal, so
        // these highlights rely on the menu order matching the enum order.
        if(currentPage != MainPageEvent.MainPages.MAIN){
            currentPage = MainPageEvent.MainPages.MAIN;
            homeFragment = MainFragment.newInstance(subscriber);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, homeFragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commitAllowingStateLoss lets pages change from events that arrive after state was
            // saved without an IllegalStateException, at the cost that such a change can be lost
            // if the activity is recreated; every page switch below uses it.
            mFragmentTransaction.commitAllowingStateLoss();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.MAIN.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showAppointmentPage(){

        if(currentPage != MainPageEvent.MainPages.APPOINTMENT){

            // The cached fragment keeps the subscriber it was created with, even if a MAIN event
            // replaces subscriber later.
            if(appointmentFragment == null){
                appointmentFragment = AppointmentTabsFragment.newInstance(subscriber);
            }
            final AppointmentTabsFragment fragment = appointmentFragment;

            currentPage = MainPageEvent.MainPages.APPOINTMENT;

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.APPOINTMENT.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void refreshHomePage(){

        // When home is not shown, a new MainFragment is told to show the appointment detail before
        // it is committed; when home is shown, the existing fragment is told directly. This relies
        // on homeFragment being set whenever currentPage is MAIN, which this method and
        // showHomePage both ensure.
        if(currentPage != MainPageEvent.MainPages.MAIN) {
            currentPage = MainPageEvent.MainPages.MAIN;
            homeFragment = MainFragment.newInstance(subscriber);
            homeFragment.showAppointmentDetail();

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, homeFragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            ((MenuAdapter) drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.MAIN.ordinal(), true);
            ((MenuAdapter) drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }else{
            homeFragment.showAppointmentDetail();
        }
    }

    private void showPharmacyPage(Campus city, Place district){

        // The selection is cleared on every call, even when location is off or the page is already
        // shown, and set again only for a search with both city and district.
        this.selectedCity = null;
        this.selectedDistrict = null;

        // With location off the page does not open; checkLocationPermission may prompt, and the
        // user must choose pharmacy again once locationEnabled has turned true.
        if(locationEnabled.get()){

            // Only PHARMACY is compared, so from PHARMACYSEARCH a call with null arguments passes
            // and swaps back to the plain list.
            if(currentPage != MainPageEvent.MainPages.PHARMACY){

                PharmacyFragment fragment = null;

                // Example: a city with a null district falls to the plain list, because either
                // null argument chooses this branch.
                if(city == null || district == null){
                    currentPage = MainPageEvent.MainPages.PHARMACY;
                    if(pharmacyFragment == null){
                        pharmacyFragment = PharmacyFragment.newMenuInstance(locationKey);
                    }
                    fragment = pharmacyFragment;
                }else{
                    currentPage = MainPageEvent.MainPages.PHARMACYSEARCH;
                    this.selectedCity = city;
                    this.selectedDistrict = district;
                    // Search fragments are built fresh on each call, and the drawer highlights the
                    // PHARMACY row for both list and search.
                    fragment = PharmacyFragment.newSearchInstance(locationKey, city, district);
                }

                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.contentFragment, fragment);
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                mFragmentTransaction.commitAllowingStateLoss();

                ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.PHARMACY.ordinal(), true);
                ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();

            }

        }else{
            checkLocationPermission();
        }

    }

    private void showHospitalPage(Campus city){

        // Only selectedCity is cleared here; selectedDistrict keeps its value from the last
        // pharmacy search.
        this.selectedCity = null;

        if(currentPage != MainPageEvent.MainPages.HOSPITAL){

            HospitalFragment fragment = null;

            // A null city opens the cached list under HOSPITAL; otherwise a fresh search opens
            // under HOSPITALSEARCH and the city is remembered for back from a detail page.
            if(city == null){
                currentPage = MainPageEvent.MainPages.HOSPITAL;
                if(hospitalFragment == null){
                    hospitalFragment = HospitalFragment.newInstance(subscriber, locationKey);
                }
                fragment = hospitalFragment;
            }else{
                currentPage = MainPageEvent.MainPages.HOSPITALSEARCH;
                this.selectedCity = city;
                fragment = HospitalFragment.newSearchInstance(subscriber, locationKey, city);
            }

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.HOSPITAL.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showPharmacyDetail(Facility facility){

        if(currentPage != MainPageEvent.MainPages.PHARMACYDETAIL){
            currentPage = MainPageEvent.MainPages.PHARMACYDETAIL;

            // The back action reads selectedCity and selectedDistrict when it runs, not when the
            // detail opened, so it returns to whatever search is remembered at that moment.
            final Action callback = new Action(){
                @Override
                public void perform() {
                    showPharmacyPage(selectedCity, selectedDistrict);
                }
            };

            // Detail pages leave the drawer highlight as it was.
            final DetailFragment fragment = DetailFragment.forPharmacy(locationKey, facility, callback);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

        }

    }

    private void showHospitalDetail(HospitalDetail hospitalDetail){

        if(currentPage != MainPageEvent.MainPages.HOSPITALDETAIL){
            currentPage = MainPageEvent.MainPages.HOSPITALDETAIL;

            // Like the pharmacy detail, the back action reopens the remembered city search, or the
            // plain list when no city is remembered.
            final Action callback = new Action() {
                @Override
                public void perform() {
                    showHospitalPage(selectedCity);
                }
            };

            final DetailFragment fragment = DetailFragment.forHospital(locationKey, hospitalDetail, callback);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

        }

    }

    private void showCityList(final boolean pharmacyAction){

        if(currentPage != MainPageEvent.MainPages.CITYLIST){
            currentPage = MainPageEvent.MainPages.CITYLIST;

            final CitySelectionListener listener = new CitySelectionListener() {
                @Override
                public void execute(Object... objects) {
                    // Exactly one Campus is expected and other argument counts are ignored; the
                    // pharmacy flow continues to the district list, while the hospital flow goes
                    // straight to that city's hospital search.
                    if(objects != null && objects.length == 1){

                        Campus city = (Campus)objects[0];

                        if(pharmacyAction) {
                            showDistrictList(city, pharmacyAction);
                        }else{
                            showHospitalPage(city);
                        }

                    }
                }

                @Override
                public void perform() {
                    // Back from the city list returns to the plain list of the same flow.
                    if(pharmacyAction) {
                        showPharmacyPage(null, null);
                    }else{
                        showHospitalPage(null);
                    }
                }
            };

            CityListFragment fragment;

            // Only the hospital city list receives the session id; the pharmacy one gets null.
            if(pharmacyAction){
                fragment = CityListFragment.newInstance(locationKey, null, listener);
            }else{
                fragment = CityListFragment.newInstance(locationKey, subscriber.getSessionId(), listener);
            }

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

        }

    }

    private void showDistrictList(final Campus city, final boolean pharmacyAction){

        if(currentPage != MainPageEvent.MainPages.DISTRICTLIST){
            currentPage = MainPageEvent.MainPages.DISTRICTLIST;

            final CitySelectionListener listener = new CitySelectionListener() {
                @Override
                public void execute(Object... objects) {
                    // City and district are expected in that order; other argument counts are
                    // ignored.
                    if(objects != null && objects.length == 2){

                        Campus cityFromFragment = (Campus)objects[0];
                        Place districtFromFragment = (Place)objects[1];

                        // The hospital flow drops the district and searches by city alone.
                        if(pharmacyAction) {
                            showPharmacyPage(cityFromFragment, districtFromFragment);
                        }else{
                            showHospitalPage(cityFromFragment);
                        }

                    }
                }

                @Override
                public void perform() {
                    // Back from the district list returns to the city list of the same flow;
                    // currentPage is DISTRICTLIST here, so showCityList's check passes.
                    showCityList(pharmacyAction);
                }
            };

            final DistrictListFragment fragment = DistrictListFragment.newInstance(locationKey, city, pharmacyAction, listener);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

        }

    }

    private void openNavigation(String buildingIdentifier, String poiIdentifier, double buildingLat, double buildingLon){
        // Navigation runs as a separate activity and currentPage is not changed, so returning
        // shows the same page.
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("buildingIdentifier", buildingIdentifier);
        intent.putExtra("poiIdentifier", poiIdentifier);
        intent.putExtra("buildingLat", buildingLat);
        intent.putExtra("buildingLon", buildingLon);
        // The language travels as its enum ordinal, so the receiving activity must read it with
        // the same enum order.
        intent.putExtra("languageIndex", subscriber.getLanguage().ordinal());
        startActivity(intent);
    }

    private void showProfileEditPage(){
        if(currentPage != MainPageEvent.MainPages.PROFILEEDIT){
            currentPage = MainPageEvent.MainPages.PROFILEEDIT;

            final ProfileEditFragment fragment = ProfileEditFragment.newInstance(subscriber, locationKey);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            // The drawer closes and the MAIN row is highlighted, since MainPages.PROFILEEDIT gets
            // no highlight of its own here.
            drawerViews.drawerLayout.closeDrawer();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.MAIN.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showAnnouncementPage(){

        if(currentPage != MainPageEvent.MainPages.ANNOUNCEMENT){

            currentPage = MainPageEvent.MainPages.ANNOUNCEMENT;

            AnnouncementListFragment fragment = AnnouncementListFragment.newInstance();

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.ANNOUNCEMENT.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showAppointmentDetail(final Appointment appointmentDetail){
        if(currentPage != MainPageEvent.MainPages.APPOINTMENTDETEAIL){
            // The page this detail was opened from is remembered; the back action returns only to
            // MAIN or APPOINTMENT and does nothing for other origins, while the hardware back key
            // goes home through onBackPressed's default branch.
            final MainPageEvent.MainPages previousPage = currentPage;

            currentPage = MainPageEvent.MainPages.APPOINTMENTDETEAIL;

            final Action action = new Action() {
                @Override
                public void perform() {
                    switch (previousPage){
                        case MAIN:
                            showHomePage();
                            break;
                        case APPOINTMENT:
                            showAppointmentPage();
                            break;
                        default:
                            break;
                    }
                }
            };

            final AppointmentCardFragment fragment = AppointmentCardFragment.newInstance(appointmentDetail, locationKey, subscriber.getSessionId(), action, true,
                    subscriber.getLanguage().getLocale());

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            // The drawer closes and the menu highlight is left unchanged.
            drawerViews.drawerLayout.closeDrawer();

        }
    }



    private void showAboutUsPage(){
        if(currentPage != MainPageEvent.MainPages.ABOUTUS){

            currentPage = MainPageEvent.MainPages.ABOUTUS;

            AboutUsFragment fragment = AboutUsFragment.newInstance();

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            drawerViews.drawerLayout.closeDrawer();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.ABOUTUS.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void showAnnouncementDetail(AboutContentFragment.TitleType aboutUsDetail){
        if(currentPage != MainPageEvent.MainPages.ANNOUNCEMENTDETAIL){

            currentPage = MainPageEvent.MainPages.ANNOUNCEMENTDETAIL;

            AboutContentFragment fragment = AboutContentFragment.newInstance(aboutUsDetail);

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.contentFragment, fragment);
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();

            // The announcement detail highlights the ABOUTUS row rather than ANNOUNCEMENT.
            drawerViews.drawerLayout.closeDrawer();

            ((MenuAdapter)drawerViews.menuView.getAdapter()).setItemSelected(MainPageEvent.MainPages.ABOUTUS.ordinal(), true);
            ((MenuAdapter)drawerViews.menuView.getAdapter()).notifyDataSetChanged();

        }
    }

    /**
     * ThreadMode.MAIN runs this on the UI thread, so fragment transactions and view access happen
     * there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final MainPageEvent event) {

        // Any keyboard left open is hidden before every page change.
        final View view = getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputMethod = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethod.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Events for the page already shown are dropped with their arguments; for example, a MAIN
        // event carrying a new Subscriber while home is shown does not replace subscriber.
        if(event.getPage() != currentPage){

            final Object[] objects = event.getArgs();

            switch(event.getPage()){
                case MAIN:
                    // A MAIN event with one argument swaps in a new Subscriber before the home
                    // page is rebuilt from it.
                    if(objects != null && objects.length == 1){
                        subscriber = (Subscriber)objects[0];
                    }
                    showHomePage();
                    break;
                case APPOINTMENT:
                    showAppointmentPage();
                    break;
                case MENU:
                    drawerViews.drawerLayout.openDrawer();
                    break;
                case PHARMACY:
                    showPharmacyPage(null, null);
                    break;
                case PHARMACYDETAIL:
                    if(objects != null && objects.length == 1 && objects[0] instanceof Facility){
                        showPharmacyDetail((Facility) objects[0]);
                    }
                    break;
                case HOSPITAL:
                    showHospitalPage(null);
                    break;
                case HOSPITALDETAIL:
                    if(objects != null && objects.length == 1 && objects[0] instanceof HospitalDetail){
                        showHospitalDetail((HospitalDetail) objects[0]);
                    }
                    break;
                case CITYLIST:
                    // The casts assume argument types: CITYLIST needs a Boolean, DISTRICTLIST a
                    // Boolean second, NAVIGATION two Strings then two Double values; any other
                    // type throws ClassCastException.
                    if(objects != null && objects.length == 1){
                        showCityList((Boolean)objects[0]);
                    }
                    break;
                case DISTRICTLIST:
                    if(objects != null && objects.length == 2 && objects[0] instanceof Campus){
                        showDistrictList((Campus) objects[0], (Boolean) objects[1]);
                    }
                    break;
                case NAVIGATION:
                    if(objects != null && objects.length == 4){
                        openNavigation((String) objects[0], (String) objects[1], (double)objects[2], (double)objects[3]);
                    }
                    break;
                case ABOUTUS:
                    showAboutUsPage();
                    break;
                case ANNOUNCEMENT:
                    showAnnouncementPage();
                    break;
                case ANNOUNCEMENTDETAIL:
                    if(objects != null && objects.length == 1 && objects[0] instanceof AboutContentFragment.TitleType){
                        showAnnouncementDetail((AboutContentFragment.TitleType)objects[0]);
                    }
                    break;
                case APPOINTMENTDETEAIL:
                    if(objects != null && objects.length == 1 && objects[0] instanceof Appointment){
                        showAppointmentDetail((Appointment) objects[0]);
                    }
                    break;
                case NEXTAPPOINTMENTCARD:
                    // Only this branch removes its sticky event, so a later onCreate does not
                    // replay it.
                    EventBus.getDefault().removeStickyEvent(event);
                    refreshHomePage();
                    break;
            }
        }
    }

    @Override
    public void onLogoutClicked() {
        goToLogin();
    }

    @Override
    public void onProfileClicked() {
        showProfileEditPage();
    }

    /**
     * The drawer closes before any navigation. Positions follow R.array.menuOptions, which is in
     * MainPages order.
     */
    @Override
    public void onOptionClicked(int position, Object objMenuItem) {
        drawerViews.drawerLayout.closeDrawer();
        // Positions outside 0 to 5 close the drawer and do nothing else.
        switch (position){
            case 0:
                showHomePage();
                break;
            case 1:
                showAppointmentPage();
                break;
            case 2:
                showHospitalPage(null);
                break;
            case 3:
                showPharmacyPage(null, null);
                break;
            case 4:
                showAnnouncementPage();
                break;
            case 5:
                showAboutUsPage();
                break;
            default:
                break;
        }
    }

    private void dismissDialog(){
        // The field is reset whether or not a dialog was showing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }

    /*----- TASKS -----*/

    private PushRegistrationTask startDeviceTask(String sessionId, String deviceToken, String uuid, long buildId) {

        // At most one registration task exists: any earlier one is detached from its listener and
        // cancelled before the new one is built.
        if (task != null) {
            task.clearListener();
            task.cancel(true);
        }

        final Callback<ApiResponse> listener = new Callback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                // Clearing task on either outcome marks registration as done, so onStart and
                // onResume do not run it again.
                task = null;
            }

            @Override
            public void onError(int code, String reason) {
                Log.d(TAG, "code : " + code  + ", reason : " + reason);
                task = null;
            }

        };

        // The task is returned unstarted; startRegistration executes it.
        return new PushRegistrationTask(this, listener, sessionId, deviceToken, uuid, buildId);

    }

}
