/*
 * Shows one pharmacy or hospital from values that a static factory copies into fields, wires the
 * views in onCreateView, and places the map pin once getMapAsync calls back. For hospitals,
 * onResume calls requestLocation. Its single location update builds a RouteTask through
 * startDistanceTask and runs it on the thread pool. The task's callback then writes distance and
 * duration into two labels, or hides them on error. onPause removes the pending location listener,
 * clears and cancels any task and dismisses the open dialog. The fields distanceTask,
 * locationListener, locationReceived and dialog carry that state between the lifecycle methods and
 * the callbacks.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.RouteTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.RouteResponse;

/**
 * Detail screen for one pharmacy or hospital. It shows the name, a map pin and call and navigation
 * buttons. For hospitals it also asks for a route distance and duration from the device's network
 * location, or its GPS location when network location is off.
 */
public class DetailFragment extends Fragment implements OnMapReadyCallback {
    private String logTag = DetailFragment.class.getSimpleName();
    private String name, address;
    /**
     * Treated as meters when shown: above 1000 it is formatted as kilometers, otherwise printed as
     * meters, and 0 hides the label.
     */
    private int distance;
    private String phone;
    private String cityCode;
    private boolean isPharmacy;

    /**
     * Destination coordinates, used for the map camera, the marker, the navigation URI, the indoor
     * navigation event and as the route task's end point.
     */
    private double latitude, longitude;
    private GoogleMap map;
    /**
     * Set only by forHospital. Any value other than "0" makes the indoor navigation button
     * visible.
     */
    private String hospitalCode;
    /**
     * Run by the back button. It is supplied by whichever factory created the fragment.
     */
    private Action callback;

    /**
     * Holds the current route task. The task's callbacks set it back to null when they finish.
     * onPause cancels it but leaves the field set so that onResume can find it.
     */
    private BaseTask distanceTask = null;
    private TextView distanceView, timeView;
    /**
     * Used only for distances above 1000, so values always have an integer part; for example 1500
     * becomes 1.5 and prints as "1.5".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.0");
    private LocationManager locationManager;
    /**
     * Non-null only while a single location update is pending. It is nulled on delivery or in
     * onPause.
     */
    private LocationListener locationListener;
    /**
     * At most one dialog is tracked. Each button calls dismissDialog before building a new one, so
     * an earlier dialog is closed or forgotten first.
     */
    private Dialog dialog = null;

    /**
     * Cleared when a new location request starts and set once a location has started a route task.
     * onResume() reads it to decide whether to ask again.
     */
    private AtomicBoolean locationReceived = new AtomicBoolean(false);
    //-------------------------------------------------------------------------------------------------//
    // Constructor(s)
    //-------------------------------------------------------------------------------------------------//

    public static DetailFragment forPharmacy(String cityCode, Facility facility, Action callback){
        // Copies the facility's district into the address line and keeps its distance, so the
        // distance label shows immediately when it is nonzero. hospitalCode stays null, and no
        // location request is made for pharmacies.
        DetailFragment fragment = new DetailFragment();
        fragment.cityCode = cityCode;
        fragment.name = facility.getName();
        fragment.address = facility.getDistrict();
        fragment.distance = facility.getDistance();
        fragment.phone = facility.getPhone();
        fragment.latitude = facility.getLatitude();
        fragment.longitude = facility.getLongitude();
        fragment.isPharmacy = true;
        fragment.callback = callback;

        return fragment;
    }

