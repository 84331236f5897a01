/*
 * Shows a kiosk screen that guides a visitor on an indoor map from the building's main entrance
 * POI to a chosen destination POI, one spoken indication at a time. Building data from
 * IndoorMapController and the GoogleMap load independently, and whichever arrives second starts
 * calculateMainEntranceRoute. Its RouteLoader callback stores per-floor polylines and markers and
 * shows the first indication. showIndication moves the camera along the route and, when a step
 * ends on another floor, calls showFloor, which swaps the floor-plan ground overlay before that
 * floor's markers and polylines are redrawn. Floor buttons and arrow buttons drive the same floor
 * and indication changes by hand, speech is gated by ttsState, which an EventBus BooleanEvent
 * opens, and camera moves share cameraState. Several error paths post a LoginPageEvent that
 * returns to the welcome page.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.constraint.ConstraintLayout;
import android.support.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.location.Bounds;
import es.zaltaren.sdk.model.location.Coordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.LoginActivity;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.FloorMapLoader;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.RouteLoader;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BooleanEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.FloorPlan;
import tr.gov.dalrolix.sehirhastaneleri.models.location.PoiMarker;

/**
 * Acts as its own map-ready callback: setupViews hands this fragment to getMapAsync, and the map
 * arrives later in onMapReady.
 */
public class KioskFragment extends android.support.v4.app.Fragment implements com.google.android.gms.maps.OnMapReadyCallback {


    /**
     * levelView is cast to ConstraintLayout in showBuilding and hosts the generated floor buttons;
     * progressView and progressContainer form the loading overlay that showProgress toggles.
     */
    private View levelView, progressView, progressContainer, headerContainer;
    private TextView headerView, roomView;
    private ImageButton rightArrowButton, leftArrowButton;
    /**
     * Holds one button per floor, in the same order as IndoorMapController's floor list, because
     * the highlight code finds a button with indexOf(currentFloor) on that list.
     */
    private Button[] floorButtons;
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Set only by newInstance. buildingKey selects what IndoorMapController loads,
     * destinationPoiId is the end of the route, and language picks the header text, the indication
     * text and the speech locale.
     */
    private String buildingKey, destinationPoiId;
    private ELanguage language;

    private RouteLoader routeCalculator;
    /**
     * Holds the ground overlay carrying the floor-plan image that showFloor's onLoaded adds;
     * clearRouteLine removes it before another floor is drawn.
     */
    private com.google.android.gms.maps.model.GroundOverlay routeLine;
    // Polylines drawn on the current floor and the polyline options of every floor
    private Set<Polyline> floorPolylines;
    private Map<String, List<PolylineOptions>> polylineOptionsByFloor;

    private final String logTag = KioskFragment.class.getSimpleName();
    /**
     * These defaults apply until showBuilding overwrites both from the building's custom fields
     * "zoom_level_normal" and "zoom_level_navigation". navigationZoom is used whenever the camera
     * follows a route step, and normalZoom for a plain floor view.
     */
    public float navigationZoom = 18.5f;
    public float normalZoom = 17f;

    private Dialog dialog = null;

    private BuildingInfo buildingInfo = null;
    /**
     * Floor whose plan, markers and polylines are on the map. It is null until the first floor is
     * shown, which is why the floor-change code checks it before recoloring the old button.
     */
    private Floor currentFloor;

    /**
     * Map markers drawn on the current floor, kept so that clearMarkers can remove them.
     * markersByFloor holds the route's marker options for every floor, keyed by floor identifier.
     */
    private Set<com.google.android.gms.maps.model.Marker> markers = new HashSet<>();
    private Map<String, List<PoiMarker>> markersByFloor = new HashMap<>();

    private TextToSpeech tts;
    public UtteranceProgressListener ttsListener;
    private Bundle ttsParams;
    /**
     * Holds -1 until onMessage accepts the TTS language, 0 when idle and 1 while an utterance
     * plays. speak only talks at 0, retries later at 1 and drops the text at any other value. The
     * listener's onDone and onError return it to 0.
     */
    public AtomicInteger ttsState = new AtomicInteger(-1);
    /**
     * The single delayed retry posted by speak, kept so that a newer text can cancel it and
     * onDestroy can drop it.
     */
    private Runnable pendingSpeech;
    /**
     * Bound to the looper of the thread that builds the fragment. It runs the delayed speech
     * retries and is emptied in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Toggled by every floor-button tap: one tap fans the buttons out, and the next collapses them
     * and selects the tapped floor.
     */
    private AtomicBoolean buttonsExpanded = new AtomicBoolean(false);
    /**
     * 0 means no camera animation is running, 1 means one is running, and 2 means a new move began
     * while an earlier one was still running. The onCancel() callbacks reset only state 1, so only onFinish()
     * ends state 2.
     */
    private AtomicInteger cameraState = new AtomicInteger(0);

