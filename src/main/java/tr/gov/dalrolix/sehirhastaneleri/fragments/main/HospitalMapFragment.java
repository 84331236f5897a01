/*
 * Shows hospitals as markers on a Google map, with a ViewPager of detail pages, and keeps the two
 * in step. The page index, the marker tag and the index into hospitals all refer to the same
 * entry. The map arrives asynchronously in onMapReady, and setHospitals can come before or after
 * it. Whichever of the two comes second calls addMarkers, which rebuilds the markers, the pager
 * adapter and the page listener from hospitals. The selected marker is drawn opaque with its info
 * window shown, and the others stay at alpha 0.4.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.HospitalPagerAdapter;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;

public class HospitalMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    private ViewPager pager;
    /**
     * This stays null until onMapReady; setHospitals uses that to decide whether markers can be
     * drawn yet.
     */
    private GoogleMap map;
    /**
     * The one marker currently drawn at full opacity; onPageSelected replaces it.
     */
    private Marker selectedMarker;

    private HospitalPagerAdapter pagerAdapter;
    private List<HospitalDetail> hospitals = new ArrayList<>();
    /**
     * Filled in the same order as hospitals, so markers.get(i) belongs to hospitals.get(i).
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    public static HospitalMapFragment newInstance() {
        HospitalMapFragment fragment = new HospitalMapFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hospital_map, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.viewPager_hospitaldetail);
        pager.setPageMargin(AppUtils.dpToPx(getActivity(), 18));

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady receives the map later, and map stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera starts at a fixed wide view at zoom 4.5 before any hospital markers exist.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.1667, 35.6667), 4.5f));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(this);

        map = googleMap;
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.google_map_style2));

        // This draws any hospitals that were set before the map was ready.
        if (hospitals.size() > 0) {
            addMarkers();
        }

        // The my-location layer is turned on only when fine or coarse location has been granted.
        // With neither, the method returns after the markers are drawn.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
    }

    /**
     * This needs the view to exist, because pager is used without a check. The markers list is
     * emptied here, while map.clear in addMarkers removes the old pins from the map. If the map is
     * not ready, the new list waits for onMapReady.
     */
    public void setHospitals(List<HospitalDetail> hospitals) {
        this.hospitals.clear();
        markers.clear();

        pager.removeAllViews();

        this.hospitals.addAll(hospitals);
        if (map != null) {
            addMarkers();
        }
    }

    private void addMarkers() {
        // Clearing the map removes the previous pins, so calling this again does not duplicate
        // them.
        map.clear();
        for (int i = 0; i < hospitals.size(); i++) {
            HospitalDetail hospital = hospitals.get(i);
            Marker marker = addMarker(hospital.getLatitude(), hospital.getLongitude(), hospital.getName());
            // The tag stores the list index so a marker can be matched back to its hospital and
            // page.
            marker.setTag(i);
            markers.add(marker);
        }

        // With an empty list, no marker is selected and selectedMarker keeps its earlier value.
        if (hospitals.size() > 0) {
            HospitalDetail hospital = hospitals.get(0);
            // the camera is centered slightly south of the hospital
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(hospital.getLatitude() - 0.009f, hospital.getLongitude()), 10);
            map.moveCamera(cameraUpdate);

            selectedMarker = markers.get(0);
            selectedMarker.showInfoWindow();
            selectedMarker.setAlpha(1f);
        }

        // A new pager adapter is built over the same hospitals list on each rebuild.
        pagerAdapter = new HospitalPagerAdapter(getActivity().getSupportFragmentManager(), hospitals);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // The listener from an earlier rebuild is removed, so one page change does not fire
        // several listeners.
        pager.clearOnPageChangeListeners();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                HospitalDetail hospital = hospitals.get(position);
                // Paging zooms in closer (14) than the first-hospital view (10), with the same
                // southward offset. For example, selecting page 2 dims the previous marker to 0.4
                // and raises markers.get(2) to 1.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(hospital.getLatitude() - 0.009f, hospital.getLongitude()), 14);
                map.moveCamera(cameraUpdate);

                // This relies on selectedMarker having been set, which addMarkers does whenever
                // the list is not empty.
                selectedMarker.setAlpha(0.4f);

                selectedMarker = markers.get(position);
                selectedMarker.showInfoWindow();
                selectedMarker.setAlpha(1f);
            }
        });
    }

    protected Marker addMarker(double latitude, double longitude, String title) {
        MarkerOptions opt = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .alpha(0.4f)
                .icon(AppUtils.getBitmapDescriptor(getActivity(), R.drawable.pin_hospital));
        return map.addMarker(opt);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default tap behaviour, which shows the info window and
        // moves the camera; a tapped marker does not change the pager page.
        return false;
    }
}
