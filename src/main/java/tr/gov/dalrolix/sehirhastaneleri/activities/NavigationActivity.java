/*
 * Hosts indoor navigation for one building, whose identifier, map coordinates and language index
 * arrive as intent extras. On creation it applies the chosen locale, starts a text-to-speech
 * engine and loads the building map through IndoorMapController. Once the building info arrives,
 * the activity registers on the default EventBus and handles page switches, POI selections,
 * location fixes and service state from there. Separately, each onStart runs a chain: location
 * permission, then the Play services location settings check, then one location fix. If that fix
 * is near the building, the navigation service is started. A single dialog slot, the current page
 * and the speech state are shared across these callbacks.
 */
package tr.gov.dalrolix.sehirhastaneleri.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import es.zaltaren.sdk.model.cartography.BuildingInfo;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.fragments.navigation.NavigationMapFragment;
import tr.gov.dalrolix.sehirhastaneleri.fragments.navigation.SearchFragment;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BuildingInfoEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LocationEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.NavigationPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.NavigationServiceEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiSelectionEvent;
import tr.gov.dalrolix.sehirhastaneleri.services.NavigationService;

/**
 * Implements TextToSpeech.OnInitListener because it passes itself as the listener when creating
 * the engine, so the engine's readiness is reported to onInit.
 */
public class NavigationActivity extends AppCompatActivity implements TextToSpeech.OnInitListener
{
    private final String tag = NavigationActivity.class.getSimpleName();

    /**
     * Required extra; without it onCreate finishes at once, and every LocationEvent is matched
     * against it.
     */
    private String buildingIdentifier;
    private String poiIdentifier;
    private ELanguage language;
    /**
     * Starts as MAP and is changed only by showMapFragment and showSearchFragment; back presses
     * and incoming events are routed by it.
     */
    private NavigationPageEvent.NavigationPages currentPage = NavigationPageEvent.NavigationPages.MAP;

    private NavigationMapFragment mapFragment;
    private SearchFragment searchFragment;

    /**
     * The single dialog slot; each new dialog is built after dismissDialog, so at most one
     * DuoDialog is referenced at a time.
     */
    private Dialog dialog = null;

    private AtomicBoolean locationSettingsOk = new AtomicBoolean(false);

    private LocationManager locationManager;
    private LocationListener locationListener;

    private TextToSpeech tts;
    /**
     * Speech state: -1 until the engine's language is set, 0 idle, 1 speaking, 2 stopped by
     * stopSpeech; speak acts only on 0 and 1.
     */
    public AtomicInteger ttsState = new AtomicInteger(-1);
    public UtteranceProgressListener ttsProgressListener;
    private Bundle ttsParams;

    /**
     * Created when the activity is constructed, so delayed speech retries run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * The one queued speech retry; a newer speak call replaces it, so only the latest text waits.
     */
    private Runnable pendingSpeech;

    /**
     * Counts consecutive low-quality location events on the map page; reset by a good fix or by
     * reaching the limit.
     */
    private AtomicInteger gpsRetryCount = new AtomicInteger(0);