    /**
     * Position in route.getIndications() of the step being shown. The arrow buttons move it, and
     * it is reset to 0 when a route arrives.
     */
    private AtomicInteger indicationIndex = new AtomicInteger(0);

    public KioskFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the arguments directly in fields, which setupViews and calculateMainEntranceRoute
     * read later.
     */
    public static KioskFragment newInstance(String buildingKey, String destinationPoiId, ELanguage language) {
        KioskFragment fragment = new KioskFragment();
        fragment.buildingKey = buildingKey;
        fragment.destinationPoiId = destinationPoiId;
        fragment.language = language;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so onMessage receives events for the whole life
        // of the fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The host activity is cast to LoginActivity and serves as the engine's init listener, so
        // the fragment must be hosted by that activity. The engine is requested by its package
        // name.
        tts = new TextToSpeech(getActivity(), (LoginActivity) getActivity(), "com.google.android.tts");
        ttsParams = new Bundle();
        // Utterances play on the notification stream, and this same bundle is passed to every
        // tts.speak call.
        ttsParams.putInt("streamType", AudioManager.STREAM_NOTIFICATION);
        // Completion and failure both put ttsState back to 0, so a pending retry in speak can play
        // the next text.
        ttsListener = new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {}
            @Override
            public void onDone(String s) {
                ttsState.set(0);
            }
            @Override
            public void onError(String s) {
                ttsState.set(0);

            }
        };
        tts.setOnUtteranceProgressListener(ttsListener);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_kiosk, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Wires the views and starts two independent loads: the map through getMapAsync and the
     * building data through IndoorMapController.load. The route is calculated only after both have
     * arrived; onMapReady and showBuilding each check for the other before starting it.
     */
    private void setupViews(View view) {


        progressView = view.findViewById(R.id.progress);
        // These Z values keep the progress spinner above its dimming container and both above the
        // floor selector.
        progressView.setZ(1500f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400f);
        levelView = view.findViewById(R.id.level_view);
        levelView.setZ(80f);
        // The floor selector stays hidden until showBuilding has created its buttons.
        levelView.setVisibility(View.INVISIBLE);
        roomView = (TextView) view.findViewById(R.id.room_view);
        rightArrowButton = (ImageButton) view.findViewById(R.id.button_arrow_right);
        leftArrowButton = (ImageButton) view.findViewById(R.id.button_arrow_left);
        headerContainer = view.findViewById(R.id.container_header);
        headerView = (TextView) view.findViewById(R.id.textViewFragmentHeader);
        routeCalculator = new RouteLoader();
        polylineOptionsByFloor = new HashMap<>();
        floorPolylines = new HashSet<>();

        ((ImageButton) view.findViewById(R.id.imageButton_back)).setOnClickListener(viewA -> {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The spinner stays up until the indoor data's onReady hides it.
        showProgress(true);

        IndoorMapController.IndoorMapListener indoorMapListener = new IndoorMapController.IndoorMapListener() {
            @Override
            public void onReady() {
                // Switches to the UI thread before touching views, since showBuilding rebuilds the
                // floor buttons.
                getActivity().runOnUiThread(() -> {
                    showProgress(false);
                    showBuilding(IndoorMapController.getInstance().getBuildingInfo());
                });
            }

            @Override
            public void onUnavailable() {
                // Any earlier dialog is closed first so that dialog always refers to the one on
                // screen. Confirming this one returns to the welcome page.
                dismissDialog();
                dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                        .setHeader(getString(R.string.dialog_header_no_internet_connection))
                        .setText(getString(R.string.dialog_text_no_internet_connection))
                        .setPositiveText(getString(R.string.dialog_button_ok))
                        .setNegativeButtonVisible(false)
                        .setPositiveListener(() -> {
                            dialog.hide();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
                        });
                dialog.show();
            }

            @Override
            public void onError(String error) {
                Log.d(logTag, error);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
            }
        };
        IndoorMapController.getInstance().load(getActivity(), buildingKey, indoorMapListener);

    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {

        // A new map holds none of the old overlays, so the references to them and the per-floor
        // route data are dropped. A route is rebuilt below if building info already exists.
        routeLine = null;
        floorPolylines.clear();
        markers.clear();

        polylineOptionsByFloor.clear();
        markersByFloor.clear();
        this.map = map;
        // The map's own indoor maps are switched off, because floor plans are drawn as ground
        // overlays instead.
        this.map.setIndoorEnabled(false);


        try {
            // Load style
            boolean success = this.map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.google_map_style));
            if (!success) {
                Log.d(logTag, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.d(logTag, "Can't find style.", e);
        }

        // This branch runs when building info arrived before the map, so the route starts here;
        // otherwise showBuilding starts it.
        if(buildingInfo != null)
            calculateMainEntranceRoute();

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        // Without either location permission the method returns before it touches the my-location
        // layer.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission((Context) getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && android.support.v4.app.ActivityCompat.checkSelfPermission((Context) getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location dot stays off even when permission is granted.
        map.setMyLocationEnabled(false);
    }

    /**
     * Builds the header and the floor selector for the loaded building, then starts the route if
     * the map is ready. A null argument sends the user back to the welcome page.
     */
    public void showBuilding(BuildingInfo buildingInfo) {

        if(buildingInfo != null) {

            normalZoom = Float.valueOf(buildingInfo.getBuilding().getCustomFields().get("zoom_level_normal"));
            navigationZoom = Float.valueOf(buildingInfo.getBuilding().getCustomFields().get("zoom_level_navigation"));

            headerContainer.setVisibility(View.VISIBLE);
            // The header text is the building custom field whose key is the language's toString(),
            // so each language needs its own entry.
            headerView.setText(buildingInfo.getBuilding().getCustomFields().get(language.toString()));

            final ConstraintLayout layout = (ConstraintLayout) levelView;
            layout.setZ(200f);
            // Reset so that the first floor tap always counts as a change of floor.
            currentFloor = null;
            List<Floor> floors = IndoorMapController.getInstance().getFloors();
            // Old buttons are removed before the rebuild, so a second call does not stack two
            // sets.
            layout.removeAllViews();
            if (floors.size() > 0) {
                floorButtons = new Button[floors.size()];
                for (int i = 0; i < floorButtons.length; i++) {


                    Button newButton = new Button(getActivity());
                    floorButtons[i] = newButton;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        newButton.setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background, getActivity().getTheme()));
                        newButton.setTextColor(getResources().getColor(R.color.colorprimarydark, getActivity().getTheme()));
                    }
                    else {
                        newButton.setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background));
                        newButton.setTextColor(getResources().getColor(R.color.colorprimarydark));
                    }
                    newButton.setElevation(0);
                    newButton.setZ(200f);
                    // The tag carries the floor level, which the click handler reads back to pick
                    // the floor.
                    newButton.setTag(floors.get(i).getLevel());
                    newButton.setText(getString(R.string.floor) + " : " + floors.get(i).getLevel());
                    newButton.setHeight((int) getResources().getDimension(R.dimen.height_button_medium));

                    android.support.constraint.ConstraintSet mConstraintSet = new android.support.constraint.ConstraintSet();

                    // Each button is added at child index 0, so later floors are drawn under
                    // earlier ones until bringToFront raises the selected button.
                    layout.addView(newButton, 0);
                    // The id is generated before the clone because ConstraintSet addresses views
                    // by id.
                    newButton.setId(View.generateViewId());

                    mConstraintSet.clone(layout);
                    // Constants 4 and 2 are ConstraintSet.BOTTOM and RIGHT, and 0 is PARENT_ID.
                    // Every button is therefore pinned to the same bottom-right corner, stacked
                    // until expandButtons spreads them out.
                    mConstraintSet.connect(newButton.getId(), 4, 0, 4, 0);
                    mConstraintSet.connect(newButton.getId(), 2, 0, 2, 0);
                    mConstraintSet.applyTo(layout);

                    newButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Animates the layout change caused by expanding or collapsing.
                            TransitionManager.beginDelayedTransition(layout);
                            buttonsExpanded.set(!buttonsExpanded.get());

                            if(buttonsExpanded.get()) {
                                expandButtons();
                            } else {
                                collapseButtons();
                                // A floor is selected only on the collapsing tap; tapping the
                                // floor already shown just collapses the buttons.
                                int level = (int) (v).getTag();
                                if (currentFloor == null || currentFloor.getLevel() != level) {

                                    if(currentFloor != null) {
                                        // The old floor's button gets the normal colors back,
                                        // found by its position in the floor list.
                                        int setColorIdx = IndoorMapController.getInstance().getFloors().indexOf(currentFloor);

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background, getActivity().getTheme()));
                                            floorButtons[setColorIdx].setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark, getActivity().getTheme()));
                                        } else {
                                            floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background));
                                            floorButtons[setColorIdx].setTextColor(getActivity().getResources().getColor(R.color.colorprimarydark));
                                        }
                                    }

                                    currentFloor = IndoorMapController.getInstance().getFloorByLevel(level);
                                    clearMarkers();
                                    clearPolylines();
                                    clearRouteLine();
                                    // Passing no focus and no bearing makes showFloor center the
                                    // camera on the building at normal zoom with no tilt.
                                    showFloor(level, null, null);
                                    drawMarkers(currentFloor);
                                    drawPolylines(currentFloor);

                                    int setColorIdx = IndoorMapController.getInstance().getFloors().indexOf(currentFloor);


                                    // Raised so that the selected floor's button is the one
                                    // visible on top of the collapsed stack.
                                    floorButtons[setColorIdx].bringToFront();

                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark, getActivity().getTheme()));
                                        floorButtons[setColorIdx].setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
                                    }
                                    else {
                                        floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark));
                                        floorButtons[setColorIdx].setTextColor(getActivity().getResources().getColor(R.color.textcolor));
                                    }

                                }
                            }
                        }
                    });
                }
            }

            layout.setVisibility(View.VISIBLE);
            layout.requestLayout();

            headerContainer.setVisibility(View.VISIBLE);
            headerView.setText(buildingInfo.getBuilding().getCustomFields().get(language.toString()));

            // Stored before the route call, which reads buildingInfo.
            this.buildingInfo = buildingInfo;
            if(map != null)
                this.calculateMainEntranceRoute();
        } else {
            Log.d(logTag, "Building info received null");
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
        }
    }

    //region android lifecycle
    //========================================================================================================================
    @Override
    public void onPause() {
        // Closes any dialog when the fragment pauses.
        dismissDialog();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Pending speech retries are removed so that none of them calls tts after shutdown.
        handler.removeCallbacksAndMessages(null);
        pendingSpeech = null;
        if (tts != null) {
            // stop ends the current utterance before shutdown releases the engine.
            tts.stop();
            tts.shutdown();
        }
        dismissDialog();
        super.onDestroy();
    }
    //========================================================================================================================
    //endregion

    //region event bus
    //========================================================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BooleanEvent message) {
        // Only a true event is handled. It sets the speech language, and a false event changes
        // nothing.
        if (message.getValue()) {
            int result = tts.setLanguage(language.getLocale());
            // When the locale's voice data is missing or unsupported, ttsState stays -1, so
            // nothing is spoken, and the user is offered the engine's install-data screen through
            // a chooser.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                getActivity().runOnUiThread(() -> {
                    dismissDialog();
                    dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                            .setHeader(getString(R.string.dialog_header_navigation_tts_nolanguagepackage))
                            .setText(getString(R.string.toast_text_navigation_tts_nolanguagepackage))
                            .setPositiveText(getString(R.string.dialog_button_yes))
                            .setNegativeText(getString(R.string.dialog_button_no))
                            .setPositiveListener(() -> {
                                Intent intent = new Intent();
                                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                Intent chooser = Intent.createChooser(intent, getString(R.string.dialog_header_navigation_tts_chooser));
                                startActivity(chooser);
                            });
                    dialog.show();

                });
            }
            else {
                // This is the only place that lifts ttsState out of -1 and so enables speech.
                ttsState.set(0);
            }
        }
    }
    //========================================================================================================================
    //endregion

    //region routing
    //========================================================================================================================

    private synchronized void speak(String text, Integer stepIdxOrigin) {


        // Synchronized so that reading and setting ttsState and swapping pendingSpeech cannot
        // interleave between callers. Example: texts A and then B arrive while state is 1. A is
        // queued as a retry and B replaces it, and B retries every 500 ms until the listener sets
        // 0; B is then spoken and state becomes 1 again.
        if(ttsState.get() == 0) {
            ttsState.set(1);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // QUEUE_FLUSH drops anything still queued in the engine, and the step origin
                    // index serves as the utterance id.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, ttsParams, stepIdxOrigin.toString());
                }
            });
        } else if(ttsState.get() == 1){

            // Replace previous pending speech
            if (pendingSpeech != null) {
                handler.removeCallbacks(pendingSpeech);
            }
            pendingSpeech = new Runnable() {
                @Override
                public void run() {
                    // Cleared before calling speak, which may post a fresh retry into this field.
                    pendingSpeech = null;
                    speak(text, stepIdxOrigin);
                }
            };

            // Retry after a short delay while the current utterance is still being spoken
            handler.postDelayed(pendingSpeech, 500);
        }


    }

    /**
     * Spreads the buttons upward from levelView's offset: button i is sent to
     * levelView.getTranslationY() minus its height times (length - i - 1). With three 100-pixel
     * buttons and no offset, button 0 goes to -200 and button 1 to -100, while the last button is
     * never moved and stays at the base.
     */
    public void expandButtons() {

            for(int i = 0; i < floorButtons.length - 1; i++) {
                floorButtons[i].animate().translationYBy(levelView.getTranslationY());
                floorButtons[i].animate().translationY(levelView.getTranslationY() - (floorButtons[i].getHeight()) * (floorButtons.length - i - 1));
            }

    }

    /**
     * Sends every button except the last back to levelView's offset, so they are stacked again.
     */
    public void collapseButtons() {
        for(int i = 0; i < floorButtons.length - 1; i++) {
            floorButtons[i].animate().translationYBy(floorButtons[i].getTranslationY());
            floorButtons[i].animate().translationY(levelView.getTranslationY());
        }
    }

    /**
     * Routes from the building's main entrance POI to destinationPoiId. It needs both the map and
     * buildingInfo, which is why onMapReady and showBuilding each check for the other before
     * calling it. On success it stores the route's per-floor overlays and shows the first
     * indication.
     */
    private void calculateMainEntranceRoute()
    {

        Map<String, Poi> mainPoi = IndoorMapController.getInstance().getPoisForCategory("mainentrance");

        // Without a "mainentrance" POI, poi stays null and the welcome page is shown; with several,
        // the map's iteration order decides which one is used.
        Poi poi = mainPoi.isEmpty() ? null : mainPoi.values().iterator().next();


        if(poi != null) {
            Point origin = poi.getPosition();
            Poi destination = IndoorMapController.getInstance().findPoi(destinationPoiId);


            RouteLoader.RouteListener routeListener = new RouteLoader.RouteListener() {
                @Override
                public void onRouteReady(Point destination, final Map<String, List<PolylineOptions>> polylineOptionsByFloor,
                              Map<String, List<MarkerOptions>> markerOptionsByFloor, Route route) {

                    // The stored data is replaced rather than merged, so a rebuilt route keeps no
                    // overlays from an older one.
                    KioskFragment.this.polylineOptionsByFloor.clear();
                    KioskFragment.this.polylineOptionsByFloor.putAll(polylineOptionsByFloor);

                    KioskFragment.this.markersByFloor.clear();

                    for (Map.Entry<String, List<MarkerOptions>> entry : markerOptionsByFloor.entrySet()) {
                        String key = entry.getKey();
                        if (!KioskFragment.this.markersByFloor.containsKey(key)) {
                            KioskFragment.this.markersByFloor.put(key, new ArrayList<>());
                        }

                        for (MarkerOptions markerOptions : entry.getValue()) {
                            // The route markers carry no POI, so drawMarkers sets no tag on them.
                            KioskFragment.this.markersByFloor.get(key).add(new PoiMarker(markerOptions, null));
                        }
                    }


                    rightArrowButton.setVisibility(View.VISIBLE);
                    leftArrowButton.setVisibility(View.VISIBLE);
                    roomView.setVisibility(View.VISIBLE);

                    rightArrowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int idx;
                            // Advances only while the index is not on the last indication. With
                            // four indications the index stops at 3, and a further tap only
                            // refreshes the arrows.
                            if(indicationIndex.get() < route.getIndications().size() - 1) {
                                idx = indicationIndex.incrementAndGet();
                                Indication indication = route.getIndications().get(idx);
                                showIndication(route, indication);
                            }
                            updateArrows(route);
                        }
                    });

                    leftArrowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int idx;
                            if(indicationIndex.get() >= 0) {
                                idx = indicationIndex.decrementAndGet();
                                Indication indication = route.getIndications().get(idx);
                                showIndication(route, indication);
                            }
                            updateArrows(route);
                        }
                    });

                    // Each new route starts at its first indication, which also moves the floor
                    // and the camera there and speaks the text.
                    indicationIndex.set(0);
                    updateArrows(route);

                    Indication indication = route.getIndications().get(0);
                    showIndication(route, indication);


                }

                @Override
                public void onFailed() {
                    // Unlike onError, a failed load keeps the user on this page and only reports
                    // the connection problem.
                    showProgress(false);
                    getActivity().runOnUiThread(() -> {
                        dismissDialog();
                        dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                                .setHeader(getString(R.string.dialog_header_no_internet_connection))
                                .setText(getString(R.string.dialog_text_no_internet_connection))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setNegativeButtonVisible(false)
                                .setPositiveListener(()  -> dialog.hide());
                        dialog.show();
                    });
                }

                @Override
                public void onError(String error) {
                    Log.d(logTag, error);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
                }
            };


            if(buildingInfo.getBuilding() != null) {
                List<Floor> floors = IndoorMapController.getInstance().getFloors();
                // Floors are indexed by identifier for the route loader; if two floors share an
                // identifier, the later one is kept.
                Map<String, Floor> floorByBuildingId = new HashMap<>();
                for (Floor floor : floors) {
                    floorByBuildingId.put(floor.getIdentifier(), floor);
                }

                routeCalculator.loadRoute(getActivity(), floorByBuildingId, origin, destination, false, routeListener, language);

            }
            else {
                // Without a building object, no route is requested and the user sees a short
                // toast.
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_text_navigation_route_cannotcreate), Toast.LENGTH_SHORT).show();
                showProgress(false);
            }
        }
        else {
            Log.d(logTag, "Main entrance not calculated");
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
        }
    }


    /**
     * Shows one indication: its text goes into roomView and the camera moves to the step's start,
     * facing along the step. If the step ends on another floor, that floor's plan, markers and
     * polylines replace the current ones. The text is then spoken.
     */
    private void showIndication(Route route, Indication indication) {

        String indicationTxt = AppUtils.getIndicationText(getActivity(), language, indication);
        roomView.setText(indicationTxt);

        Point stepOrigin = route.getStep(indication.getStepIdxOrigin()).getFrom();
        Point stepDestination = route.getStep(indication.getStepIdxDestination()).getTo();
        // The floor comes from the end point of the destination step, so a step that changes
        // floors switches the map to the arrival floor while the camera targets the starting
        // point.
        Floor targetFloor = IndoorMapController.getInstance().getFloorById(stepDestination.getFloorIdentifier());
        LatLng origin = new LatLng(stepOrigin.getCoordinate().getLatitude(), stepOrigin.getCoordinate().getLongitude());

        float bearing = calculateHeading(route, indication);

        // The target floor is already shown
        if (currentFloor != null && targetFloor.getLevel() == currentFloor.getLevel()) {
            // When the target floor is already shown, only the camera moves, to navigation zoom
            // with a 45-degree tilt and the computed bearing.
            CameraPosition position = CameraPosition.builder(map.getCameraPosition()).target(origin).zoom(navigationZoom).bearing(bearing).tilt(45).build();
            if(cameraState.get() > 0) {
                cameraState.set(2);
                map.stopAnimation();
            }
            else {
                cameraState.set(1);
            }
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position),
                    new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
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
        else {

            if(currentFloor != null) {
                int setColorIdx = IndoorMapController.getInstance().getFloors().indexOf(currentFloor);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background, getActivity().getTheme()));
                    floorButtons[setColorIdx].setTextColor(getResources().getColor(R.color.colorprimarydark, getActivity().getTheme()));
                }
                else {
                    floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.cardview_light_background));
                    floorButtons[setColorIdx].setTextColor(getResources().getColor(R.color.colorprimarydark));
                }
            }

            clearMarkers();
            clearPolylines();
            clearRouteLine();
            // Switching floors discards any older animation state before showFloor starts a new
            // camera move.
            this.cameraState.set(0);
            currentFloor = targetFloor;
            // Passing origin and bearing makes showFloor use navigation zoom and tilt instead of
            // the building-center view.
            showFloor(targetFloor.getLevel(), origin, bearing);
            // The floor is looked up again by level, so markers and polylines are read under the
            // identifier of the floor IndoorMapController returns for that level.
            drawMarkers(IndoorMapController.getInstance().getFloorByLevel(targetFloor.getLevel()));
            drawPolylines(IndoorMapController.getInstance().getFloorByLevel(targetFloor.getLevel()));

            int setColorIdx = IndoorMapController.getInstance().getFloors().indexOf(currentFloor);


            floorButtons[setColorIdx].bringToFront();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark, getActivity().getTheme()));
                floorButtons[setColorIdx].setTextColor(getResources().getColor(R.color.textcolor, getActivity().getTheme()));
            }
            else {
                floorButtons[setColorIdx].setBackgroundTintList(getResources().getColorStateList(R.color.colorprimarydark));
                floorButtons[setColorIdx].setTextColor(getResources().getColor(R.color.textcolor));
            }
            levelView.requestLayout();

        }

        // A state of 2 is returned to 0 so that the text below can be spoken; at -1 nothing is
        // spoken.
        if(ttsState.get() == 2)
            ttsState.set(0);
        speak(indicationTxt, indication.getStepIdxOrigin());
    }

    /**
     * The heading is the building rotation folded into the range 0–360, plus the bearing from step
     * start to step end, taken modulo 360. For example, a rotation of -30 becomes 330, adding a
     * bearing of 45 gives 375, and 375 % 360 gives 15 degrees.
     */
    private float calculateHeading(Route route, Indication indication) {
        Point stepOrigin = route.getStep(indication.getStepIdxOrigin()).getFrom();
        Point stepDestination = route.getStep(indication.getStepIdxDestination()).getTo();
        float rotation = Double.valueOf(IndoorMapController.getInstance().getBuildingInfo().getBuilding().getRotation().degrees()).floatValue() % 360.0f;
        return (float) (((rotation < 0) ? 360 + rotation : rotation) + AppUtils.bearingBetween(stepOrigin, stepDestination)) % 360.0f;
    }

    /**
     * Replaces the floor plan with that of targetLevel. The old overlay is removed at once,
     * IndoorMapController loads the image, and onLoaded adds the new overlay and animates the
     * camera. With a null bearing the camera uses normal zoom and no tilt; with a bearing it uses
     * navigation zoom and a 45-degree tilt.
     */
    private void showFloor(int targetLevel, final LatLng focus, final Float bearing) {

        clearRouteLine();

        // Load floor plan image.
        FloorMapLoader.FloorMapListener floorMapListener = new FloorMapLoader.FloorMapListener() {
            @Override
            public void onLoaded(final FloorPlan floorPlan) {


                Building building = buildingInfo.getBuilding();
                Bounds bounds = building.getBounds();
                Coordinate ne = bounds.getNorthEast();
                Coordinate sw = bounds.getSouthWest();

                // Java's % keeps the sign, so a rotation of -90 stays -90 and the next line turns
                // it into 270.
                float rotation = Double.valueOf(building.getRotation().degrees()).floatValue() % 360.0f;
                rotation = (rotation < 0) ? 360 + rotation : rotation;

                // We create the corner coordinates of the map, so that we can create a LatLngBounds
                // which will be used to set the GroundOverlayOptions using an image and its bounds.
                LatLngBounds mapBounds = new LatLngBounds(new LatLng(sw.getLatitude(), sw.getLongitude()), new LatLng(ne.getLatitude(), ne.getLongitude()));
                com.google.android.gms.maps.model.GroundOverlayOptions options = new com.google.android.gms.maps.model.GroundOverlayOptions();
                options.bearing(rotation);
                options.image(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(floorPlan.getImage()));
                options.positionFromBounds(mapBounds);
                // The overlay is stored in routeLine so that the next clearRouteLine removes this
                // image.
                routeLine = map.addGroundOverlay(options);

                String angleStr = buildingInfo.getBuilding().getCustomFields().get("center_bearing");
                int tilt = 0;

                float zoomLevel = normalZoom;

                // Without a bearing, the "center_bearing" custom field is used when present, and 0
                // otherwise.
                float initializedBearing = (bearing == null) ? (angleStr != null ? Float.valueOf(angleStr) : 0) : bearing;

                if(bearing != null) {
                    tilt = 45;
                    zoomLevel = navigationZoom;
                }

                LatLng focusCenter = focus;

                if(focusCenter == null) {
                    // Initialize camera position to building center
                    String centerLatStr = buildingInfo.getBuilding().getCustomFields().get("center_latitude");
                    String centerLonStr = buildingInfo.getBuilding().getCustomFields().get("center_longitude");
                    double centerLat = buildingInfo.getBuilding().getCenter().getLatitude();
                    double centerLon = buildingInfo.getBuilding().getCenter().getLongitude();

                    // The custom center fields, when present, override the building's own center.
                    centerLat = (centerLatStr != null) ? Double.valueOf(centerLatStr) : centerLat;
                    centerLon = (centerLonStr != null) ? Double.valueOf(centerLonStr) : centerLon;
                    focusCenter = new LatLng(centerLat, centerLon);
                }
                CameraPosition position = CameraPosition.builder(map.getCameraPosition()).target(focusCenter).zoom(zoomLevel).bearing(initializedBearing).tilt(tilt).build();
                if(cameraState.get() > 0) {
                    cameraState.set(2);
                    map.stopAnimation();
                } else {
                    cameraState.set(1);
                }
                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position), new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        cameraState.set(0);
                    }

                    @Override
                    public void onCancel() {
                        if(cameraState.get() == 1)
                            cameraState.set(0);
                    }
                });

                // Hides, on the UI thread, the spinner that showFloor showed, once the overlay is
                // in place.
                getActivity().runOnUiThread(() -> showProgress(false));
            }

            @Override
            public void onError(String error) {
                Log.d(logTag, error);
                // A failed image load only logs the error and hides the spinner; the old overlay
                // has already been removed.
                getActivity().runOnUiThread(() -> showProgress(false));
            }


        };

        IndoorMapController.getInstance().loadFloorMap(floorMapListener, targetLevel);

        // The spinner is shown after the load request, and onLoaded or onError hides it.
        getActivity().runOnUiThread(() -> {
            showProgress(true);
        });
    }


    /**
     * Draws the route markers of the given floor.
     */
    private void drawMarkers(final Floor floor) {
        // Clearing first means no marker from another floor remains, and a floor with no entry in
        // markersByFloor draws nothing.
        clearMarkers();
        List<PoiMarker> markers = markersByFloor.get(floor.getIdentifier());
        if (markers != null) {
            for (PoiMarker marker : markers) {
                com.google.android.gms.maps.model.Marker mapMarker = map.addMarker(marker.getMarker());
                // Only markers built with a POI get that POI as their tag.
                if (marker.getPoi() != null) {
                    mapMarker.setTag(marker.getPoi());
                }
                this.markers.add(mapMarker);
            }
        }
    }


    /**
     * Follows the same pattern as drawMarkers: it clears the map, adds every polyline option
     * stored under the floor's identifier, and keeps the resulting Polylines for later removal.
     */
    private void drawPolylines(Floor floor) {
        clearPolylines();
        List<PolylineOptions> polylines = polylineOptionsByFloor.get(floor.getIdentifier());
        if (polylines != null) {
            for (PolylineOptions polylineOptions : polylines) {
                Polyline polyline = map.addPolyline(polylineOptions);
                floorPolylines.add(polyline);
            }
        }
    }

    private void clearMarkers() {
        // Removing through the iterator keeps the set in step with the map and avoids a concurrent
        // modification during the loop.
        Iterator<com.google.android.gms.maps.model.Marker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            com.google.android.gms.maps.model.Marker marker = iterator.next();
            marker.remove();
            iterator.remove();
        }
    }

    private void clearPolylines() {
        Iterator<Polyline> iterator = floorPolylines.iterator();
        while (iterator.hasNext()) {
            Polyline polyline = iterator.next();
            polyline.remove();
            iterator.remove();
        }
    }


    private void clearRouteLine() {
        // Removes the floor-plan overlay from the map; the field keeps the removed object until
        // showFloor's onLoaded replaces it.
        if (routeLine!=null) {
            routeLine.remove();
        }
    }
    //========================================================================================================================
    //endregion

    //region misc
    //========================================================================================================================

    private void updateArrows(Route route) {
        // With N indications, the right arrow is disabled at index N-1 and the left at index 0; a
        // single indication therefore disables both.
        if(this.indicationIndex.get() == route.getIndications().size() - 1)
            rightArrowButton.setEnabled(false);
        else
            rightArrowButton.setEnabled(true);

        if(this.indicationIndex.get() == 0)
            leftArrowButton.setEnabled(false);
        else
            leftArrowButton.setEnabled(true);
    }

    private void dismissDialog() {

        // The field is cleared even when the dialog was already hidden, so every new dialog starts
        // from null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

    }

    private void showProgress(final boolean show) {
        // Uses the platform's short animation time for the fade.
        int mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The container is made visible before fading so that it can fade in. On show it stays
        // visible at half alpha; on hide it fades to 0 and the end listener then sets it to GONE.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(mShortAnimTime).alpha(show ? 0.5f : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
    //========================================================================================================================
    //endregion
}
