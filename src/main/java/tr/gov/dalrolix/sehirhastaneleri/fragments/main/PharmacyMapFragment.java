/*
 * Shows pharmacies as markers on a Google map, with a ViewPager of pharmacy detail pages beneath
 * it that stays in step with the markers. Data may arrive through setPharmacies before or after
 * the map is ready: setPharmacies draws the markers at once if the map exists, and otherwise
 * onMapReady draws them. addMarkers keeps the markers list, the marker tags and the pager
 * positions on the same indexes as the pharmacies list. Paging to a pharmacy moves the camera
 * there and highlights its marker.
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
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.PharmacyPagerAdapter;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class PharmacyMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback
{
    /**
     * Null until onMapReady runs; setPharmacies uses that to decide whether it can draw markers
     * yet.
     */
    private GoogleMap googleMap;
    private ViewPager viewPager;
    private PharmacyPagerAdapter pagerAdapter;
    private List<Facility> pharmacies = new ArrayList<Facility>();
    /**
     * Holds the markers in pharmacy order, so markers.get(i) belongs to pharmacies.get(i) and to
     * pager page i.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    /**
     * The single highlighted marker, drawn at full opacity while the others stay at 0.4.
     */
    private Marker selectedMarker;

    public static PharmacyMapFragment newInstance() {
        return new PharmacyMapFragment();
    }

    public PharmacyMapFragment()
    {
        ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pharmacy_map, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view)
    {
        viewPager = (ViewPager)view.findViewById(R.id.viewPager_pharmacydetail);
        viewPager.setPageMargin(AppUtils.dpToPx(getActivity(), 18));

        SupportMapFragment mapFragment = (SupportMapFragment ) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Fixed starting view at zoom 4.5, used until pharmacies are loaded.
        LatLng mapCenter = new LatLng(39.1667, 35.6667);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 4.5f));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        this.googleMap = googleMap;
        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.google_map_style2));

        // Draws pharmacies that setPharmacies stored before the map was ready.
        if (this.pharmacies.size() > 0) {
            addMarkers();
        }

        // The my-location layer is turned on only if fine or coarse location permission has been
        // granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
    }

    /**
     * Requires onCreateView to have run, because viewPager is used directly.
     */
    public void setPharmacies(List<Facility> pharmacies)
    {
        this.pharmacies.clear();
        this.markers.clear();
        this.viewPager.removeAllViews();
        this.pharmacies.addAll(pharmacies);

        if (this.googleMap != null) {
            addMarkers();
        }
    }

    private void addMarkers()
    {
        // Removes markers from an earlier call so that repeated updates do not stack pins.
        this.googleMap.clear();

        for (int i = 0; i < pharmacies.size(); i++) {
            Facility facility = pharmacies.get(i);
            Marker marker = addMarker(facility.getLatitude(), facility.getLongitude(), facility.getName());
            // The tag is the pharmacy's index, matching its place in markers and in the pager.
            marker.setTag(i);
            markers.add(marker);
        }

        if (pharmacies.size() > 0) {
            Facility facility = pharmacies.get(0);
            // The camera is centred slightly south of the pharmacy
            double latitude = facility.getLatitude() - 0.009f;
            double longitude = facility.getLongitude();
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14);
            this.googleMap.moveCamera(cu);
            this.selectedMarker = markers.get(0);
            selectedMarker.showInfoWindow();
            selectedMarker.setAlpha(1.0f);
        }

        pagerAdapter = new PharmacyPagerAdapter(getActivity().getSupportFragmentManager(), pharmacies);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Drops the listener from any earlier call, so one page change does not run several
        // handlers over stale lists.
        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Facility facility = pharmacies.get(position);
                double latitude = facility.getLatitude() - 0.009f;
                double longitude = facility.getLongitude();
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14);
                googleMap.moveCamera(cu);
                // Dims the previous marker before highlighting the one for the new page, so only
                // one marker is ever at full opacity.
                selectedMarker.setAlpha(0.4f);
                selectedMarker = markers.get(position);
                selectedMarker.showInfoWindow();
                selectedMarker.setAlpha(1f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        return false;
    }

    protected Marker addMarker(double latitude, double longitude, String message)
    {
        // The anchor centres the icon on the coordinate, and every marker starts dimmed at 0.4
        // alpha until it is selected.
        MarkerOptions options = new MarkerOptions()
            .position(new LatLng(latitude, longitude))
            .anchor(0.5f, 0.5f)
            .title(message)
            .alpha(0.4f)
            .icon(AppUtils.getBitmapDescriptor(getActivity(), R.drawable.pin_pharmacy));

        return this.googleMap.addMarker(options);
    }
}