    /**
     * Mirrors the last NavigationServiceEvent state and is exposed through isServiceWorking.
     */
    private AtomicBoolean serviceWorking = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both branches of the condition pass null, so the superclass never restores saved state
        // and the fragments below are always created fresh.
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);

        // Fabric
        io.fabric.sdk.android.Fabric.with(NavigationActivity.this, new com.crashlytics.android.Crashlytics());

        // The extra is used as an ordinal into the enum constants, defaulting to 0; an index
        // outside the enum's range throws here.
        language = ((ELanguage[]) ELanguage.class.getEnumConstants())[getIntent().getIntExtra("languageIndex", 0)];

        // The default locale and the resource configuration are updated before setContentView, so
        // the layout inflates with strings for the chosen language.
        Locale.setDefault(language.getLocale());
        Configuration config = new Configuration();
        config.locale = language.getLocale();
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_navigation);

        buildingIdentifier = getIntent().getStringExtra("buildingIdentifier");
        // Finishing here skips the map load and never registers on the EventBus, but onStart and
        // onDestroy still run for this instance.
        if (buildingIdentifier == null)
        {
            finish();
        }
        else
        {
            poiIdentifier = getIntent().getStringExtra("poiIdentifier");

            // Construction is asynchronous; the engine reports back through onInit, which starts
            // the voice data check.
            tts = new TextToSpeech(this, this);
            ttsParams = new Bundle();
            // Routes utterances to the notification audio stream rather than the default one.
            ttsParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
            // Finished or failed utterances return the state to idle (0), which lets the next
            // speak call play immediately.
            ttsProgressListener = new UtteranceProgressListener()
            {
                @Override
                public void onDone(String utteranceId)
                {
                    ttsState.set(0);
                }


                @Override
                public void onError(String utteranceId)
                {
                    ttsState.set(0);
                }


                @Override
                public void onStart(String utteranceId) {}
            };
            tts.setOnUtteranceProgressListener(ttsProgressListener);

            // Both fragments are created once and reused; showMapFragment and showSearchFragment
            // only add, show or hide these same instances.
            mapFragment = NavigationMapFragment.newInstance(this, language, poiIdentifier);
            searchFragment = SearchFragment.newInstance(language);

            IndoorMapController.IndoorMapListener indoorListener = new IndoorMapController.IndoorMapListener()
            {
                @Override
                public void onReady()
                {
                    // A load that succeeds but yields no building info is treated as fatal and
                    // closes the activity.
                    BuildingInfo buildingInfo = IndoorMapController.getInstance().getBuildingInfo();
                    if (null != buildingInfo)
                    {
                        // EventBus registration waits until building info exists, so no page, POI,
                        // location or service event is handled before the map data is loaded.
                        org.greenrobot.eventbus.EventBus.getDefault().register(NavigationActivity.this);
                        // Send buildingInfo to others
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BuildingInfoEvent(buildingInfo));
                    }
                    else
                    {
                        Log.d(tag, "Building info received null");
                        finish();
                    }
                }


                @Override
                public void onUnavailable()
                {
                    // The UI work is posted through runOnUiThread, so this callback may arrive on
                    // any thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismissDialog();
                            // Not dismissible, so the only way out is the OK button, which closes
                            // the activity.
                            dialog = new DuoDialog(NavigationActivity.this, DuoDialog.DialogType.WARNING)
                                    .setHeader(getString(R.string.dialog_header_no_internet_connection))
                                    .setText(getString(R.string.dialog_text_no_internet_connection))
                                    .setPositiveText(getString(R.string.dialog_button_ok)).setDismissible(false)
                                    .setPositiveListener(new DuoDialog.ButtonListener()
                                    {
                                        @Override
                                        public void onClick()
                                        {
                                            dialog.hide();
                                            finish();
                                        }
                                    });
                            dialog.show();
                        }
                    });
                }


                // Any load error is only logged and ends the activity.
                @Override
                public void onError(String error)
                {
                    Log.d(tag, error);
                    finish();
                }
            };

            // The listener above is the only path to EventBus registration; cancel in onDestroy
            // stops a load still in progress.
            IndoorMapController.getInstance().load(this, buildingIdentifier, indoorListener);

            // Adding search first and map second leaves both fragments in the container, with the
            // map shown and currentPage set to MAP.
            showSearchFragment();
            showMapFragment();
        }
    }


    @Override
    protected void onDestroy()
    {
        // The engine is null when onCreate finished early for a missing building identifier.
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }

        IndoorMapController.getInstance().cancel();

        // Unregisters even when onReady never registered this instance, as on the early-finish or
        // load-failure paths.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // Fetched once and kept, because onPause and the one-shot listener need the same manager
        // to remove updates.
        if (locationManager == null)
        {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        // Runs on every start, so returning to the activity repeats the permission, settings and
        // single-fix chain.
        checkLocationPermission();
    }


    @Override
    protected void onPause()
    {
        super.onPause();

        // A single-update request still pending at pause is cancelled, so no stale fix can start
        // the service while the activity is in the background.
        if (locationListener != null)
        {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        dismissDialog();
    }


    @Override
    public void onBackPressed()
    {
        dismissDialog();

        // On the map page, back asks for confirmation before closing; on the search page it
        // returns to the map; on any other page it does nothing.
        if (currentPage == NavigationPageEvent.NavigationPages.MAP)
        {
            dismissDialog();
            dialog = new DuoDialog(NavigationActivity.this, DuoDialog.DialogType.QUESTION)
                    .setHeader(getString(R.string.dialog_header_appclose))
                    .setText(getString(R.string.dialog_text_navigation_activityclose))
                    .setPositiveText(getString(R.string.dialog_button_yes))
                    .setNegativeText(getString(R.string.dialog_button_no))
                    .setPositiveListener(new DuoDialog.ButtonListener()
                    {
                        @Override
                        public void onClick()
                        {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeListener(new DuoDialog.ButtonListener()
                    {
                        @Override
                        public void onClick()
                        {
                            // Hiding keeps the reference, so the next dismissDialog call still
                            // dismisses this dialog.
                            dialog.hide();
                        }
                    });
            dialog.show();
        }
        else if (currentPage == NavigationPageEvent.NavigationPages.SEARCH)
        {
            showMapFragment();
        }
    }


    @Override
    public void onInit(final int status)
    {
        // The check activity is started from a background thread; its result comes back in
        // onActivityResult under request code 5.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (status == TextToSpeech.SUCCESS)
                {
                    Intent checkIntent = new Intent();
                    checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(checkIntent, 5);
                }
                else
                {
                    Log.d("TTS", "Initilization Failed");
                }
            }
        }).start();
    }


    public boolean isServiceWorking()
    {
        // Reflects the last state delivered by a NavigationServiceEvent, false until one arrives.
        return serviceWorking.get();
    }


    private void checkLocationPermission()
    {
        // Both fine and coarse permission must already be granted to skip the request; if either
        // is missing, both are requested under code 2.
        if (
                android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                )
        {
            requestLocationSettings();
        }
        else
        {
            android.support.v4.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    2
            );
        }
    }


    private void requestLocationSettings()
    {
        // The client is connected only for this check and is disconnected as soon as the result
        // callback runs.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The 10 s and 5 s intervals serve only to describe a high-accuracy request for the
        // settings check; actual tracking uses one update from LocationManager.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to always show the enable-location dialog when settings need a
        // change.
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new com.google.android.gms.common.api.ResultCallback<LocationSettingsResult>()
        {
            @Override
            public void onResult(LocationSettingsResult result)
            {
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // The codes match the Play services location settings statuses; every case other
                // than success clears locationSettingsOk.
                switch (status.getStatusCode())
                {
                    // settings satisfied
                    case 0:
                        Log.d(tag, "All location settings are satisfied.");
                        locationSettingsOk.set(true);
                        startLocationTracking();
                        break;

                    // resolution required
                    case 6:
                        Log.d(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        locationSettingsOk.set(false);
                        try
                        {
                            // The user's answer comes back in onActivityResult under request code
                            // 3, which starts tracking on RESULT_OK.
                            status.startResolutionForResult(NavigationActivity.this, 3);
                        }
                        catch (IntentSender.SendIntentException e)
                        {
                            Log.d(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    // settings change unavailable
                    case 8502:
                        Log.d(tag, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        locationSettingsOk.set(false);

                        break;

                    default:
                        locationSettingsOk.set(false);
                        break;
                }
            }
        });
    }


    public void setupTtsLanguage()
    {
        // The language must be set before speech is enabled; the state stays -1 while the language
        // is missing or unsupported, so speak does nothing.
        int result = tts.setLanguage(language.getLocale());

        if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    dismissDialog();
                    // The Yes button opens a chooser for installing voice data, but the dialog
                    // stays open and speech stays disabled until setupTtsLanguage runs again.
                    dialog = new DuoDialog(NavigationActivity.this, DuoDialog.DialogType.WARNING)
                            .setHeader(getString(R.string.dialog_header_navigation_tts_nolanguagepackage))
                            .setText(getString(R.string.toast_text_navigation_tts_nolanguagepackage))
                            .setPositiveText(getString(R.string.dialog_button_yes)).setNegativeText(getString(R.string.dialog_button_no))
                            .setPositiveListener(new DuoDialog.ButtonListener()
                            {
                                @Override
                                public void onClick()
                                {
                                    Intent installTTSIntent = new Intent();
                                    installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                                    Intent chooser = Intent.createChooser(installTTSIntent, getString(R.string.dialog_header_navigation_tts_chooser));
                                    startActivity(chooser);
                                }
                            });
                    dialog.show();
                }
            });
        }
        else
        {
            // Moving from -1 to idle is what lets speak play anything.
            ttsState.set(0);
        }
    }


    public void stopSpeech()
    {
        // Drops a queued retry first, so stopping also discards text waiting for the previous
        // utterance to end.
        if (pendingSpeech != null)
        {
            handler.removeCallbacks(pendingSpeech);
            pendingSpeech = null;
        }

        if (tts != null)
        {
            tts.stop();
            // State 2 makes speak ignore all text until an utterance callback or setupTtsLanguage
            // sets the state back to 0.
            ttsState.set(2);
        }
    }


    /**
     * Synchronized so that two callers cannot both see state 0 and start speaking; state -1 or 2
     * silently drops the text.
     */
    public synchronized void speak(final String text, final Integer utteranceId)
    {
        if (ttsState.get() == 0)
        {
            ttsState.set(1);

            // This handler is bound to the calling thread's looper, so speak must be called from a
            // thread that has one.
            Handler postHandler = new Handler();
            postHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // QUEUE_FLUSH replaces anything the engine still holds; the utterance id is
                    // the Integer's decimal string.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, ttsParams, utteranceId.toString());
                }
            });
        }
        else if (ttsState.get() == 1)
        {
            // While speaking, text is retried after 500 ms, and each new call cancels the previous
            // retry. For example, A arrives at 0 ms and B at 200 ms while busy: A is dropped and B
            // is retried at 700 ms, then again every 500 ms until the engine is idle.
            if (pendingSpeech != null)
                handler.removeCallbacks(pendingSpeech);
            pendingSpeech = new Runnable()
            {
                @Override
                public void run()
                {
                    pendingSpeech = null;
                    speak(text, utteranceId);
                }
            };
            handler.postDelayed(pendingSpeech, 500);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; the location settings check starts only when the first
        // permission in the array, fine location, was granted.
        if (2 == requestCode)
        {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Only one of the two permissions is required here, unlike
                // checkLocationPermission, which requires both.
                if (
                        android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED
                                || android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED
                        )
                {
                    requestLocationSettings();
                }
                else
                {
                    locationSettingsOk.set(false);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(tag, Integer.toString(resultCode));
        // Records the outcome of the settings dialog and starts tracking when it was accepted.
        if (3 == requestCode)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                locationSettingsOk.set(true);
                startLocationTracking();
            }
            else
            {
                locationSettingsOk.set(false);
            }
        }
        else if (5 == requestCode)
        {
            // Missing voice data launches the installer directly, and speech stays disabled
            // because setupTtsLanguage is not called.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                // TTS data available
                setupTtsLanguage();
            }
            else
            {
                // TTS data missing, ask to install it
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }


    private void showMapFragment()
    {
        // The page changes before the transaction is committed, so later back presses and events
        // see the new page even before the fragment appears.
        currentPage = NavigationPageEvent.NavigationPages.MAP;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The lookup uses the fragment's own tag, so the first call adds it under "map" and later
        // calls only show it.
        if (null != fm.findFragmentByTag(mapFragment.getTag()))
        {
            fragmentTransaction.show(mapFragment);
        }
        else
        {
            fragmentTransaction.add(R.id.contentFragment, mapFragment, "map");
        }
        if (null != fm.findFragmentByTag(searchFragment.getTag()))
            fragmentTransaction.hide(searchFragment);
        fragmentTransaction.commit();
    }


    private void showSearchFragment()
    {
        currentPage = NavigationPageEvent.NavigationPages.SEARCH;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Mirrors showMapFragment with the roles swapped; the search fragment is added under
        // "search" the first time.
        if (null != fm.findFragmentByTag(searchFragment.getTag()))
        {
            fragmentTransaction.show(searchFragment);
        }
        else
        {
            fragmentTransaction.add(R.id.contentFragment, searchFragment, "search");
        }
        if (null != fm.findFragmentByTag(mapFragment.getTag()))
            fragmentTransaction.hide(mapFragment);
        fragmentTransaction.commit();
    }


    /**
     * Each page event hides the soft keyboard of the focused view before switching.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NavigationPageEvent message)
    {
        View view = NavigationActivity.this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // A request for the page already shown does nothing; MAINACTIVITY closes this activity
        // instead of switching.
        if (message.getPage() != currentPage)
        {
            switch (message.getPage())
            {
                case MAP:
                    showMapFragment();
                    break;
                case SEARCH:
                    showSearchFragment();
                    break;
                case MAINACTIVITY:
                    finish();
                    break;
            }
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PoiSelectionEvent message)
    {
        View view = NavigationActivity.this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Selections made while the map is already showing are ignored; otherwise a category takes
        // precedence over a POI, and the map is shown afterwards.
        if (currentPage != NavigationPageEvent.NavigationPages.MAP)
        {
            if (message.getCategory() != null)
            mapFragment.showTarget(message.getCategory());
            else if (message.getPoi() != null)
                mapFragment.showTarget(message.getPoi());
            showMapFragment();
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LocationEvent message)
    {
        // Only fixes for this building are used, and only while the map page is shown, so the
        // retry counter does not advance on the search page.
        if (buildingIdentifier.equals(message.getLocation().getBuildingIdentifier()))
        {
            if (currentPage.equals(NavigationPageEvent.NavigationPages.MAP))
                if (message.isEnabled())
                {
                    mapFragment.onLocationUpdate(message.getLocation());
                    gpsRetryCount.set(0);
                }
                else
                {
                    // Low-quality fixes are forwarded until the count reaches 60: the 1st through
                    // 59th consecutive ones call onLocationQualityLow, the 60th resets the count
                    // and stops navigation.
                    if (gpsRetryCount.incrementAndGet() < 60)
                    {
                        mapFragment.onLocationQualityLow(message.getLocation());
                    }
                    else
                    {
                        gpsRetryCount.set(0);
                        mapFragment.stopNavigation();
                    }
                }
        }
        else
        {
            // A fix from another building stops navigation only when the map is showing; it is
            // logged on every page.
            if (currentPage.equals(NavigationPageEvent.NavigationPages.MAP))
                mapFragment.stopNavigation();
            Log.d(tag, "stop reason : identifier not matched; curr : " + message.getLocation().getBuildingIdentifier() + ", expected : " + buildingIdentifier);
        }
    }


    /**
     * Sticky, so the last posted service state is delivered as soon as onReady registers, not only
     * on later changes.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(NavigationServiceEvent message)
    {
        if (NavigationServiceEvent.EState.NAVIGATION_SERVICE_WORKING.equals(message.getState()))
        {
            serviceWorking.set(true);
            mapFragment.resumeLocationTracking();
        }
        else
        {
            serviceWorking.set(false);
            mapFragment.stopNavigation();
        }
        Log.d(tag, "positioning state : " + message.getState());
    }


    /**
     * Dismisses any dialog, showing or hidden, and clears the reference, so later code always
     * builds a new one.
     */
    private void dismissDialog()
    {
        if (null != dialog)
            dialog.dismiss();
        dialog = null;
    }


    private void startLocationTracking()
    {
        // Missing coordinates default to 0, and a 0 in either one skips tracking entirely.
        final double buildingLat = getIntent().getDoubleExtra("buildingLat", 0);
        final double buildingLon = getIntent().getDoubleExtra("buildingLon", 0);

        if (buildingLat == 0 || buildingLon == 0)
        {
            Log.d(tag, "building location not found");
        }
        else
        {
            // Tracking returns early only when both permissions are denied; either one is enough
            // to continue.
            if (
                    android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                    )
            {
                return;
            }
            Log.d(tag, "find location start");
            // Both the GPS and the network providers being off only produces a warning. The single
            // update below uses the network provider, or GPS when network location is off.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dismissDialog();
                        // Dismissing the warning only hides it; no location request is made, and
                        // the check repeats on the next onStart.
                        dialog = new DuoDialog(NavigationActivity.this, DuoDialog.DialogType.WARNING)
                                .setHeader(getString(R.string.dialog_header_location_setting_error))
                                .setText(getString(R.string.dialog_text_location_setting_error))
                                .setPositiveText(getString(R.string.dialog_button_ok)).setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener()
                                {
                                    @Override
                                    public void onClick()
                                    {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });
            }
            else
            {
                // Define a listener that responds to location updates
                locationListener = new LocationListener()
                {
                    @Override
                    public void onLocationChanged(Location location)
                    {
                        Log.d(tag, "single location received");
                        // The listener unregisters itself after the first fix, so at most one
                        // service start follows each request.
                        locationManager.removeUpdates(this);
                        if (locationListener != null)
                            locationListener = null;

                        // The argument order is latitude, latitude, longitude, longitude; the
                        // service starts only when the result is under 1000 in the units AppUtils
                        // returns, and a fix farther away does nothing.
                        if (AppUtils.haversineDistance(buildingLat, location.getLatitude(), buildingLon, location.getLongitude()) < 1000)
                        {
                            Log.d(tag, "starting navigation service with hand.");

                            Intent intent = new Intent(NavigationActivity.this, NavigationService.class);

                            // The building identifier is stored in preferences before the service
                            // is started under the "hawkBuildingId" key, and the command is passed
                            // as the enum ordinal.
                            AppPreferences.put("hawkBuildingId", buildingIdentifier);
                            intent.putExtra("command", EServiceCommand.START.ordinal());

                            startServiceCompat(NavigationActivity.this, intent);
                        }
                    }


                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {}


                    @Override
                    public void onProviderEnabled(String provider) {}


                    @Override
                    public void onProviderDisabled(String provider) {}
                };

                // Register the listener with the Location Manager to receive a single location update
                Looper locationLooper = Looper.myLooper();
                String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                // The one-shot callback is delivered on the looper of the thread that calls this
                // method.
                locationManager.requestSingleUpdate(provider, locationListener, locationLooper);
            }
        }
    }


    private void startServiceCompat(Context context, Intent intent)
    {
        // From API 26 on, a service started from the background must be a foreground service, so
        // startForegroundService is used there.
        if (Build.VERSION.SDK_INT >= 26)
        {
            context.startForegroundService(intent);
        }
        else
        {
            context.startService(intent);
        }
    }
}
