/*
 * Runs the sign-in flow as one screen that swaps fragments in a single container. The swaps are
 * driven by LoginPageEvent messages from EventBus and by back presses. On create it stores a key
 * from the native library, picks the UI language from saved preferences or the device locale, and
 * shows the welcome or sign-in page. Logging in runs an InitializeTask whose configuration values
 * are stored in AppPreferences, handed to ZaltarenSdk, and then lead to MainActivity. The kiosk
 * path scans a barcode, runs a KioskTask and shows the kiosk page, and each new task cancels the
 * one held in currentTask.
 */
package tr.gov.dalrolix.sehirhastaneleri.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import es.zaltaren.sdk.ZaltarenSdk;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.InitializeTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.KioskTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.ConfirmationFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.KioskFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.ReminderFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.ResetFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.SignInFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.SignUpFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.WelcomeFragment;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BooleanEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ConfigResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.KioskResponse;
import tr.gov.dalrolix.sehirhastaneleri.services.MedricsService;

/**
 * currentPage records which fragment was last placed in the container; back handling and the
 * duplicate check in onMessage both read it. currentTask holds the latest BaseTask until its
 * callback clears it. dialog holds the one DuoDialog on screen so each new dialog can dismiss the
 * last. language is set once in onCreate and passed to the fragments that take it. As a
 * TextToSpeech init listener, onInit receives the engine's status.
 */
public class LoginActivity extends AppCompatActivity implements TextToSpeech.OnInitListener
{
    //region Static Variable
    /* Log tag */
    private static final String logTag;
    //endregion

    //region Operational Variable

    /* Private Dialog Variable */
    private Dialog dialog = null;
    /* Private Task Variable */
    private BaseTask currentTask;
    /* Private LoginPageEvent Variable */
    private LoginPageEvent.LoginPages currentPage = LoginPageEvent.LoginPages.WELCOME;
    /* Private ELanguage Variable */
    private ELanguage language;

    //endregion

    //region Activity Events

    static {
        logTag = "LoginActivity";
        // The native library must be loaded before getAPIKey is called in onCreate, otherwise that
        // native call has no implementation to bind to and fails at run time.
        System.loadLibrary("native-lib");
    }

    /// On Activity Create Event
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Saved state is never restored
        super.onCreate( savedInstanceState != null ? null : savedInstanceState );


        // Crashlytics is started through Fabric before anything else in onCreate, so failures in
        // the rest of setup can be reported.
        Fabric.with(this,new com.crashlytics.android.Crashlytics());
        // Registration lets onMessage receive LoginPageEvent posts; it is paired with unregister
        // in onDestroy so the bus does not keep a reference to a destroyed activity.
        EventBus.getDefault().register( this );

        // Reset Medrics key
        AppPreferences.remove("medricsKey");
        // The stored key is replaced on every launch with whatever the native getAPIKey returns,
        // so a value from an earlier run never survives.
        AppPreferences.put("medricsKey", getAPIKey());

