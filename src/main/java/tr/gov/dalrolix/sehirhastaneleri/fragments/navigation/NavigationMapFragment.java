/*
 * Shows indoor floor plans of a building on a Google map and guides the user to points of interest
 * chosen by event, marker tap, text or voice search. Requests go through showFloor,
 * showPoiOrCategory and showPointFloor. These set navigationMode, currentFloorLevel and the
 * per-floor marker and polyline maps, then load a floor whose listener draws the overlay, markers
 * and polylines. Location reports arrive through onLocationUpdate, which moves the user marker,
 * feeds running navigation and hands the fix to a one-shot locationCallback. Camera moves share
 * the cameraState flag, and selections wait until both the map and building info exist.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.directions.RouteStep;
import es.zaltaren.sdk.model.location.Bounds;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.navigation.NavigationRequest;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.FloorMapLoader;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.RouteLoader;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.Showcase;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseConfig;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseSequence;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BuildingInfoEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.FloorEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.IntegerEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.NavigationPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PoiLanguageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.PointInfoEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.RouteEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.FloorPlan;
import tr.gov.dalrolix.sehirhastaneleri.models.location.PoiMarker;

/**
 * Indoor map screen. It shows floor plans as ground overlays along with POI and route markers. It
 * drives Zaltaren navigation from reports delivered through onLocationUpdate, onLocationQualityLow
 * and stopNavigation. Most changes go through floor loads whose listeners redraw markers and
 * polylines for currentFloorLevel.
 */