    /**
     * Distance is fixed at 0, so setupViews hides the distance label until a route lookup fills
     * it. The hospital code decides whether the indoor navigation button appears.
     */
    public static DetailFragment forHospital(String cityCode, HospitalDetail hospital, Action callback){
        DetailFragment fragment = new DetailFragment();
        fragment.cityCode = cityCode;
        fragment.name = hospital.getName();
        fragment.address = hospital.getWebsite();
        fragment.phone = hospital.getAddress();
        fragment.distance = 0;
        fragment.latitude = hospital.getLatitude();
        fragment.longitude = hospital.getLongitude();
        fragment.isPharmacy = false;
        fragment.hospitalCode = hospital.getCode();
        fragment.callback = callback;

        return fragment;
    }
    //-------------------------------------------------------------------------------------------------//
    // Overrides
    //-------------------------------------------------------------------------------------------------//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Reads the fields set by the factories, so it must run on a fragment built through one of
     * them. It also stores distanceView and timeView, which startDistanceTask and its callbacks
     * write to later.
     */
    private void setupViews(View contentView) {
        // Get required domain object to location
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Bind views by id
        TextView nameTxt = (TextView) contentView.findViewById(R.id.textview_name);
        TextView addressTxt = (TextView) contentView.findViewById(R.id.textview_address);
        distanceView = (TextView) contentView.findViewById(R.id.textview_distance);
        timeView = (TextView) contentView.findViewById(R.id.textview_time);
        Button callButton = (Button) contentView.findViewById(R.id.button_call);
        Button navButton = (Button) contentView.findViewById(R.id.button_navigation_outher);
        final Button navButton2 = (Button) contentView.findViewById(R.id.button_navigation_indoor);

        // Set some values
        nameTxt.setText(name);
        addressTxt.setText(address);
        callButton.setText(phone);
        TextView header = (TextView) contentView.findViewById(R.id.textViewFragmentHeader);
        // For example, 2500 shows "2.5" plus the km text, 1000 exactly shows "1000" plus the meter
        // text, and 0 makes the label INVISIBLE. INVISIBLE still keeps the label's space in the
        // layout.
        if (distance != 0) {
            if (distance > 1000) {
                distanceView.setText(distanceFormat.format(distance / 1000.0) + " " + getString(R.string.info_text_km));
            } else {
                distanceView.setText(distance + " " + getString(R.string.info_text_meter));
            }
        }else {
            distanceView.setVisibility(View.INVISIBLE);
        }

        // prepare navigation button listener
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prepare alert window
                dismissDialog();
                // The dialog's positive button launches external navigation to the stored
                // coordinates. If no installed app handles the URI, the ActivityNotFoundException
                // is only logged and nothing else happens.
                String header, text;
                if (isPharmacy) {
                    header = getString(R.string.dialog_header_navigatepharmacy);
                    text = getString(R.string.dialog_text_navigatepharmacy);
                } else {
                    header = getString(R.string.dialog_header_navigatehospital);
                    text = getString(R.string.dialog_text_navigatehospital);
                }
                dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.QUESTION)
                        .setHeader(header)
                        .setText(text)
                        .setPositiveText(getString(R.string.dialog_button_yes))
                        .setNegativeText(getString(R.string.dialog_button_no))
                        .setPositiveListener(new DuoDialog.ButtonListener() {
                            @Override
                            public void onClick() {
                                dialog.hide();
                                // Doubles are appended with their default string form; for
                                // example, latitude 41.0 and longitude 29.0 give
                                // "google.navigation:q=41.0,29.0".
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
                                try {
                                    getActivity().startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.d(logTag, "no activity for navigation intent");
                                }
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
        });

        // Set text for buttons according to menu
        if(isPharmacy){
            header.setText(getString(R.string.fragment_header_text_detail_pharmacy));
            navButton.setText(getString(R.string.button_text_pharmacy_navigate));
        }else{
            header.setText(getString(R.string.fragment_header_text_detail_hospital));
            navButton.setText(getString(R.string.button_text_hospital_navigate));
            // The literal comes first, so a null code also counts as not "0" and shows the button.
            // Its click posts a NAVIGATION page event with the code and coordinates to the default
            // EventBus.
            if (!"0".equals(hospitalCode)) {
                navButton2.setVisibility(View.VISIBLE);
                navButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(
                                new MainPageEvent(MainPageEvent.MainPages.NAVIGATION, hospitalCode, null, latitude, longitude));
                    }
                });
            }
        }

        // prepare call button listener
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE, a tap only requests the permission with request code 4 and
                // shows no dialog, so the user has to tap again after granting it.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 4);
                } else {
                    // prepare alert window
                    dismissDialog();

                    String header, text;
                    if (isPharmacy) {
                        header = getString(R.string.dialog_header_callpharmacy);
                        text = getString(R.string.dialog_text_callpharmacy);
                    } else {
                        header = getString(R.string.dialog_header_callhospital);
                        text = getString(R.string.dialog_text_callhospital);
                    }

                    dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.QUESTION)
                            .setHeader(header)
                            .setText(text)
                            .setPositiveText(getString(R.string.dialog_button_yes))
                            .setNegativeText(getString(R.string.dialog_button_no))
                            .setPositiveListener(new DuoDialog.ButtonListener() {
                                @Override
                                public void onClick() {
                                    dialog.hide();
                                    // check if we have permission
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 4);
                                    } else {
                                        // The phone field is put straight into a tel: URI; for a
                                        // hospital it holds whatever forHospital copied into it.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                        getActivity().startActivity(intent);
                                    }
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
        });

        // setup back button listener
        final ImageButton imageButton = (ImageButton) contentView.findViewById(R.id.imageButton_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.perform();
            }
        });

        // initialize map fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, and only from then is map non-null; addMarker depends on it.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Route lookups run only for hospitals. A leftover task that reports no listener (the
        // state onPause() leaves it in) is dropped and a new location requested. Otherwise a request is
        // made only if no location has started a task yet.
        if(!isPharmacy){
            if (distanceTask != null && !distanceTask.hasListener()) {
                this.distanceTask = null;
                requestLocation();
            } else if (!locationReceived.get()) {
                requestLocation();
            }
        }
    }

    @Override
    public void onPause() {
        // The task's listener is cleared before cancelling and the field is kept, not nulled. onResume()
        // relies on finding it in that state to restart the lookup.
        dismissDialog();

        // clean location listener if needed
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        // clear the task if needed
        if (distanceTask != null) {
            distanceTask.clearListener();

            distanceTask.cancel(true);
        }

        super.onPause();
    }

    /**
     * A dialog closed through hide() is no longer showing, so it is not dismissed here, but its
     * reference is still dropped.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Returns quietly when neither fine nor coarse location is granted, so no route is shown. Uses
     * one network-provider update, or a GPS one when network location is off, delivered on the
     * calling thread's looper.
     */
    private void requestLocation() {
        // check if we have required permissions
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // prepare a fresh location listener
        locationReceived.set(false);
        // The new listener replaces whatever the field held. onPause removes the listener the
        // field holds at that moment.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // onPause() sets locationListener to null after removing updates, so an update arriving
                // after teardown starts no task.
                locationManager.removeUpdates(this);
                // check if the listener is still active
                if (locationListener != null) {
                    // The flag is set before the task starts, so a later onResume does not ask
                    // again. Nulling the field makes any second delivery start no second task.
                    locationReceived.set(true);
                    locationListener = null;

                    // start distance task
                    distanceTask = startDistanceTask(
                            location.getLatitude(), location.getLongitude(),
                            latitude, longitude);
                    ((RouteTask) distanceTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            @Override
            public void onProviderDisabled(String provider) {}
        };

        // requestLocation is called only from onResume, so this is the main looper.
        // onLocationChanged therefore runs on the UI thread, where startDistanceTask touches the
        // views.
        Looper looper = Looper.myLooper();
        // GPS is picked whenever the network provider is off, without checking that GPS itself is
        // enabled.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestSingleUpdate(provider, locationListener, looper);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centers on the destination at zoom level 12. map must be assigned before addMarker,
        // which reads it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        map = googleMap;
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.google_map_style2));

        addMarker(latitude, longitude, name);

        // check if we have required permissions
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // enable location related map things
        googleMap.setMyLocationEnabled(true);
    }
    //-------------------------------------------------------------------------------------------------//
    // Protected
    //-------------------------------------------------------------------------------------------------//

    protected Marker addMarker(final double lat, final double lon, final String title) {
        // The pin icon follows the screen type. The anchor 0.5, 0.5 puts the icon's center, not
        // its bottom edge, on the coordinate.
        BitmapDescriptor pinIcon;
        if (isPharmacy) {
            pinIcon = AppUtils.getBitmapDescriptor(getActivity(), R.drawable.pin_pharmacy);
        } else {
            pinIcon = AppUtils.getBitmapDescriptor(getActivity(), R.drawable.pin_hospital);
        }
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .anchor(0.5f, 0.5f)
                .title(title)
                .icon(pinIcon)
        );

        return marker;
    }

    //-------------------------------------------------------------------------------------------------//
    // Public
    //-------------------------------------------------------------------------------------------------//

    public RouteTask startDistanceTask(double latFrom, double lngFrom, double latTo, double lngTo){
        // Clears the old task's listener before cancelling it, so a late result from it cannot
        // overwrite the labels. The returned task is not started; the caller must execute it.
        if(distanceTask != null){
            distanceTask.clearListener();
            distanceTask.cancel(true);
        }

        timeView.setVisibility(View.VISIBLE);
        distanceView.setVisibility(View.VISIBLE);
        distanceView.setText(getString(R.string.info_text_calculating));
        timeView.setText(getString(R.string.info_text_calculating));

        Callback<RouteResponse> callback = new Callback<RouteResponse>() {
            @Override
            public void onSuccess(final RouteResponse route) {
                // The views are updated through runOnUiThread because the callback may come from
                // the task's thread; for example, a duration of 15 shows as "15" plus the minute
                // text.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        distanceView.setText(route.getDistanceText());
                        timeView.setText(route.getDuration() + " " + getString(R.string.info_text_minute));
                    }
                });

                // Nulled after posting the update, so onResume sees no leftover task and goes by
                // locationReceived instead.
                distanceTask = null;
            }

            @Override
            public void onError(int code, String reason) {
                // On error both labels become GONE, so no stale calculating text stays on screen.
                // The code and reason are only logged.
                Log.d(logTag, "code : " + code + ", reason" + reason);
                distanceTask = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeView.setVisibility(View.GONE);
                        distanceView.setVisibility(View.GONE);
                    }
                });
            }
        };

        // The origin (the device location) comes first and the destination second. The city code
        // travels with the request.
        return new RouteTask(getActivity(), cityCode, callback, latFrom, lngFrom, latTo, lngTo);
    }

}