        // Check language has been set
        String lang = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE ).getString( "language", null );

        // A saved language string is used as is, so it must be the exact name of an ELanguage
        // constant for valueOf to accept it.
        if (lang != null ) {
            language = ELanguage.valueOf( lang );
        }
        else {

            // From Android N the configuration exposes a locale list and the first entry is used;
            // older versions only have the single locale field. In both cases the first two
            // characters of the locale string are kept, so "en_US" becomes "en".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                lang = getResources().getConfiguration().getLocales().get(0).toString().substring(0, 2);

            } else{

                lang = getResources().getConfiguration().locale.toString().substring(0, 2);

            }

            try {
                // The two-letter code is upper-cased to match the constant names, so "en" becomes
                // EN. A code with no matching constant makes valueOf throw, and that case falls
                // back to English.
                language = ELanguage.valueOf(lang.toUpperCase());
            }catch (IllegalArgumentException iae) {
                language = ELanguage.EN;
            }
        }

        // The layout must be set before any page is shown, because every page goes into its
        // contentFragment container. A "langchanged" extra always leads to the welcome page.
        // Otherwise a saved username leads to sign-in, and no username leads to welcome.
        setContentView( R.layout.activity_login );

        // Show current page
        if ( getIntent().getBooleanExtra( "langchanged", false ) )
            showWelcomePage();
        else if ( AppPreferences.get("username", null) != null )
            showSignInPage();
        else
            showWelcomePage();
    }

    /// On Activity Start Event
    @Override
    protected void onStart()
    {
        // The chosen language becomes both the JVM default locale and the resource configuration.
        // This runs before super.onStart, so strings resolved from then on come from that
        // language's resources.
        Locale.setDefault( language.getLocale() );
        Configuration config = new Configuration();
        config.locale = language.getLocale();
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        super.onStart();
    }

    /// On Activity Pause
    @Override
    protected void onPause()
    {
        // Any dialog is dismissed first, so none is left attached to a window that is going away.
        clearDialog();

        // Cancel current task
        if ( currentTask != null ) {
            // The listener is cleared before cancelling, so a task that still completes cannot
            // deliver its callback into a paused activity. currentTask is deliberately kept, so
            // onResume can tell that a task was cut off.
            currentTask.clearListener();
            currentTask.cancel( true );
        }

        super.onPause();
    }

    /// On Activity Resume
    @Override
    protected void onResume()
    {
        super.onResume();

        // A task with no listener is one that onPause cut off. It is dropped, and the user starts
        // again from the sign-in page because its result will never arrive.
        if ( currentTask != null && !currentTask.hasListener() ) {
            currentTask = null;
            showSignInPage(); // Return to the initial page
        }
    }

    /// On Activity Destroy Event
    @Override
    protected void onDestroy()
    {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    /// On Back Pressed
    @Override
    public void onBackPressed()
    {
        // On the welcome page the user is asked before the app closes. Sign-in and sign-up go back
        // to welcome. Confirmation, reminder and reset go back to sign-in. The kiosk page asks
        // before returning to welcome, and any other page does nothing.
        clearDialog();
        // On the welcome page ask before closing the application
        if ( currentPage == LoginPageEvent.LoginPages.WELCOME ) {
            clearDialog();
            dialog = new DuoDialog( this, DuoDialog.DialogType.QUESTION )
                    .setHeader( getString( R.string.dialog_header_appclose ) )
                    .setText( getString( R.string.dialog_text_appclose ) )
                    .setPositiveText( getString( R.string.dialog_button_yes ) )
                    .setNegativeText( getString( R.string.dialog_button_no) )
                    .setPositiveListener(new DuoDialog.ButtonListener() {
                        @Override
                        public void onClick() {
                            dialog.hide();
                            finish();
                            // After finish, System.exit(0) ends the whole process rather than only
                            // this activity.
                            System.exit(0);
                        }
                    })
                    .setNegativeListener(new DuoDialog.ButtonListener() {
                        @Override
                        public void onClick() {
                            dialog.hide();
                        }
                    });
            dialog.show();
        }
        // Back to the previous page
        else if ( currentPage == LoginPageEvent.LoginPages.SIGNIN )
            showWelcomePage();
        else if ( currentPage == LoginPageEvent.LoginPages.SIGNUP )
            showWelcomePage();
        else if ( currentPage == LoginPageEvent.LoginPages.CONFIRMATION )
            showSignInPage();
        else if ( currentPage == LoginPageEvent.LoginPages.REMINDER )
            showSignInPage();
        else if ( currentPage == LoginPageEvent.LoginPages.RESET )
            showSignInPage();
        else if ( currentPage == LoginPageEvent.LoginPages.KIOSK ) {

            clearDialog();
        // Leaving the kiosk page needs confirmation. Yes returns to the welcome page instead of
        // closing the app.
        dialog = new DuoDialog( this, DuoDialog.DialogType.QUESTION )
                .setHeader( getString( R.string.dialog_header_appclose ) )
                .setText( getString( R.string.dialog_text_navigation_activityclose ) )
                .setPositiveText( getString( R.string.dialog_button_yes ) )
                .setNegativeText( getString( R.string.dialog_button_no) )
                .setPositiveListener(new DuoDialog.ButtonListener() {
                    @Override
                    public void onClick() {
                        dialog.hide();
                        showWelcomePage();
                    }
                })
                .setNegativeListener(new DuoDialog.ButtonListener() {
                    @Override
                    public void onClick() {
                        dialog.hide();
                    }
                });

        dialog.show();
        }
    }

    //endregion

    //region OnInit Event

    @Override
    public void onInit(int status) {
        // On success the TTS data check activity is started with request code 5, and its answer is
        // handled in onActivityResult. A failed status is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (status == TextToSpeech.SUCCESS) {
                    Intent checkIntent = new Intent();
                    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(checkIntent, 5);
                } else {
                    Log.d("TTS","Initilization Failed");
                }

            }
        }).start();

    }

    //endregion


    //region Page Show Event

    /// Shows start page of the application
    private void showWelcomePage() {
        // Each show method sets currentPage before replacing the fragment, so back handling sees
        // the new page at once. commitAllowingStateLoss lets the swap go through even after the
        // activity state has been saved, for example when a task callback arrives late.
        currentPage = LoginPageEvent.LoginPages.WELCOME;
        WelcomeFragment fragment = WelcomeFragment.newInstance( language );
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows login page of the application
    private void showSignInPage() {
        currentPage = LoginPageEvent.LoginPages.SIGNIN;
        // The sign-in page is built without arguments, unlike welcome, sign-up and kiosk, which
        // receive the current language.
        SignInFragment fragment = new SignInFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows sign up page of the application
    private void showSignUpPage() {
        currentPage = LoginPageEvent.LoginPages.SIGNUP;
        SignUpFragment fragment = SignUpFragment.newInstance(language);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows reminder login page of the application
    private void showReminderPage() {
        currentPage = LoginPageEvent.LoginPages.REMINDER;
        ReminderFragment fragment = new ReminderFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows confirmation page of the application
    private void showConfirmationPage( Subscriber subscriber, String title, String message ) {
        currentPage = LoginPageEvent.LoginPages.CONFIRMATION;
        // The subscriber, title and message come from the three arguments of a CONFIRMATION event.
        ConfirmationFragment fragment = ConfirmationFragment.newInstance( subscriber, title, message );
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows reset page of the application
    private void showResetPage( Subscriber subscriber ) {
        currentPage = LoginPageEvent.LoginPages.RESET;
        // The subscriber comes from the single argument of a RESET event.
        ResetFragment fragment = ResetFragment.newInstance( subscriber );
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }

    /// Shows Kiosk page of the application
    private void showKioskPage(String building, String destination) {
        currentPage = LoginPageEvent.LoginPages.KIOSK;
        // The building and destination come from a kiosk response that ZaltarenSdk has already
        // accepted.
        KioskFragment fragment = KioskFragment.newInstance(building, destination, language);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.contentFragment, fragment );
        transaction.commitAllowingStateLoss();
    }
    //endregion

    //region Process Events


    private void startLogin( Subscriber subscriber ) {

        // The chosen language is stamped on the subscriber, and the subscriber is stored before
        // the task starts. The thread pool executor lets the task run alongside other AsyncTasks
        // instead of waiting in the serial queue.
        subscriber.setLanguage( language );
        AppPreferences.put("subscriber", subscriber);
        currentTask = createLoginTask( subscriber );
        ((InitializeTask) currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /// On Message Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage( LoginPageEvent pageEvent )
    {

        // Hide the software keyboard
        View view = getCurrentFocus();
        // The software keyboard is hidden for every event, even one that leads to no page change,
        // so it never stays over the next page.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Show corresponding page
        if ( pageEvent.getPage() != currentPage ) {
            // An event for the page already shown is ignored, including a CONFIRMATION or RESET
            // event with different arguments. Events whose argument array is null or has the wrong
            // length are also dropped without any change.
            switch ( pageEvent.getPage() ) {
                case WELCOME:
                    showWelcomePage();
                    break;
                case SIGNIN:
                    showSignInPage();
                    break;
                case SIGNUP:
                    showSignUpPage();
                    break;
                case REMINDER:
                    showReminderPage();
                    break;
                case CONFIRMATION:
                    // A CONFIRMATION event must carry exactly three arguments: a Subscriber, a
                    // title and a message, in that order.
                    Object[] objects1 = pageEvent.getArgs();
                    if ( objects1 != null && objects1.length == 3 )
                        showConfirmationPage( (Subscriber) objects1 [0], (String) objects1[1], (String) objects1[2] );
                    break;
                case RESET:
                    Object[] objects3 = pageEvent.getArgs();
                    if ( objects3 != null && objects3.length == 1 )
                        showResetPage( (Subscriber) objects3[0] );
                    break;
                case KIOSK:

                    // Open barcode scanner
                    com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(this);
                    // A KIOSK event does not change currentPage. It only launches the ZXing
                    // scanner for any barcode format, with camera 0, no beep and no saved image,
                    // and the scan result returns through onActivityResult.
                    integrator.setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.ALL_CODE_TYPES);
                    integrator.setPrompt(getString(R.string.info_text_scan_barcode));
                    integrator.setCameraId(0);
                    integrator.setBeepEnabled(false);
                    integrator.setBarcodeImageEnabled(false);
                    integrator.initiateScan();
                    break;
                case STARTACTIVITY:
                    // A STARTACTIVITY event must carry a single Subscriber. It starts the login
                    // task without changing currentPage.
                    Object[] barcodeResult = pageEvent.getArgs();
                    if ( barcodeResult != null && barcodeResult.length == 1 )
                        startLogin( (Subscriber) barcodeResult[0] );
                    break;
            }
        }
    }

    /**
     * Dismisses any dialog, showing or hidden, and always drops the reference so a later dialog
     * starts clean.
     */
    private void clearDialog() {
        if ( dialog != null )
            dialog.dismiss();
        dialog = null;
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final android.content.Intent data) {
        // ZXing parses every result, and it returns null for any request code other than its own
        // scanner request. Request code 5 is checked first so the TTS data check result never
        // reaches the barcode branch.
        com.google.zxing.integration.android.IntentResult scanningResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (5 == requestCode){
            // A result code of 1 matches TextToSpeech.Engine.CHECK_VOICE_DATA_PASS and is
            // announced as a BooleanEvent(true) to bus subscribers. Any other result opens the
            // system screen that installs TTS data.
            if (resultCode == 1) {
                EventBus.getDefault().post(new BooleanEvent(true));

            } else {
                Intent installData = new Intent();
                installData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installData);
            }
        }
        else if (scanningResult != null) {

            // Null contents mean the scan was cancelled, so the flow returns to the welcome page.
            if (scanningResult.getContents() == null){
                Log.d("MainActivity", "Cancelled scan");
                showWelcomePage();
            } else {
                Log.d("barcode=", scanningResult.getContents());

                // The scanned text is passed unchanged to the kiosk task, which runs on the thread
                // pool like the login task.
                currentTask = createBarcodeTask(scanningResult.getContents());
                ((KioskTask) currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


        } else {
            // Results that are neither the TTS check nor a scan go to the base class, which can
            // pass them on to fragments.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    //region Tasks


    /// Creates a login task
    private InitializeTask createLoginTask(final Subscriber subscriber) {

        // Cancel current task
        if ( currentTask != null ) {
            // Any earlier task is detached and cancelled first, so only the newest task's callback
            // can change currentTask or open dialogs.
            currentTask.clearListener();
            currentTask.cancel( true );
        }

        // Dialog work inside the callbacks is wrapped in runOnUiThread, so it runs on the main
        // thread whichever thread delivers the result.
        Callback<ConfigResponse> callback =
                new Callback<ConfigResponse>() {
                    @Override
                    public void onSuccess(ConfigResponse response) {
                        currentTask = null;
                        // Six configuration values are read by key and stored under the same key
                        // names. Each missing value is logged with ERROR_3001 and clears success,
                        // but the checks continue, so every missing key gets its own log line.
                        final String medricsUsername = response.getConfigurations().get( "medrics.username" );
                        String medricsPassword = response.getConfigurations().get( "medrics.password" );
                        String medricsKey = response.getConfigurations().get("medrics.key");
                        String locationBoxUsername = response.getConfigurations().get("locationbox.username");
                        String locationBoxPassword = response.getConfigurations().get("locationbox.password");
                        final String locationBoxKey = response.getConfigurations().get("locationbox.key");

                        // Example: if only locationbox.key is absent, the other five values are
                        // stored, success becomes false, and the error dialog is shown instead of
                        // opening the main screen.
                        boolean success = true;
                        if ( medricsUsername != null )
                            AppPreferences.put("medrics.username", medricsUsername);
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : medrics username not found" );
                            success = false;
                        }
                        if ( medricsPassword != null )
                            AppPreferences.put("medrics.password", medricsPassword );
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : medrics password not found" );
                            success = false;
                        }
                        if (medricsKey != null)
                            AppPreferences.put("medrics.key", medricsKey );
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : medrics key not found" );
                            success = false;
                        }
                        if ( locationBoxUsername != null )
                            AppPreferences.put("locationbox.username", locationBoxUsername );
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : lbox username not found" );
                            success = false;
                        }
                        if ( locationBoxPassword != null )
                            AppPreferences.put("locationbox.password", locationBoxPassword );
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : lbox password not found" );
                            success = false;
                        }
                        if ( locationBoxKey != null )
                            AppPreferences.put("locationbox.key", locationBoxKey );
                        else {
                            Log.d( logTag, "code : " + ResultCodes.ERROR_3001 + ", reason : lbox key not found" );
                            success = false;
                        }

                        // The short-circuit means setApiKey is only tried when every value
                        // arrived. The medrics username and password are the credentials passed to
                        // Zaltaren, and a false return takes the same error path as a missing value.
                        if ( success && ZaltarenSdk.configuration().setApiKey(medricsUsername, medricsPassword) ) {
                            // A HIMS user goes straight to the main screen. Any other user first
                            // sees a hospital registration warning, and its OK button opens the
                            // main screen the same way, with the same location box key.
                            if ( subscriber.getHimsUser() )
                                openMainActivity(subscriber, locationBoxKey);
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearDialog();
                                        dialog = new DuoDialog(LoginActivity.this, DuoDialog.DialogType.WARNING)
                                                .setHeader(getString(R.string.dialog_header_hospital_register))
                                                .setText(getString(R.string.dialog_text_hospital_register))
                                                .setPositiveText(getString(R.string.dialog_button_ok))
                                                .setDismissible(false)
                                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                                    @Override
                                                    public void onClick() {
                                                        dialog.hide();
                                                        openMainActivity(subscriber, locationBoxKey);
                                                    }
                                                });
                                        dialog.show();
                                    }
                                });
                            }
                        }
                        else {

                            // Missing values and a refused API key share this dialog. Its OK
                            // button sends the user back to the sign-in page.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clearDialog();
                                    dialog = new DuoDialog(LoginActivity.this, DuoDialog.DialogType.ERROR)
                                            .setHeader(getString(R.string.dialog_header_constants_not_received))
                                            .setText(getString(R.string.dialog_text_constants_not_received))
                                            .setPositiveText(getString(R.string.dialog_button_ok))
                                            .setDismissible(false)
                                            .setPositiveListener(new DuoDialog.ButtonListener() {
                                                @Override
                                                public void onClick() {
                                                    dialog.hide();
                                                    showSignInPage();
                                                }
                                            });
                                    dialog.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String reason) {
                        // A task error is logged with its code and reason and then treated like
                        // missing configuration: same dialog, back to sign-in.
                        Log.d( logTag, "code : " + code + ", reason : " + reason );
                        currentTask = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clearDialog();
                                dialog = new DuoDialog(LoginActivity.this, DuoDialog.DialogType.ERROR)
                                        .setHeader(getString(R.string.dialog_header_constants_not_received))
                                        .setText(getString(R.string.dialog_text_constants_not_received))
                                        .setPositiveText(getString(R.string.dialog_button_ok))
                                        .setDismissible(false)
                                        .setPositiveListener(new DuoDialog.ButtonListener() {
                                            @Override
                                            public void onClick() {
                                                dialog.hide();
                                                showSignInPage();
                                            }
                                        });
                                dialog.show();
                            }
                        });
                    }
                };

        // The task is built with the subscriber's session id, and the callback above keeps the
        // subscriber for opening the main screen.
        return new InitializeTask( this, callback, subscriber.getSessionId() );
    }

    /**
     * Reached only after ZaltarenSdk accepts the credentials. The background service is started
     * first, and then the main screen opens with the subscriber and the location box key.
     */
    private void openMainActivity(Subscriber subscriber, String locationBoxKey) {
        // Start Medrics Service
        Intent serviceIntent = new Intent();
        // The command travels as the enum's ordinal, so the receiving side must map it back with
        // the same EServiceCommand order. Reordering the constants would change which command is
        // sent.
        serviceIntent.putExtra("command", EServiceCommand.START.ordinal());
        MedricsService.enqueue(getBaseContext(), serviceIntent );

        // Open new activity
        Intent intent = new Intent( LoginActivity.this, MainActivity.class );
        intent.putExtra( "subscriber", subscriber );
        intent.putExtra("locationbox.key", locationBoxKey );
        startActivity( intent );
        // finish removes the login screen, so back from the main screen does not return here.
        finish();
    }

    /// Creates a barcode task
    private KioskTask createBarcodeTask(String barcode) {

        // Cancel current task
        if ( currentTask != null ) {
            // Same cancellation as in createLoginTask, so only one task's callback stays live.
            currentTask.clearListener();
            currentTask.cancel( true );
        }

        Callback<KioskResponse> callback =
            new Callback<KioskResponse>() {
                @Override
                public void onSuccess(KioskResponse response) {
                    // The task is cleared before anything else, so a later pause and resume does
                    // not treat this finished task as cut off.
                    currentTask = null;
                    // The kiosk response carries the Zaltaren credentials itself. Only when they are
                    // accepted is the kiosk page shown with the response's building and
                    // destination.
                    if ( ZaltarenSdk.configuration().setApiKey( response.getMed(), response.getSit() ))
                        showKioskPage( response.getBuilding(), response.getDestination() );
                    else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clearDialog();
                                dialog = new DuoDialog( LoginActivity.this, DuoDialog.DialogType.ERROR )
                                        .setHeader( getString(R.string.dialog_header_constants_not_received) )
                                        .setText( getString( R.string.dialog_text_constants_not_received ) )
                                        .setPositiveText( getString( R.string.dialog_button_ok ) )
                                        .setDismissible( false )
                                        .setPositiveListener(new DuoDialog.ButtonListener() {
                                            @Override
                                            public void onClick() {
                                                dialog.hide();
                                                showSignInPage();
                                            }
                                        });
                                dialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onError(int code, String reason) {
                    // A kiosk task error is logged, and the user gets the same error dialog as for
                    // refused credentials, leading back to sign-in.
                    Log.d( logTag, "code : " + code + ", reason : " + reason );
                    currentTask = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clearDialog();
                            dialog = new DuoDialog( LoginActivity.this, DuoDialog.DialogType.ERROR )
                                    .setHeader( getString(R.string.dialog_header_constants_not_received) )
                                    .setText( getString( R.string.dialog_text_constants_not_received ) )
                                    .setPositiveText( getString( R.string.dialog_button_ok ) )
                                    .setDismissible( false )
                                    .setPositiveListener(new DuoDialog.ButtonListener() {
                                        @Override
                                        public void onClick() {
                                            dialog.hide();
                                            showSignInPage();
                                        }
                                    });
                            dialog.show();
                        }
                    });
                }
            };

        // The raw scanned text is the task's only input besides the context and callback.
        return new KioskTask( this, callback, barcode );
    }

    /**
     * Implemented in the native-lib library loaded in the static block. onCreate stores its result
     * as "medricsKey".
     */
    public native String getAPIKey();

    //endregion
}