public class NavigationMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private static final String logTag = "b";
    /**
     * Selection requested through showTarget before the map or building info was ready;
     * applyPendingSelection consumes it and clears it. A Poi or PoiCategory is shown as such, and
     * anything else falls back to the default floor with location tracking.
     */
    Object pendingTarget = null;
    private BuildingInfo buildingInfo = null;
    /**
     * Markers drawn for the floor on screen. clearMarkers removes each one from the map and
     * empties the set; the user marker is kept apart in userMarker and is never added here.
     */
    private Set<Marker> markers = new HashSet<>();
    /**
     * The glide currently posted by animateMarker, kept so that starting a new glide can cancel
     * the old one on mainHandler.
     */
    private Runnable markerAnimation;
    private Handler mainHandler = new Handler();
    /**
     * Zaltaren events per floor identifier, rebuilt in requestRoute for every floor that has route
     * polylines.
     */
    Map<String, Set<ZaltarenEvent>> eventsByFloor = new HashMap<>();
    /**
     * Polylines on the map right now; filled by showFloorPolylines and emptied by clearPolylines.
     */
    private Set<Polyline> routePolylines;
    /**
     * Marker options per floor identifier for whatever is being shown: one POI, a category, or
     * route markers. Entries built from a route carry a null Poi, which showFloorMarkers turns
     * into an open info window instead of a tappable POI marker.
     */
    Map<String, List<PoiMarker>> poisByFloor = new HashMap<>();
    /**
     * Route polylines per floor identifier from the last loaded route; showFloorPolylines draws
     * the list for the floor on screen, and showFloor and showPoiOrCategory empty it.
     */
    Map<String, List<PolylineOptions>> floorPolylines;
    /**
     * Floor plan ground overlay. It is null until the first floor is drawn, and onLocationUpdate
     * treats null like a fix on another floor.
     */
    private GroundOverlay buildingOverlay;
    RouteLoader routeManager;
    /**
     * Set once a spoken phrase matches a category, which ends the loop over recognition results.
     */
    private boolean voiceResultFound = false;
    NavigationActivity activity;
    ELanguage language;
    /**
     * Level of the floor on screen. It is set before each floor load starts, so location checks
     * and later events compare against the requested level even while the load is still running.
     */
    AtomicInteger currentFloorLevel = new AtomicInteger(0);
    /**
     * Screen mode: -1 before any screen, 1 for a plain floor (showFloor), 2 for a POI or category
     * (showPoiOrCategory), 3 for a route (showPointFloor). The cancel and search buttons read 2
     * and 3 to decide what to tear down.
     */
    AtomicInteger navigationMode = new AtomicInteger(-1);
    /**
     * Camera animation state: 0 idle, 1 an animation started from idle, 2 an animation started
     * while an earlier one was still flagged. Every animateCamera call here follows the same
     * pattern. If the state is above 0, it is set to 2 and googleMap.stopAnimation() is called first;
     * otherwise it is set to 1. In the callback, onFinish() always resets the state to 0, but onCancel() resets
     * it only from 1. An onCancel() that arrives for an older animation after a newer one set 2 therefore
     * leaves the flag raised.
     */
    AtomicInteger cameraState = new AtomicInteger(0);
    /**
     * Direction of the next record-background fade; blinkRunnable flips it on each run.
     */
    boolean blinkToggle = false;
    /**
     * Marker for the user's position. Its tag holds the Location.Quality it was drawn with, so
     * later reports swap the icon only when the quality changes.
     */
    Marker userMarker;
    private TextView headerText;

    private SpeechRecognizer speechRecognizer;
    private Intent speechIntent;
    private ImageButton soundSearchButton;
    private View recordView;
    private TransitionDrawable recordBackground;

    private Handler blinkHandler;
    private Runnable blinkRunnable;

    private ShowcaseSequence tutorial;

    private Showcase showcaseView = null;

    private final int shortDuration = 500;
    private final int longDuration = 1000;

    /**
     * Defaults until a BuildingInfoEvent replaces both from the building's custom fields.
     * zoomNavigation goes with a 45 degree tilt when following a route, zoomNormal with a flat
     * view.
     */
    public float zoomNavigation = 18.5f;
    public float zoomNormal = 17f;

    public NavigationMapFragment() {

    }

    /**
     * Activity, language and poi id are set straight on the new instance. poiId waits in
     * pendingPoiId until applyPendingSelection runs once the map and building info are both ready.
     */
    public static NavigationMapFragment newInstance(NavigationActivity activity, ELanguage language, String poiId) {
        NavigationMapFragment fragment = new NavigationMapFragment();
        fragment.activity = activity;
        fragment.language = language;
        fragment.pendingPoiId = poiId;
        fragment.blinkHandler = new Handler();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any view exists and unregistered in onDetach, so a BuildingInfoEvent
        // can arrive first; setupViews and onMapReady both check buildingInfo for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        setupViews(view);


        return view;
    }

    @Override
    public void onStop() {
        // Dialogs are dropped on stop, pause and detach alike; dismissDialog also nulls the field
        // so the next dialog starts fresh.
        dismissDialog();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Stops further blink steps while paused, then drops any dialog and hides a tutorial step
        // that is on screen.
        if (blinkRunnable != null) {
            blinkHandler.removeCallbacks(blinkRunnable);
        }
        dismissDialog();

        if (this.showcaseView != null) {
            this.showcaseView.hide();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in setupViews.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        // Stops Zaltaren navigation updates so the listener built in startNavigation no longer
        // receives them once the fragment leaves its activity.
        if (ZaltarenSdk.navigationManager().isRunning()) {
            ZaltarenSdk.navigationManager().removeUpdates();
        }

        dismissDialog();

        super.onDetach();
    }

    private View progressView, progressContainer;
    ImageButton cancelButton;
    ImageButton searchButton;
    /**
     * One-shot slot for the next location outcome. onLocationUpdate, onLocationQualityLow and
     * stopNavigation take it and clear it before calling it, so an implementation that wants more
     * reports must store itself again, as the onStatus handlers do.
     */
    LocationCallback locationCallback;

    private View headerContainer;

    /**
     * The single dialog of this screen; each new dialog is preceded by dismissDialog so two never
     * stack.
     */
    Dialog dialog = null;

    /**
     * Wires the buttons, the speech recognizer and the blink animation, then asks for the map so
     * onMapReady can continue the setup. It runs on every onCreateView, so listeners and the
     * recognizer are rebuilt with each new view.
     */
    private void setupViews(View view) {
        progressView = view.findViewById(R.id.progress);
        // The spinner sits above its dimmed container so it stays visible while the container
        // fades.
        progressView.setZ(1500f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400f);

        headerContainer = view.findViewById(R.id.container_header);
        headerText = (TextView) view.findViewById(R.id.textViewFragmentHeader);


        cancelButton = (ImageButton) view.findViewById(R.id.imageButton_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route mode stops speech and navigation updates, flattens the tilt left by
                // navigation and tells listeners the route is gone with an empty RouteEvent. POI
                // mode only clears the POI panel. Both then fall through to the plain floor.
                if (navigationMode.get() == 3) {
                    activity.stopSpeech();
                    if (ZaltarenSdk.navigationManager().isRunning()) {
                        ZaltarenSdk.navigationManager().removeUpdates();
                    }
                    // Only the tilt changes; target, zoom and bearing are copied from the current
                    // camera. showFloor below starts its own camera move when the floor loads,
                    // which stops this one if it is still flagged.
                    CameraPosition position = CameraPosition.builder(googleMap.getCameraPosition())
                            .tilt(0f).build();
                    if (cameraState.get() > 0) {
                        cameraState.set(2);
                        googleMap.stopAnimation();
                    } else
                        cameraState.set(1);
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            cameraState.set(0);
                        }

                        @Override
                        public void onCancel() {
                            if (cameraState.get() == 1)
                                cameraState.set(0);
                        }

                    });

                    EventBus.getDefault().post(new RouteEvent());
                } else if (navigationMode.get() == 2) {
                    EventBus.getDefault().post(new PoiLanguageEvent());
                }

                // Runs in every mode and reloads the floor on screen, whose load listener clears
                // route and POI state.
                showFloor(currentFloorLevel.get(), null);
            }
        });

        // The route loader lives as long as this view; showFloor and showPoiOrCategory detach it
        // when leaving a route.
        routeManager = new RouteLoader();

        floorPolylines = new HashMap<>();
        routePolylines = new HashSet<>();

        final ImageButton backButton = (ImageButton) view.findViewById(R.id.imageButton_back);
        searchButton = (ImageButton) view.findViewById(R.id.imageButton_search);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NavigationPageEvent(NavigationPageEvent.NavigationPages.MAINACTIVITY));
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same teardown as the cancel button but without reloading the floor, because the
                // search page replaces this screen.
                if (navigationMode.get() == 3) {
                    activity.stopSpeech();
                    if (ZaltarenSdk.navigationManager().isRunning()) {
                        ZaltarenSdk.navigationManager().removeUpdates();
                    }
                    EventBus.getDefault().post(new RouteEvent());
                } else if (navigationMode.get() == 2) {
                    EventBus.getDefault().post(new PoiLanguageEvent());
                }
                activity.stopSpeech();
                EventBus.getDefault().post(new NavigationPageEvent(NavigationPageEvent.NavigationPages.SEARCH));
            }
        });

        // A BuildingInfoEvent may have arrived before this view existed, and its handler only
        // touches views once the map is ready, so the header is filled here as well.
        if (buildingInfo != null) {
            searchButton.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);

            headerText.setText(buildingInfo.getBuilding().getCustomFields().get(language.toString()));
        }

        // The spinner stays until a floor load finishes or fails.
        showProgress(true);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Free-form recognition in the screen's language; final results arrive in
        // SpeechRecognitionListener.onResults.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language.getLocale().toString());
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());

        RecognitionListener listener = new SpeechRecognitionListener();
        speechRecognizer.setRecognitionListener(listener);

        soundSearchButton = (ImageButton) view.findViewById(R.id.image_button_sound_search);
        recordView = view.findViewById(R.id.record_view);

        // Two colours for the recording background; the TransitionDrawable fades between them over
        // one second.
        final ColorDrawable[] drawables = {new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorprimary)), new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorprimarydark))};

        recordBackground = new TransitionDrawable(drawables);

        // Alternates forward and reverse fades, reposting itself every 1000 ms until
        // stopSoundSearchAnimation or onPause removes it. Example: with blinkToggle true the run
        // fades forward and sets it false, so the run a second later fades back.
        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                if (blinkToggle) {
                    recordBackground.startTransition(1000);
                    blinkHandler.postDelayed(blinkRunnable, 1000);
                    blinkToggle = false;
                } else {
                    recordBackground.reverseTransition(1000);
                    blinkHandler.postDelayed(blinkRunnable, 1000);
                    blinkToggle = true;
                }
            }
        };

        soundSearchButton.setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press starts recording, and the listener returns false for every event so
                // the button still does its own touch handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without the microphone permission it is requested with code 6, which
                    // onRequestPermissionsResult matches, and nothing starts; the user has to
                    // press again after granting.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 6);
                        return false;
                    }
                    recordView.setVisibility(View.VISIBLE);
                    recordView.setBackground(recordBackground);
                    recordBackground.startTransition(1000);

                    blinkHandler = new Handler();
                    // The first repost comes after the one-second forward fade started above, so
                    // with blinkToggle false the first run fades back.
                    blinkHandler.postDelayed(blinkRunnable, 1000);



                    // Pulses the button between 100% and 120% around its centre, one half-cycle
                    // every 500 ms, until onEndOfSpeech or onError clears it.
                    ScaleAnimation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, soundSearchButton.getMeasuredWidth() / 2, soundSearchButton.getMeasuredHeight() / 2);
                    scale.setRepeatCount(Animation.INFINITE);
                    scale.setRepeatMode(Animation.REVERSE);
                    scale.setDuration(500);

                    soundSearchButton.startAnimation(scale);

                    speechRecognizer.startListening(speechIntent);
                    hideKeyboard();
                }

                return false;
            }
        });
    }


    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Undoes what the touch listener started: the scaling, the record overlay and the blink
     * reposts. The background drawable keeps whatever colour it had reached.
     */
    private void stopSoundSearchAnimation() {
        soundSearchButton.clearAnimation();
        recordView.setVisibility(View.GONE);

        if (blinkRunnable != null) {
            blinkHandler.removeCallbacks(blinkRunnable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the microphone request. A dialog appears when permission is still missing
        // and the system will no longer show a rationale, leaving the settings page as the way to
        // grant it.
        if (6 == requestCode) {
            if (grantResults.length > 0) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        dismissDialog();

                        // Not dismissible, so it closes only through its button, which opens this
                        // app's details page in the system settings.
                        dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                                .setHeader(getString(R.string.dialog_header_mic_permission))
                                .setText(getString(R.string.dialog_text_mic_permission))
                                .setPositiveText(getString(R.string.dialog_button_go_settings))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        Intent i = new Intent();
                                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                        startActivity(i);
                                    }
                                });
                        dialog.show();
                    }
            }
        }
    }

    /**
     * Only end of speech, errors and final results matter here; the other callbacks are left
     * empty.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle bundle) {

        }

        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {
            // Speech has ended, so the recording animation stops before the results arrive.
            stopSoundSearchAnimation();
        }

        @Override
        public void onError(int i) {
            stopSoundSearchAnimation();
            Log.d(logTag, "error = " + i);
            Toast.makeText(getActivity(), getString(R.string.info_text_sound_search_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResults(Bundle bundle) {
            // Phrases are tried in the recognizer's order. Each is first checked as a category,
            // then as a keyword POI; the first hit of either ends the loop, and the error toast
            // appears only after the last phrase fails both.
            ArrayList<String> matches = bundle
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            // Nothing can be searched before building info arrives, because the POIs and floors
            // come from it.
            if (buildingInfo == null || matches.size() <= 0) {
                return;
            }

            for (int i = 0; i < matches.size(); i++) {
                PoiCategory category = findCategory(matches.get(i).toString());
                if (category != null) {

                    voiceResultFound = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(true);
                            soundSearchButton.setVisibility(View.INVISIBLE);
                        }
                    });
                    clearMarkers();
                    // Follows the cameraState pattern although no camera move starts here; the
                    // flag is lowered by the callback of a later camera animation.
                    if (cameraState.get() > 0) {
                        cameraState.set(2);
                        googleMap.stopAnimation();
                    } else
                        cameraState.set(1);
                    // Picks one POI of the category and routes to it once a fix arrives. POIs on
                    // the user's floor win, nearest first; otherwise the POI on the closest floor
                    // level wins, with distance deciding only between POIs on one floor. Example:
                    // user on level 0, A on level 2 at distance 10, B on level 1 at 50, C on level
                    // 0 at 80: A starts as pivot, B replaces it (one floor away instead of two), C
                    // replaces B (user's floor).
                    locationCallback = new LocationCallback() {
                        // Counts status reports while the position is still being worked out; see
                        // onStatus.
                        int attempts = 0;
                        @Override
                        public void onLocation(Location location) {
                            Poi pivot = null;
                            double locationToPivot = 0;
                            for (Poi poi : IndoorMapController.getInstance().getPois(category)) {
                                if (pivot == null) {
                                    // default pivot set till new pivot needed
                                    pivot = poi;
                                    locationToPivot = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                } else {

                                    // poi and pivot floors follow location floor
                                    if (pivot.getFloorIdentifier().equals(location.getFloorIdentifier())) {
                                        if (poi.getFloorIdentifier().equals(location.getFloorIdentifier())) {
                                            // compare distances, choose nearest
                                            Double newDistance = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                            if (newDistance < locationToPivot) {
                                                pivot = poi;
                                                locationToPivot = newDistance;
                                            }
                                        }

                                        // pivot floor exclude location floor
                                    } else {
                                        // poi floor match location floor
                                        if (poi.getFloorIdentifier().equals(location.getFloorIdentifier())) {
                                            // replace pivot with current poi
                                            pivot = poi;
                                            locationToPivot = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                        } else {
                                            // if pivot and poi floors are same, choose pivot on same floor
                                            if (poi.getFloorIdentifier().equals(pivot.getFloorIdentifier())) {
                                                Double newDistance = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                                if (newDistance < locationToPivot) {
                                                    pivot = poi;
                                                    locationToPivot = newDistance;
                                                }
                                            } else {
                                                // compare floor distances to location
                                                int pivotFloorLevel = IndoorMapController.getInstance().getFloorById(pivot.getFloorIdentifier()).getLevel();
                                                int locationFloorLevel = IndoorMapController.getInstance().getFloorById(location.getFloorIdentifier()).getLevel();
                                                int poiFloorLevel = IndoorMapController.getInstance().getFloorById(poi.getFloorIdentifier()).getLevel();

                                                int pivotLocationDistance = Math.abs(locationFloorLevel - pivotFloorLevel);
                                                int poiLocationDistance = Math.abs(locationFloorLevel - poiFloorLevel);
                                                // A strictly smaller level difference is needed, so
                                                // on a tie between two other floors the earlier
                                                // pivot stays.
                                                if (pivotLocationDistance > poiLocationDistance) {
                                                    // replace pivot with current poi
                                                    pivot = poi;
                                                    locationToPivot = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            if (pivot != null) requestRoute(location, pivot, true);
                        }

                        @Override
                        public void onStatus(String buildingIdentifier) {
                            // The toast appears on the eleventh report and then every eleventh
                            // after: attempts climbs from 0 to 10 over ten reports, and the next
                            // one shows the toast and resets it.
                            if(attempts >= 10) {
                                attempts = 0;
                                Toast.makeText(getActivity(), getString(R.string.toast_text_navigation_location_calculate), Toast.LENGTH_SHORT).show();
                            }
                            else
                                attempts++;

                            // Stores itself again, since the caller cleared the slot before
                            // calling; without this the next fix would not be routed.
                            locationCallback = this;
                        }

                        @Override
                        public void onNotInBuilding() {
                            // Outside the building the route falls back to starting at the main
                            // entrance.
                            Toast.makeText(getActivity(), getString(R.string.toast_text_navigation_location_notinbuilding), Toast.LENGTH_SHORT).show();
                            onConnectionFailed();
                        }

                        @Override
                        public void onConnectionFailed() {
                            // Same pivot rules as onLocation, but measured from the main
                            // entrance's position and floor instead of the user's.
                            Building building =  buildingInfo.getBuilding();
                            Poi mainEntrance = null;
                            Map<String, Poi> starts = IndoorMapController.getInstance().getPoisForCategory("mainentrance");

                            if (building != null && starts != null) {
                                // The first entry of the mainentrance category map is taken as the
                                // starting point.
                                mainEntrance = starts.values().iterator().next();
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.toast_text_navigation_route_cannotcreate), Toast.LENGTH_SHORT).show();

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(false);
                                    }
                                });
                            }

                            if (mainEntrance != null) {
                                Poi pivot = null;
                                double locationToPivot = 0;
                                for (Poi poi : IndoorMapController.getInstance().getPois(category)) {
                                    if (pivot == null) {
                                        // default pivot set till new pivot needed
                                        pivot = poi;
                                        locationToPivot = AppUtils.distanceBetween(mainEntrance.getPosition(), poi.getPosition());
                                    } else {

                                        // poi and pivot floors follow entrance floor
                                        if (pivot.getFloorIdentifier().equals(mainEntrance.getFloorIdentifier())) {
                                            if (poi.getFloorIdentifier().equals(mainEntrance.getFloorIdentifier())) {
                                                // compare distances, choose nearest
                                                Double newDistance = AppUtils.distanceBetween(mainEntrance.getPosition(), poi.getPosition());
                                                if (newDistance < locationToPivot) {
                                                    pivot = poi;
                                                    locationToPivot = newDistance;
                                                }
                                            }

                                            // pivot floor exclude entrance floor
                                        } else {
                                            // poi floor match entrance floor
                                            if (poi.getFloorIdentifier().equals(mainEntrance.getFloorIdentifier())) {
                                                // replace pivot with current poi
                                                pivot = poi;
                                                locationToPivot = AppUtils.distanceBetween(mainEntrance.getPosition(), poi.getPosition());
                                            } else {
                                                // if pivot and poi floors are same, choose pivot on same floor
                                                if (poi.getFloorIdentifier().equals(pivot.getFloorIdentifier())) {
                                                    Double newDistance = AppUtils.distanceBetween(mainEntrance.getPosition(), poi.getPosition());
                                                    if (newDistance < locationToPivot) {
                                                        pivot = poi;
                                                        locationToPivot = newDistance;
                                                    }
                                                } else {
                                                    // compare floor distances to entrance
                                                    int pivotFloorLevel = IndoorMapController.getInstance().getFloorById(pivot.getFloorIdentifier()).getLevel();
                                                    int locationFloorLevel = IndoorMapController.getInstance().getFloorById(mainEntrance.getFloorIdentifier()).getLevel();
                                                    int poiFloorLevel = IndoorMapController.getInstance().getFloorById(poi.getFloorIdentifier()).getLevel();

                                                    int pivotLocationDistance = Math.abs(locationFloorLevel - pivotFloorLevel);
                                                    int poiLocationDistance = Math.abs(locationFloorLevel - poiFloorLevel);
                                                    if (pivotLocationDistance > poiLocationDistance) {
                                                        // replace pivot with current poi
                                                        pivot = poi;
                                                        locationToPivot = AppUtils.distanceBetween(mainEntrance.getPosition(), poi.getPosition());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                // Routes from the main entrance instead of a live fix, so no
                                // navigation updates are started.
                                if (pivot != null) routeToMainEntrance(pivot, true);
                            }
                        }
                    };

                    // With the location service off, the callback is taken out of the slot and its
                    // fallback runs at once, so a later fix cannot also start a route.
                    if (!activity.isServiceWorking()) {
                        LocationCallback callback =  locationCallback;
                        locationCallback = null;

                        callback.onConnectionFailed();
                    }

                    if(voiceResultFound) break;
                    continue;
                }

                // Only reached when the phrase names no category; a keyword match among the search
                // category's POIs starts a route to that POI with recalculation on.
                Poi poi = findPoiByKeyword(matches.get(i).toString());
                if (poi != null){
                    navigateToPoi(poi, true);
                    break;
                } else {
                    if (i == matches.size() - 1) {
                        Toast.makeText(getActivity(), getString(R.string.info_text_sound_search_error), Toast.LENGTH_SHORT).show();
                    }
                    continue;
                }


            }
        }

        @Override
        public void onPartialResults(Bundle bundle) {

        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can be handed over again when the view is rebuilt, so objects tied to an older
        // map are forgotten before anything is drawn.
        userMarker = null;
        buildingOverlay = null;

        routePolylines.clear();
        markers.clear();
        floorPolylines.clear();
        poisByFloor.clear();

        this.googleMap = googleMap;
        this.googleMap.setOnMarkerClickListener(this);
        // The map's own indoor floor picker is off; floors come from the overlay drawn by
        // showBuildingOverlay.
        this.googleMap.setIndoorEnabled(false);

        try {
            // A style that fails to parse or is missing is only logged, and the map keeps its
            // default look.
            boolean success = this.googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.google_map_style));

            if (!success) {
                Log.d(logTag, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.d(logTag, "Can't find style.", e);
        }

        // Building info already arrived, so the header is shown and the pending selection applied now.
        if (buildingInfo != null) {
            searchButton.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);

            headerText.setText(buildingInfo.getBuilding().getCustomFields().get(language.toString()));
            applyPendingSelection();
        }

        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // mapReady is set only when fine or coarse location is granted; until then
        // onLocationUpdate, onLocationQualityLow and the BuildingInfoEvent handler treat the map
        // as not ready.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The built-in location dot stays off; the user's position is drawn as userMarker instead.
        googleMap.setMyLocationEnabled(false);

        mapReady.set(true);
    }

    GoogleMap googleMap;
    private AtomicBoolean mapReady = new AtomicBoolean(false);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final BuildingInfoEvent message) {

        // Stored first, because setupViews, onMapReady, the overlay code and the route code all
        // read it.
        buildingInfo = message.getBuildingInfo();

        // Both zoom levels are stored as text in the building's custom fields, so a stored "18.5"
        // becomes 18.5f.
        zoomNormal = Float.valueOf(buildingInfo.getBuilding().getCustomFields().get("zoom_level_normal"));
        zoomNavigation = Float.valueOf(buildingInfo.getBuilding().getCustomFields().get("zoom_level_navigation"));

        // If the map is not ready yet, onMapReady shows the header and applies the pending
        // selection instead.
        if (mapReady.get()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchButton.setVisibility(View.VISIBLE);
                    headerContainer.setVisibility(View.VISIBLE);

                    headerText.setText(buildingInfo.getBuilding().getCustomFields().get(language.toString()));
                }
            });

            if (googleMap != null) {
                applyPendingSelection();
            }

        }

        // The tutorial sequence is rebuilt on every building info event.
        setupTutorial();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PoiEvent message) {
        // A POI picked elsewhere starts a route, with isSelected passed on as the recalculate
        // flag.
        navigateToPoi(message.getPoi(), message.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final PointInfoEvent message) {
        // Moves the camera to a navigation point, switching floor when the event names another
        // level, then speaks any attached message.
        if (message.getPoint() != null) {
            final LatLng userPosition = new LatLng(message.getPoint().getCoordinate().getLatitude(), message.getPoint().getCoordinate().getLongitude());
            final int floorLevel;
            // getCount carries the floor level when present; otherwise the point is taken to be on
            // the current floor.
            if(message.getCount() != null) {
                floorLevel = message.getCount();
            } else {
                floorLevel = currentFloorLevel.get();
            }

            final Building building = IndoorMapController.getInstance().getBuildingInfo().getBuilding();

            // Building rotation is folded into 0..360: -30 % 360 is -30, and adding 360 gives 330.
            float rotation = Double.valueOf(building.getRotation().degrees()).floatValue() % 360;
            if (rotation < 0) {
                rotation += 360;
            }

            // The value from getDistance is added to the rotation as an angle. Example: rotation
            // 330 plus 50 gives 380; the same-floor camera move uses 380 directly, while the
            // floor-change branch passes 380 % 360 = 20.
            float unclampedBearing = (float) (rotation + message.getDistance());
            Float bearing = unclampedBearing % 360;


            // The level is stored before the load, so a second event for the same level takes the
            // camera branch instead of loading again.
            if (currentFloorLevel.get() != floorLevel) {
                currentFloorLevel.set(floorLevel);
                int lev = floorLevel;
                final Float finalBearing = bearing;
                FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
                    @Override
                    public void onLoaded(FloorPlan floorPlan) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(false);
                            }
                        });

                        clearMarkers();
                        clearPolylines();

                        // Forces the idle state so the overlay's camera move starts without
                        // stopping an older animation.
                        cameraState.set(0);

                        // Passing a bearing makes showBuildingOverlay frame the point with the
                        // navigation zoom and a 45 degree tilt.
                        showBuildingOverlay(
                                floorPlan.getImage(),
                                lev,
                                userPosition,
                                finalBearing);

                        // Markers and polylines come from the per-floor maps, so a loaded route
                        // continues on the new floor.
                        showFloorMarkers(IndoorMapController.getInstance().getFloorByLevel(currentFloorLevel.get()));
                        showFloorPolylines(IndoorMapController.getInstance().getFloorByLevel(currentFloorLevel.get()));
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(logTag, message);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(false);
                            }
                        });
                    }
                };
                IndoorMapController.getInstance().loadFloorMap(
                        floorListener,
                        floorLevel);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(true);
                    }
                });

            } else {
                // Same floor: follow the point with the navigation zoom, the unwrapped bearing and
                // a 45 degree tilt.
                CameraPosition position = CameraPosition.builder(googleMap.getCameraPosition())
                        .target(userPosition)
                        .zoom(zoomNavigation)
                        .bearing(unclampedBearing)
                        .tilt(45f).build();

                if (cameraState.get() > 0) {
                    cameraState.set(2);
                    googleMap.stopAnimation();
                } else
                    cameraState.set(1);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        cameraState.set(0);
                    }

                    @Override
                    public void onCancel() {
                        if (cameraState.get() == 1)
                            cameraState.set(0);
                    }

                });
            }
        }

        if (activity.ttsState.get() == 2) {
            activity.ttsState.set(0);
        }
        if (message.getMessage() != null) {
            activity.speak(message.getMessage(), message.getCode());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final IntegerEvent message) {
        // Switches to the given level but keeps poisByFloor and floorPolylines, so an active route
        // or category stays drawn on that floor while the camera returns to the building centre.
        currentFloorLevel.set(message.getValue());

        FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
            @Override
            public void onLoaded(FloorPlan floorPlan) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                });
                Floor floor = IndoorMapController.getInstance().getFloorByLevel(currentFloorLevel.get());
                clearMarkers();
                clearPolylines();
                showBuildingOverlay(
                        floorPlan.getImage(),
                        message.getValue(),
                        null,
                        null);

                showFloorMarkers(floor);
                showFloorPolylines(floor);
            }

            @Override
            public void onError(String message) {
                Log.d(logTag, message);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                });
            }
        };
        IndoorMapController.getInstance().loadFloorMap(
                floorListener,
                message.getValue());

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);
            }
        });
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Object tag = marker.getTag();
        // Only POI markers carry a Poi tag; route markers have none and keep their open info
        // window.
        if (tag != null) {
            if (tag instanceof Poi) {
                Poi poi = (Poi) tag;
                showPoiOrCategory(poi, null);
            }
        }

        // Returning false lets the map run its default click handling as well.
        return false;
    }

    /**
     * Set by newInstance and consumed once by applyPendingSelection, which clears it before use so
     * a second call skips it.
     */
    private String pendingPoiId;

    private void applyPendingSelection() {
        // Priority: a poi id from newInstance, then a target from showTarget, then the default
        // floor with location tracking. Each branch returns, so only one applies per call.
        if (pendingPoiId != null) {
            Poi poi = IndoorMapController.getInstance().findPoi(pendingPoiId);
            pendingPoiId = null;

            if (poi != null) {
                // The bottom panel learns the building from a floor event, before the route's
                // RouteEvent arrives; otherwise it drops the route.
                EventBus.getDefault().post(new FloorEvent(IndoorMapController.getInstance().getFloorByLevel(IndoorMapController.getInstance().getBuildingId())));
                navigateToPoi(poi, false);
            } else {
                // The value from getBuildingId is passed where showFloor expects a floor level, as
                // in the other default branches.
                showFloor(IndoorMapController.getInstance().getBuildingId(), null);

                EventBus.getDefault().post(new PoiLanguageEvent());

                // Location tracking starts one second after the floor load is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLocationTracking();
                    }
                }, 1000);
            }

            return;
        }

        if (pendingTarget != null) {
            if (pendingTarget instanceof Poi) {
                showPoiOrCategory((Poi) pendingTarget, null);
            } else if (pendingTarget instanceof PoiCategory) {
                showPoiOrCategory(null, (PoiCategory) pendingTarget);
            } else {
                showFloor(IndoorMapController.getInstance().getBuildingId(), null);
                EventBus.getDefault().post(new PoiLanguageEvent());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLocationTracking();
                    }
                }, 1000);
            }

            pendingTarget = null;

            return;
        }

        showFloor(IndoorMapController.getInstance().getBuildingId(), null);
        EventBus.getDefault().post(new PoiLanguageEvent());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLocationTracking();
            }
        }, 1000);
    }

    public void showFloor(final Integer buildingId, final LatLng position) {
        // Plain-floor mode: shows search, hides cancel, and on load wipes every route and POI
        // trace before drawing the overlay.
        navigationMode.set(1);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);

                activity.stopSpeech();
                searchButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
            }
        });

        // buildingId is used as the floor level here, in the load request and in the floor lookup
        // below.
        currentFloorLevel.set(buildingId);

        FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
            @Override
            public void onLoaded(FloorPlan floorPlan) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                });
                // Everything from earlier modes is dropped on load: markers, polylines, the route
                // loader, the pending location callback and both per-floor maps. With poisByFloor
                // emptied, showFloorMarkers draws nothing here.
                clearMarkers();
                clearPolylines();
                routeManager.detach();
                locationCallback = null;

                floorPolylines.clear();
                poisByFloor.clear();

                resetNavigationState();

                Floor floor = IndoorMapController.getInstance().getFloorByLevel(buildingId);
                showBuildingOverlay(floorPlan.getImage(), buildingId, position, null);

                showFloorMarkers(floor);

                // An empty PoiLanguageEvent clears any POI panel.
                EventBus.getDefault().post(new PoiLanguageEvent());

                soundSearchButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                Log.d(logTag, message);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                });

            }
        };
        IndoorMapController.getInstance().loadFloorMap(
                floorListener,
                buildingId);
    }

    public void showPoiOrCategory(final Poi poi, final PoiCategory category) {
        // The whole body runs on the UI thread. A POI wins over a category; with neither, or a
        // category without POIs, the screen falls back to showFloor.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);

                activity.stopSpeech();
                searchButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                navigationMode.set(2);

                // Leaving any route: the loader is detached, the location slot emptied and route
                // polylines discarded before markers are rebuilt.
                routeManager.detach();
                locationCallback = null;

                floorPolylines.clear();

                clearMarkers();
                clearPolylines();


                if (poi != null) {
                    final Floor floor = IndoorMapController.getInstance().getFloorById(poi.getFloorIdentifier());
                    final Bitmap icon = IndoorMapController.getInstance().getIcon(poi.getCategory(), true);
                    // poisByFloor is left holding only this POI under its floor, so
                    // showFloorMarkers draws one tappable marker.
                    poisByFloor.clear();

                    List<PoiMarker> list = new ArrayList<>();
                    final LatLng position = new LatLng(poi.getCoordinate().getLatitude(), poi.getCoordinate().getLongitude());

                    MarkerOptions options = createPoiMarkerOptions(poi, icon);

                    list.add(new PoiMarker(options, poi));
                    poisByFloor.put(poi.getFloorIdentifier(), list);

                    currentFloorLevel.set(floor.getLevel());

                    FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
                        @Override
                        public void onLoaded(FloorPlan floorPlan) {
                            // No bearing is passed, so the view is flat at normal zoom and centred
                            // on the POI.
                            showBuildingOverlay(floorPlan.getImage(), floor.getLevel(), position, null);

                            showFloorMarkers(floor);

                            EventBus.getDefault().post(new PoiLanguageEvent(poi, language));
                        }

                        @Override
                        public void onError(String message) {
                            Log.d(logTag, message);

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress(false);
                                }
                            });

                        }
                    };
                    IndoorMapController.getInstance().loadFloorMap(
                            floorListener,
                            floor.getLevel());


                } else if (category != null) {

                    final Bitmap icon = IndoorMapController.getInstance().getIcon(category, true);

                    // Markers are grouped by floor identifier; a floor's list is created the first
                    // time one of its POIs is seen.
                    final Set<Poi> poiSet = IndoorMapController.getInstance().getPois(category);
                    poisByFloor.clear();
                    List<PoiMarker> list = null;
                    for (Poi thisPoi : poiSet) {

                        if (!poisByFloor.containsKey(thisPoi.getFloorIdentifier())) {
                            list = new ArrayList<>();
                            poisByFloor.put(thisPoi.getFloorIdentifier(), list);
                        }

                        MarkerOptions options = createPoiMarkerOptions(thisPoi, icon);

                        poisByFloor.get(thisPoi.getFloorIdentifier()).add(new PoiMarker(options, thisPoi));
                    }

                    if (!poisByFloor.isEmpty()) {
                        // For the wc category the floor is chosen from a live fix; other
                        // categories go straight to the floor nearest the one shown.
                        if ("wc".equals(category.getCode())) {
                            // One-shot: none of its methods stores itself again, so any outcome
                            // other than a fix on a floor holding a match falls back to
                            // showCategoryOnNearestFloor.
                            locationCallback = new LocationCallback() {
                                @Override
                                public void onLocation(Location location) {
                                    if (poisByFloor.containsKey(location.getFloorIdentifier())) {

                                        Poi pivot = null;
                                        // Starts at the largest double, so the first POI found on
                                        // the user's floor becomes the pivot and later ones
                                        // replace it only when nearer.
                                        Double locationToPivot = Double.MAX_VALUE;
                                        for (Poi poi : IndoorMapController.getInstance().getPois(category)) {
                                            if (location.getFloorIdentifier().equals(poi.getFloorIdentifier())) {
                                                Double newDistance = AppUtils.distanceBetween(location.getPosition(), poi.getPosition());
                                                if (locationToPivot > newDistance) {
                                                    pivot = poi;
                                                    locationToPivot = newDistance;
                                                }
                                            }
                                        }

                                        if (pivot != null) {
                                            final LatLng position = new LatLng(location.getPosition().getCoordinate().getLatitude(), location.getPosition().getCoordinate().getLongitude());
                                            final Floor floor = IndoorMapController.getInstance().getFloorById(location.getFloorIdentifier());
                                            final Poi poi = pivot;
                                            // The camera centres on the user's position; the
                                            // chosen POI is passed on in the PoiLanguageEvent.
                                            currentFloorLevel.set(floor.getLevel());

                                            FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
                                                @Override
                                                public void onLoaded(FloorPlan floorPlan) {
                                                    showBuildingOverlay(floorPlan.getImage(), floor.getLevel(), position, null);

                                                    showFloorMarkers(floor);
                                                    EventBus.getDefault().post(new PoiLanguageEvent(poi, language));
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    Log.d(logTag, message);

                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showProgress(false);
                                                        }
                                                    });

                                                }
                                            };
                                            IndoorMapController.getInstance().loadFloorMap(
                                                    floorListener,
                                                    floor.getLevel());
                                        } else {
                                            Log.d(logTag, "no poi found in same floor with user");
                                            showCategoryOnNearestFloor(category);
                                        }
                                    } else {
                                        Log.d(logTag, "no poi found in same floor with user");
                                        showCategoryOnNearestFloor(category);
                                    }
                                }

                                @Override
                                public void onStatus(String buildingIdentifier) {
                                    Log.d(logTag, "user position calculating");
                                    showCategoryOnNearestFloor(category);
                                }

                                @Override
                                public void onNotInBuilding() {
                                    Log.d(logTag, "user not in building");
                                    showCategoryOnNearestFloor(category);
                                }

                                @Override
                                public void onConnectionFailed() {
                                    Log.d(logTag, "connection failed");
                                    showCategoryOnNearestFloor(category);
                                }
                            };
                            // Without the location service the fallback runs at once and the slot
                            // is emptied.
                            if (!activity.isServiceWorking()) {
                                locationCallback.onConnectionFailed();
                                locationCallback = null;
                            }
                        } else {
                            showCategoryOnNearestFloor(category);
                        }
                    } else {
                        showFloor(currentFloorLevel.get(), null);
                        EventBus.getDefault().post(new PoiLanguageEvent());

                    }


                } else {
                    showFloor(currentFloorLevel.get(), null);
                    EventBus.getDefault().post(new PoiLanguageEvent());
                }
            }
        });

    }

    private void showCategoryOnNearestFloor(final PoiCategory category) {
        Log.d(logTag, "user position not calculated");
        final Floor currentFloor = IndoorMapController.getInstance().getFloorByLevel(currentFloorLevel.get());

        // Floors holding the category's POIs, sorted by how many levels they lie from the floor on
        // screen. Example: shown level 1 with POIs on levels -1 and 2 gives differences 2 and 1,
        // so level 2 is loaded.
        final List<Floor> list = new ArrayList<>();
        for (String key : poisByFloor.keySet()) {
            Floor floor = IndoorMapController.getInstance().getFloorById(key);
            list.add(floor);
        }

        Collections.sort(list, new Comparator<Floor>() {
            @Override
            public int compare(Floor floor, Floor floor1) {
                return Math.abs(currentFloor.getLevel() - floor.getLevel()) < Math.abs(currentFloor.getLevel() - floor1.getLevel()) ? -1 : 1;
            }
        });

        currentFloorLevel.set(list.get(0).getLevel());
        FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
            @Override
            public void onLoaded(FloorPlan floorPlan) {
                showBuildingOverlay(floorPlan.getImage(), list.get(0).getLevel(), null, null);

                showFloorMarkers(list.get(0));

                // The panel receives the whole category rather than a single POI.
                EventBus.getDefault().post(new PoiLanguageEvent(category, language));
            }

            @Override
            public void onError(String message) {
                Log.d(logTag, message);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                    }
                });

            }
        };
        IndoorMapController.getInstance().loadFloorMap(
                floorListener,
                list.get(0).getLevel());
    }

    public void showPointFloor(final Point point) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);

                activity.stopSpeech();
                searchButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                // Route mode: loads the floor of the given point and draws that floor's route
                // markers and polylines from the maps the route listener filled just before.
                navigationMode.set(3);

                clearMarkers();
                clearPolylines();
                locationCallback = null;


                final Floor floor = IndoorMapController.getInstance().getFloorById(point.getFloorIdentifier());
                final LatLng position = new LatLng(point.getCoordinate().getLatitude(), point.getCoordinate().getLongitude());


                currentFloorLevel.set(floor.getLevel());

                FloorMapLoader.FloorMapListener floorListener = new FloorMapLoader.FloorMapListener() {
                    @Override
                    public void onLoaded(FloorPlan floorPlan) {
                        showBuildingOverlay(floorPlan.getImage(), floor.getLevel(), position, null);

                        showFloorMarkers(floor);

                        showFloorPolylines(floor);
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(logTag, message);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(false);
                            }
                        });

                    }
                };
                IndoorMapController.getInstance().loadFloorMap(
                        floorListener,
                        floor.getLevel());
            }
        });
    }


    void navigateToPoi(final Poi poi, final boolean recalculate) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);
                soundSearchButton.setVisibility(View.INVISIBLE);
            }
        });

        // Markers go at once; when the route loads, showPointFloor redraws the screen.
        clearMarkers();
        if (cameraState.get() > 0) {
            cameraState.set(2);
            googleMap.stopAnimation();
        } else
            cameraState.set(1);
        // Waits for the next fix to route from the user's position. While the position is
        // uncertain onStatus keeps the callback and counts reports; outside the building or
        // without a connection it routes from the main entrance instead.
        locationCallback = new LocationCallback() {
            int attempts = 0;
            @Override
            public void onLocation(Location location) {
                requestRoute(location, poi, recalculate);
            }

            @Override
            public void onStatus(String buildingIdentifier) {
                if(attempts >= 10) {
                    attempts = 0;
                    Toast.makeText(getActivity(), getString(R.string.toast_text_navigation_location_calculate), Toast.LENGTH_SHORT).show();
                }
                else
                    attempts++;

                locationCallback = this;
            }

            @Override
            public void onNotInBuilding() {
                Toast.makeText(getActivity(), getString(R.string.toast_text_navigation_location_notinbuilding), Toast.LENGTH_SHORT).show();
                onConnectionFailed();
            }

            @Override
            public void onConnectionFailed() {
                routeToMainEntrance(poi, recalculate);
            }
        };

        // If the location service is not running, the main entrance route starts immediately.
        if (!activity.isServiceWorking()) {
            LocationCallback callback =  locationCallback;
            locationCallback = null;

            callback.onConnectionFailed();
        }
    }

    private void requestRoute(Location location, final Poi distination, final boolean recalculate) {
        // A ready route is drawn and navigation starts; a failure shows the connection dialog; an
        // error falls back to a route from the main entrance.
        RouteLoader.RouteListener listener = new RouteLoader.RouteListener() {
            @Override
            public void onRouteReady (final Point start, Map<String, List<PolylineOptions>> polylines, final Map < String, List<MarkerOptions>> pois, final Route route){

                // Both maps are replaced rather than merged, so only the newest route's floors
                // remain.
                floorPolylines.clear();
                eventsByFloor.clear();

                floorPolylines.putAll(polylines);
                // Every floor on the route gets a set, left empty when the controller has no
                // events for it.
                for(String key : floorPolylines.keySet()) {
                    Set<ZaltarenEvent> set = new HashSet<>();
                    eventsByFloor.put(key, set);

                    Set<ZaltarenEvent> events = IndoorMapController.getInstance().getEventsForFloor(key);
                    if(events != null)
                    for(ZaltarenEvent event : events) {
                        set.add(event);
                    }
                }

                poisByFloor.clear();
                for (Map.Entry<String, List<MarkerOptions>> entry : pois.entrySet()) {
                    String key = entry.getKey();

                    if (!poisByFloor.containsKey(key)) {
                        poisByFloor.put(key, new ArrayList<PoiMarker>());
                    }
                    for (MarkerOptions option : entry.getValue()) {
                        // A null Poi makes these markers open their info windows, and
                        // onMarkerClick does not handle them.
                        poisByFloor.get(key).add(new PoiMarker(option, null));
                    }
                }

                // Switches to route mode on the start's floor before the camera turns.
                showPointFloor(start);
                final LatLng position = new LatLng(start.getCoordinate().getLatitude(), start.getCoordinate().getLongitude());

                // The camera faces the end of the step named by the first indication. Example:
                // building rotation 330 and a bearing of 50 toward that point give (330 + 50) %
                // 360 = 20.
                Point destination = route.getStep(route.getIndications().get(0).getStepIdxDestination()).getTo();

                Building building = IndoorMapController.getInstance().getBuildingInfo().getBuilding();

                float rotation = Double.valueOf(building.getRotation().degrees()).floatValue() % 360;
                if (rotation < 0) {
                    rotation += 360;
                }
                Float bearing = ((float) (rotation+ AppUtils.bearingBetween(start, destination)) % 360);



                CameraPosition position1 = CameraPosition.builder(googleMap.getCameraPosition())
                        .target(position)
                        .zoom(zoomNavigation)
                        .bearing(bearing)
                        .tilt(45f).build();
                // The flag was raised by navigateToPoi or the voice search before the route was
                // requested; this callback lowers it.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position1), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        cameraState.set(0);
                    }

                    @Override
                    public void onCancel() {
                        if (cameraState.get() == 1)
                            cameraState.set(0);
                    }

                });

                // Navigation starts only on this path; routes from the main entrance are shown
                // without updates.
                startNavigation(route, distination);
            }

            @Override
            public void onFailed() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                        dismissDialog();
                        dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                                .setHeader(getString(R.string.dialog_header_no_internet_connection))
                                .setText(getString(R.string.dialog_text_no_internet_connection))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });
            }

            @Override
            public void onError(String message) {
                Log.d(logTag, message);

                routeToMainEntrance(distination, recalculate);
            }
        };

        // Floors are keyed by identifier for the loader, and the language goes along with the
        // request.
        if (buildingInfo.getBuilding() != null) {
            List<Floor> list = IndoorMapController.getInstance().getFloors();
            Map<String, Floor> map = new HashMap<>();
            for (Floor floor : list) {
                map.put(floor.getIdentifier(), floor);
            }
            routeManager.loadRoute(getActivity(), map, location, distination, recalculate, listener, language);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_text_navigation_route_cannotcreate), Toast.LENGTH_SHORT).show();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(false);
                }
            });
        }
    }

    private void startNavigation(Route route, Poi poi) {
        // Total route length is the sum of the indication distances, handed to the navigation
        // listener together with the route and the target POI.
        double total = 0;
        for (Indication indication : route.getIndications()) {
            total += indication.getDistance();
        }

        NavigationRequest request = new NavigationRequest.Builder().route(route)
                .distanceToGoalThreshold(5)
                .outsideRouteThreshold(15)
                .build();

        RouteNavigationListener listener = new RouteNavigationListener(this, route, total, poi);

        // The first indication is posted before updates start, so listeners have a step before the
        // first navigation callback.
        EventBus.getDefault().post(new RouteEvent(route, route.getIndications().get(0), language));

        ZaltarenSdk.navigationManager().requestNavigationUpdates(request, listener);
    }




    /**
     * Map bearing for walking a route step: building rotation folded into 0..360 plus the bearing
     * from the step's start to its end, wrapped. Example: rotation -90 becomes 270, and with 120
     * toward the end, (270 + 120) % 360 = 30.
     */
    float computeStepBearing(RouteStep step) {
        Point from = step.getFrom();
        Point to = step.getTo();

        Building building = IndoorMapController.getInstance().getBuildingInfo().getBuilding();

        float rotation = Double.valueOf(building.getRotation().degrees()).floatValue() % 360;
        if (rotation < 0) {
            rotation += 360;
        }
        return ((float) (rotation+ AppUtils.bearingBetween(from, to)) % 360);
    }

    private void routeToMainEntrance(final Poi poi, final boolean recalculate) {
        // Routes from the first mainentrance POI to the target and only draws it: the route event
        // carries no indication, eventsByFloor is left as it was, and navigation is not started. A
        // route error returns to the plain floor and clears the route panel.
        RouteLoader.RouteListener listener = new RouteLoader.RouteListener() {
            @Override
            public void onRouteReady (final Point start, Map<String, List<PolylineOptions>> polylines, final Map < String, List<MarkerOptions>> pois, Route route){
                floorPolylines.clear();
                floorPolylines.putAll(polylines);
                poisByFloor.clear();
                for (Map.Entry<String, List<MarkerOptions>> entry : pois.entrySet()) {
                    String key = entry.getKey();

                    if (!poisByFloor.containsKey(key)) {
                        poisByFloor.put(key, new ArrayList<PoiMarker>());
                    }
                    for (MarkerOptions option : entry.getValue()) {
                        poisByFloor.get(key).add(new PoiMarker(option, null));
                    }
                }

                showPointFloor(start);
                EventBus.getDefault().post(new RouteEvent(route, null, language));
            }

            @Override
            public void onFailed() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                        dismissDialog();
                        dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                                .setHeader(getString(R.string.dialog_header_no_internet_connection))
                                .setText(getString(R.string.dialog_text_no_internet_connection))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });
            }

            @Override
            public void onError(String message) {
                Log.d(logTag, message);
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_text_navigation_route_cannotcreate), Toast.LENGTH_SHORT).show();
                showFloor(currentFloorLevel.get(), null);
                EventBus.getDefault().post(new RouteEvent());
            }
        };

        Building building =  buildingInfo.getBuilding();
        Map<String, Poi> starts = IndoorMapController.getInstance().getPoisForCategory("mainentrance");

        if (building != null && starts != null) {

            List<Floor> list = IndoorMapController.getInstance().getFloors();
            Poi start = starts.values().iterator().next();
            Map<String, Floor> map = new HashMap<>();
            for (Floor floor : list) {
                map.put(floor.getIdentifier(), floor);
            }
            // The entrance position goes where requestRoute passes the user's location.
            routeManager.loadRoute(getActivity(), map, start.getPosition(), poi, recalculate, listener, language);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_text_navigation_route_cannotcreate), Toast.LENGTH_SHORT).show();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(false);
                }
            });
        }


    }


    private void showBuildingOverlay(Bitmap image, int level, LatLng position, Float bearing) {
        // Replaces the floor plan and moves the camera. A bearing selects navigation framing (that
        // bearing, navigation zoom, 45 degree tilt); without one the view is flat at normal zoom
        // facing center_bearing, or 0. A null position centres on center_latitude and
        // center_longitude, each falling back to the building's centre.
        removeBuildingOverlay();

        Building building = buildingInfo.getBuilding();

        Bounds buildingBounds = building.getBounds();
        Coordinate northeast = buildingBounds.getNorthEast();
        Coordinate southwest = buildingBounds.getSouthWest();
        float buildingRotation = Double.valueOf(building.getRotation().degrees()).floatValue();

        buildingRotation = (buildingRotation % 360);
        if (buildingRotation < 0) {
            buildingRotation += 360;
        }

        // The bitmap is stretched over the building's bounds and turned by its rotation folded
        // into 0..360.
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(southwest.getLatitude(), southwest.getLongitude()),
                new LatLng(northeast.getLatitude(), northeast.getLongitude()));



        GroundOverlayOptions options = new GroundOverlayOptions();
        options.bearing(buildingRotation);
        options.image(BitmapDescriptorFactory.fromBitmap(image));
        options.positionFromBounds(bounds);

        buildingOverlay = googleMap.addGroundOverlay(options);

        String centerBearingString = buildingInfo.getBuilding().getCustomFields().get("center_bearing");
        float finalBearing = 0;
        float zoomLevel = zoomNormal;
        int tilt = 0;
        if (bearing != null) {
            finalBearing = bearing;
            zoomLevel = zoomNavigation;
            tilt = 45;
        } else {
            if (centerBearingString != null) {
                finalBearing = Float.valueOf(centerBearingString);
            }
        }

        LatLng finalPosition;
        if (position != null) {
            finalPosition = position;

        } else {
            String centerLatString = buildingInfo.getBuilding().getCustomFields().get("center_latitude");
            String centerLongString = buildingInfo.getBuilding().getCustomFields().get("center_longitude");
            double centerLatitude = buildingInfo.getBuilding().getCenter().getLatitude();
            double centerLongitude = buildingInfo.getBuilding().getCenter().getLongitude();
            if (centerLatString != null) {
                centerLatitude = Double.valueOf(centerLatString);
            }

            if (centerLongString != null) {
                centerLongitude = Double.valueOf(centerLongString);
            }

            finalPosition = new LatLng(centerLatitude, centerLongitude);
        }

        CameraPosition position1 = CameraPosition.builder(googleMap.getCameraPosition())
                .target(finalPosition)
                .zoom(zoomLevel)
                .bearing(finalBearing)
                .tilt(tilt).build();
        if (cameraState.get() > 0) {
            cameraState.set(2);
            googleMap.stopAnimation();
        } else
            cameraState.set(1);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position1), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                cameraState.set(0);
            }

            @Override
            public void onCancel() {
                if (cameraState.get() == 1)
                    cameraState.set(0);
            }

        });

        showProgress(false);

        // Announces the floor for this level so subscribers learn which floor is now shown.
        EventBus.getDefault().post(new FloorEvent(IndoorMapController.getInstance().getFloorByLevel(level)));

    }

    final void startLocationTracking() {
        // Registers a callback only while the location service runs. The first fix centres the map
        // on the user, loading their floor through showFloor if it differs; onStatus keeps
        // waiting, and the other outcomes end tracking without a message.
        if (activity.isServiceWorking()) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    final Floor floor = IndoorMapController.getInstance().getFloorById(location.getFloorIdentifier());
                    if (floor != null) {
                        final LatLng position = new LatLng(location.getPosition().getCoordinate().getLatitude(), location.getPosition().getCoordinate().getLongitude());

                        if (currentFloorLevel.get() != floor.getLevel()) {
                            showFloor(floor.getLevel(), position);
                        } else {

                            // Flat view at normal zoom, facing center_bearing when the building
                            // defines it.
                            float zoomLevel = zoomNormal;
                            String centerBearingString = buildingInfo.getBuilding().getCustomFields().get("center_bearing");
                            float finalBearing = 0;
                            if (centerBearingString != null) {
                                finalBearing = Float.valueOf(centerBearingString);
                            }

                            CameraPosition position1 = CameraPosition.builder(googleMap.getCameraPosition())
                                    .target(position)
                                    .zoom(zoomLevel)
                                    .bearing(finalBearing)
                                    .tilt(0).build();
                            if (cameraState.get() > 0) {
                                cameraState.set(2);
                                googleMap.stopAnimation();
                            } else
                                cameraState.set(1);
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position1), new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    cameraState.set(0);
                                }

                                @Override
                                public void onCancel() {
                                    if (cameraState.get() == 1)
                                        cameraState.set(0);
                                }

                            });
                        }
                    }
                }

                @Override
                public void onStatus(String buildingIdentifier) {
                    locationCallback = this;
                }

                @Override
                public void onNotInBuilding() {

                }

                @Override
                public void onConnectionFailed() {

                }
            };
        }

    }

    private void showFloorMarkers(final Floor floor) {
        clearMarkers();
        // Floors without an entry draw nothing; each drawn marker joins markers so clearMarkers
        // can remove it later.
        List<PoiMarker> markerList = poisByFloor.get(floor.getIdentifier());
        if (markerList != null) {
            for (PoiMarker option : markerList) {
                Marker marker = googleMap.addMarker(option.getMarker());
                if (option.getPoi() != null) {
                    marker.setTag(option.getPoi());
                } else {
                    marker.showInfoWindow();
                }

                markers.add(marker);
            }
        }
    }

    private void showFloorPolylines(Floor floor) {
        clearPolylines();
        // Floors without route polylines draw nothing after the old ones are cleared.
        List<PolylineOptions> polylines = floorPolylines.get(floor.getIdentifier());
        if (polylines != null) {
            for (PolylineOptions option : polylines) {
                Polyline routePolyline = googleMap.addPolyline(option);
                routePolylines.add(routePolyline);

            }
        }
    }

    /**
     * Uses the iterator, so each marker leaves the set right after it is passed to remove().
     */
    final void clearMarkers() {
        Iterator<Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            marker.remove();

            iterator.remove();
        }
    }

    final void clearPolylines() {
        Iterator<Polyline> iterator = routePolylines.iterator();
        while (iterator.hasNext()) {
            Polyline routePolyline = iterator.next();
            routePolyline.remove();

            iterator.remove();
        }
    }


    private void removeBuildingOverlay() {
        // Removes the overlay from the map; the field keeps the old object until
        // showBuildingOverlay assigns the new one.
        if (buildingOverlay != null) {
            buildingOverlay.remove();
        }
    }

    protected MarkerOptions createPoiMarkerOptions(Poi poi, Bitmap icon) {
        // The POI identifier becomes the marker title.
        return new MarkerOptions()
                .position(new LatLng(poi.getPosition().getCoordinate().getLatitude(), poi.getPosition().getCoordinate().getLongitude()))
                .title(poi.getIdentifier())
                .icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    /**
     * Touches views, so callers off the UI thread wrap it in runOnUiThread. When showing, the
     * container is made visible and fades to 0.5 alpha. When hiding, it fades to 0 and becomes
     * GONE. The keyboard is closed either way.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime)
                .alpha(
                        show ? 0.5f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer
                                .setVisibility(show ? View.VISIBLE
                                        : View.GONE);
                    }
                });

        // remove keyboard if visible
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showTarget(final Object target) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                soundSearchButton.setVisibility(View.INVISIBLE);
            }
        });

        // With map and building info ready the target is shown now and any pending one dropped;
        // otherwise it waits in pendingTarget for applyPendingSelection. Anything other than a Poi
        // or PoiCategory, null included, shows the default floor.
        if (googleMap != null && buildingInfo != null) {
            if (target instanceof Poi) {
                showPoiOrCategory((Poi) target, null);
            } else if (target instanceof PoiCategory) {
                showPoiOrCategory(null, (PoiCategory) target);
            }
            else
            {
                showFloor(IndoorMapController.getInstance().getBuildingId(), null);
                EventBus.getDefault().post(new PoiLanguageEvent());
            }

            pendingTarget = null;
        } else {
            pendingTarget = target;
        }
    }

    void animateMarker(final Marker marker, final LatLng from, final LatLng to) {
        // Only one glide runs at a time: a new one cancels the previous runnable, leaving the
        // marker where it stopped, and starts from the from argument.
        if (markerAnimation != null) {
            mainHandler.removeCallbacks(markerAnimation);
        }

        // The move is split into 90 equal steps posted 10 ms apart. step runs from 0 to 90, so 91
        // positions are set and the last lands exactly on the target. Example: latitude 41.0 to
        // 41.009 moves 0.0001 per step, reaching 41.0045 at step 45, about 450 ms in.
        final double latStep = (to.latitude - from.latitude) / 90.0;
        final double lngStep = (to.longitude - from.longitude) / 90.0;

        markerAnimation = new Runnable() {

            int step = 0;

            @Override
            public void run() {
                double lng = from.longitude + lngStep * step;
                double lat = from.latitude + latStep * step;

                marker.setPosition(new LatLng(lat, lng));

                if (step < 90) {
                    step += 1;

                    mainHandler.postDelayed(this, 10);
                }
            }
        };

        mainHandler.post(markerAnimation);
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The field is cleared even when nothing was showing, so callers can build a new dialog
        // right after.
        dialog = null;
    }

    public void onLocationUpdate(Location location) {
        // Reports before building info and a ready map are ignored, and the location callback
        // stays in its slot.
        if (buildingInfo == null || !mapReady.get()) {
            return;
        }

        // The one-shot callback is taken before any work and called last, after the marker and
        // navigation are updated.
        LocationCallback callback =  locationCallback;
        locationCallback = null;

        final Floor floor = IndoorMapController.getInstance().getFloorById(location.getFloorIdentifier());
        if (floor == null) {
            return;
        }
        // When the fix is on another floor than the one shown, or no plan is drawn yet, the user
        // marker is removed and the fix only goes to navigation, if it is running.
        if (floor.getLevel() != currentFloorLevel.get() || buildingOverlay == null) {

            if(userMarker != null) {
                userMarker.remove();
                userMarker = null;
            }

            if(ZaltarenSdk.navigationManager().isRunning()) {
                ZaltarenSdk.navigationManager().updateWithLocation(location);
            }

        } else {
            // First fix on this floor: the icon shows direction only with HIGH bearing quality,
            // rotated to the bearing folded into 0..360, so -45 becomes 315.
            if(userMarker == null) {
                if (location.getBearingQuality() == Location.Quality.HIGH) {
                    float rotation = Double.valueOf(location.getBearing().degrees()).floatValue();
                    rotation = (rotation % 360);
                    if (rotation < 0) {
                        rotation += 360;
                    }

                    userMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getPosition().getCoordinate().getLatitude(), location.getPosition().getCoordinate().getLongitude()))
                            .rotation(rotation)
                            .flat(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getActivity(), 20, R.drawable.pin_position2))));

                } else {
                    userMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getPosition().getCoordinate().getLatitude(), location.getPosition().getCoordinate().getLongitude()))
                            .flat(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getActivity(), 20, R.drawable.pin_position))));

                }

                // The tag remembers the quality so later fixes can tell when the icon must change.
                userMarker.setTag(location.getBearingQuality());

                if (ZaltarenSdk.navigationManager().isRunning()) {
                    ZaltarenSdk.navigationManager().updateWithLocation(location);
                }

            } else {

                // Quality changed: swap the icon, and a non-high bearing also resets rotation to
                // 0. Same quality: only a HIGH bearing updates the rotation.
                if((Location.Quality)userMarker.getTag() != location.getBearingQuality()) {
                    userMarker.setTag(location.getBearingQuality());

                    if (location.getBearingQuality() == Location.Quality.HIGH) {
                        float rotation = Double.valueOf(location.getBearing().degrees()).floatValue();
                        rotation = (rotation % 360);
                        if (rotation < 0) {
                            rotation += 360;
                        }

                        userMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getActivity(), 20, R.drawable.pin_position2)));
                        userMarker.setRotation(rotation);
                    }
                    else {
                        userMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getActivity(), 20, R.drawable.pin_position)));
                        userMarker.setRotation(0f);
                    }
                }
                else if(location.getBearingQuality() == Location.Quality.HIGH) {
                    float rotation = Double.valueOf(location.getBearing().degrees()).floatValue();
                    rotation = (rotation % 360);
                    if (rotation < 0) {
                        rotation += 360;
                    }

                    userMarker.setRotation(rotation);
                }

                // While navigation runs the fix goes to the navigation manager and the marker is
                // not moved here; otherwise it glides from its old position to the fix.
                if (ZaltarenSdk.navigationManager().isRunning()) {
                    ZaltarenSdk.navigationManager().updateWithLocation(location);

                } else {
                    animateMarker(userMarker, userMarker.getPosition(), new LatLng(location.getCoordinate().getLatitude(), location.getCoordinate().getLongitude()));
                }


            }
        }

        if (callback != null) {
            callback.onLocation(location);
        }
    }

    public void onLocationQualityLow(Location location) {
        if (buildingInfo == null || !mapReady.get()) {
            return;
        }

        LocationCallback callback =  locationCallback;
        locationCallback = null;


        // A low-quality report switches the marker to the undirected icon once; repeated reports
        // leave it alone because the tag already says LOW.
        if(userMarker != null) {
            if((Location.Quality)userMarker.getTag() != Location.Quality.LOW) {
                userMarker.setTag(Location.Quality.LOW);

                userMarker.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(getActivity(), 20, R.drawable.pin_position)));
                userMarker.setRotation(0f);
            }
        }

        if (callback != null) {
            // The pending callback sees onStatus and may store itself again to keep waiting for a
            // better fix.
            callback.onStatus(location.getBuildingIdentifier());
        }
    }


    public void stopNavigation() {
        // Removes the user marker, stops navigation updates and reports onNotInBuilding to the
        // pending callback; a pending navigateToPoi callback then shows a toast and routes from
        // the main entrance.
        LocationCallback callback =  locationCallback;
        locationCallback = null;


        if(userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }

        if (ZaltarenSdk.navigationManager().isRunning()) {
            ZaltarenSdk.navigationManager().removeUpdates();
        }

        if (callback != null) {
            callback.onNotInBuilding();
        }
    }

    final void resetNavigationState() {
    }

    public void resumeLocationTracking() {
        startLocationTracking();
    }

    public PoiCategory findCategory(String text) {
        // Returns the category whose POI keywords start with the given text, picking the
        // alphabetically first category name under the language's collator when several match.
        // Example: "rad" matches a keyword "Radiology" once both are lowercased.
        String query = text.toLowerCase(language.getLocale());
        List<PoiCategory> list = new ArrayList<>();
        Set<PoiCategory> matched = new HashSet<>();
        for (PoiCategory category : IndoorMapController.getInstance().getCategories()) {
            if (matchesKeywords(IndoorMapController.getInstance().getPois(category), query, language.getLocale())) {
                matched.add(category);
            }
        }
        list.addAll(matched);

        Collections.sort(list, new Comparator<PoiCategory>() {
            @Override
            public int compare(PoiCategory category, PoiCategory category1) {
                return Collator.getInstance(language.getLocale()).compare(category.getName(), category1.getName());
            }
        });

        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    // Only the keywords of the first poi of the set are compared
    private boolean matchesKeywords(Set<Poi> pois, String query, Locale locale) {
        Iterator<Poi> iterator = pois.iterator();
        if (iterator.hasNext()) {
            String keywords = iterator.next().getCustomFields().get("keywords_" + language.getLocale().toString());
            // An empty query never matches, and a malformed keyword list counts as no match.
            if (keywords != null && !query.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(keywords);
                    for (int i = 0; i < array.length(); i++) {
                        if (((String) array.get(i)).toLowerCase(locale).startsWith(query)) {
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
        }
        return false;
    }

    public Poi findPoiByKeyword(String text) {
        // Searches only POIs of the category with code search, matching any keyword by prefix. One
        // malformed keyword list makes the whole search return null. Several matches are ordered
        // by the POI's name for the language under its collator, and the first is returned.
        String query = text.toLowerCase(language.getLocale());
        List<Poi> list = new ArrayList<>();
        Set<Poi> matched = new HashSet<>();

        PoiCategory category = IndoorMapController.getInstance().getCategoryByCode("search");
        if (category == null) {
            return null;
        }
        Set<Poi> pois = IndoorMapController.getInstance().getPois(category);
        if (pois == null) {
            return null;
        }

        for (Poi poi : pois) {
            String keywords = poi.getCustomFields().get("keywords_" + language.getLocale().toString());
            if (keywords != null && !keywords.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(keywords);
                    for (int i = 0; i < array.length(); i++) {
                        if (((String) array.get(i)).toLowerCase(language.getLocale()).startsWith(query)) {
                            matched.add(poi);
                        }
                    }
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        list.addAll(matched);

        Collections.sort(list, new Comparator<Poi>() {
            @Override
            public int compare(Poi poi, Poi poi1) {
                String name = poi.getCustomFields().get(language.toString());
                String name1 = poi1.getCustomFields().get(language.toString());
                return Collator.getInstance(language.getLocale()).compare(name, name1);
            }
        });

        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void setupTutorial() {
        // Two steps, the search button then sound search; the shown and dismissed listeners keep
        // showcaseView pointing at the visible step so onPause can hide it.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);

        tutorial = new ShowcaseSequence(getActivity(), "tutorial_indoor_map");
        tutorial.setConfig(config);

        tutorial.addSequenceItem(new Showcase.Builder(getActivity())
                .setTarget(searchButton)
                .setDismissOnTouch(true)
                .setContentText(getActivity().getResources().getString(R.string.showcase_search_button_content))
                .withRectangleShape()
                .build());

        tutorial.addSequenceItem(new Showcase.Builder(getActivity())
                .setTarget(soundSearchButton)
                .setDismissOnTouch(true)
                .setContentText(getResources().getString(R.string.showcase_sound_search_content))
                .withRectangleShape()
                .build());

        tutorial.setOnItemShownListener(new ShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(Showcase showcase, int position) {
                showcaseView = showcase;
            }
        });

        tutorial.setOnItemDismissedListener(new ShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(Showcase showcase, int position) {
                showcaseView = null;
            }
        });

        tutorial.start();
    }


    /**
     * Outcome of waiting for a position. onLocation comes from onLocationUpdate, onStatus from
     * onLocationQualityLow and onNotInBuilding from stopNavigation; onConnectionFailed is called
     * within this class when the location service is off or after onNotInBuilding.
     */
    interface LocationCallback {
        void onLocation(Location location);

        void onStatus(String buildingIdentifier);

        void onNotInBuilding();

        void onConnectionFailed();
    }
}
