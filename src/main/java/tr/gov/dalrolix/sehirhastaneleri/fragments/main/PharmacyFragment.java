/*
 * Shows pharmacies in two tabs, a list and a map, which are both filled from the same
 * PharmacyListTask result. In INRAGE state a search takes one location fix and asks for nearby
 * pharmacies. In SEARCH state it uses the chosen city and district, or posts a MainPageEvent to
 * pick whichever is missing. onResume either schedules a search after 250 ms or replays the cached
 * response, and onPause cancels the pending runnable, the location request and any running task.
 * The task callbacks share runningTask, response and dialog, and every request carries the current
 * state of the duty switch.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.PharmacyListTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.Showcase;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseConfig;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseSequence;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Place;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.PoiListResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

/**
 * onResume posts to handler, and only newMenuInstance and newSearchInstance set handler, url and
 * state, so instances are created through those two factory methods.
 */
public class PharmacyFragment
        extends Fragment {

    // List of states
    public enum PharmacyFragmentState {
        /**
         * Search by the device location; setupViews shows the menu button in this state.
         */
        INRAGE,
        /**
         * Search by a chosen city and district; setupViews shows the back button in this state.
         */
        SEARCH
    }

    // Log
    private final static String logTag = "PharmacyFragment";

    // Handler
    private Handler handler;
    /**
     * The delayed job posted by onResume, kept so that onPause can remove it if it has not run
     * yet; the job sets this back to null when it runs.
     */
    private Runnable pendingRunnable = null;

    // Location
    private LocationManager locationManager;
    /**
     * Non-null only while a single location update is outstanding; onPause and onLocationChanged
     * both null it, and onLocationChanged checks it so that a fix arriving after a pause starts no
     * task.
     */
    private LocationListener locationListener;

    // View Pager
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Receives the same POI list as mapFragment on every successful load.
     */
    private PharmacyListFragment listFragment;
    private PharmacyMapFragment mapFragment;
    /**
     * Shown only while tab 0 is selected.
     */
    private View listCard;
    /**
     * Found by the same id as dutyMapCard, so it is the same view; it is shown only while the map
     * tab is selected.
     */
    private View mapCard;

    // Progress
    private View progressView;
    /**
     * Semi-transparent overlay drawn below the spinner; setLoading fades it in and out.
     */
    private View progressContainer;

    // Buttons
    private TextView dutyMapText;
    private ImageButton searchButton;

    // Switch
    private SwitchCompat dutySwitch;
    private View dutyMapCard;

    // Data
    private BaseTask runningTask;
    /**
     * Passed unchanged to every PharmacyListTask this fragment creates.
     */
    private String url;

    // State
    private PharmacyFragmentState state;
    /**
     * Set only by newSearchInstance and may be null; runSearch then sends the user to the city
     * list.
     */
    private Campus city;
    /**
     * When this is null but city is set, runSearch opens the district list instead of loading.
     */
    private Place district;
    /**
     * Last successful result; when it is non-null, onResume refills both tabs from it instead of
     * searching again.
     */
    private PoiListResponse response;

    // Dialog
    private Dialog dialog = null;

    // Showcase
    private ShowcaseSequence showcase;
    /**
     * The showcase item currently on screen, or null once it has been dismissed.
     */
    private Showcase showcaseTarget = null;

    /**
     * Menu entry point: INRAGE state with no city or district, so searches use the device
     * location.
     */
    public static PharmacyFragment newMenuInstance(String url) {
        PharmacyFragment pharmacyFragment = new PharmacyFragment();
        pharmacyFragment.url = url;
        pharmacyFragment.state = PharmacyFragmentState.INRAGE;
        pharmacyFragment.handler = new Handler();
        return pharmacyFragment;
    }

    /**
     * Either campus or place may be null; runSearch then navigates to the matching picker instead
     * of loading.
     */
    public static PharmacyFragment newSearchInstance(String url, Campus campus, Place place) {
        PharmacyFragment pharmacyFragment = new PharmacyFragment();
        pharmacyFragment.url = url;
        pharmacyFragment.state = PharmacyFragmentState.SEARCH;
        pharmacyFragment.city = campus;
        pharmacyFragment.district = place;
        pharmacyFragment.handler = new Handler();
        return pharmacyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy, container, false);
        // The views must exist before onResume, because its delayed job touches listFragment,
        // mapFragment and the progress views.
        setupViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupViews already fetches the manager; this only refills it if it is still null.
        if (locationManager == null)
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First visit, or no success yet: show the spinner and run a fresh search after 250 ms.
        if (response == null) {
            setLoading(true);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // The Handler is bound to the looper of the thread that called the factory
                    // method, so the work is moved onto the UI thread before it touches views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runSearch();
                            pendingRunnable = null;
                        }
                    });
                }
            };
            // If onPause runs within these 250 ms, it removes this job and no search starts.
            handler.postDelayed(pendingRunnable, 250);
        } else {
            // Cached case: the tabs are refilled from response with no network request, and the
            // spinner is hidden again afterwards.
            setLoading(true);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listFragment.setPharmacies(response.getPois());
                            mapFragment.setPharmacies(response.getPois());
                            setLoading(false);
                            pendingRunnable = null;
                        }
                    });
                }
            };
            handler.postDelayed(pendingRunnable, 250);
        }
    }

    @Override
    public void onPause() {
        // Teardown order: close the dialog, drop the delayed job, stop the location request, then
        // detach and cancel the task and hide the spinner it showed.
        dismissDialog();
        if (pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);
        if (locationListener != null) {
            // Stops the outstanding single update, and nulling the field makes a late
            // onLocationChanged ignore its fix.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        if (runningTask != null) {
            runningTask.clearListener();
            runningTask.cancel(true);
            setLoading(false);
        }
        super.onPause();
    }

    private void setupViews(View view) {
        // Location
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Progress
        progressView = view.findViewById(R.id.progress);
        // Elevation puts the spinner (1500) above its overlay (1400), and both above sibling views
        // with a lower z.
        progressView.setZ(1500);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        // View Pager
        listFragment = PharmacyListFragment.newInstance(new Action() {
            @Override
            public void perform() {
                runSearch();
            }
        });
        mapFragment = PharmacyMapFragment.newInstance();

        // Fixed two-page adapter: position 0 is the list and position 1 is the map, with titles at
        // matching indices.
        pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(getChildFragmentManager()) {
            private final Fragment[] fragments = new Fragment[]{
                    listFragment,
                    mapFragment
            };
            private final String[] titles = new String[]{
                    getString(R.string.tablayout_header_text_list),
                    getString(R.string.tablayout_header_text_map)
            };

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        pager = (ViewPager) view.findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        // Position 0 toggles listCard and any other position toggles mapCard, so each card is
        // visible only on its own tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0)
                    listCard.setVisibility(View.VISIBLE);
                else
                    mapCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0)
                    listCard.setVisibility(View.GONE);
                else
                    mapCard.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Nothing needed
            }
        });

        // Duty Switch
        dutySwitch = (SwitchCompat) view.findViewById(R.id.switch_onduty);
        // runSearch reads dutySwitch.isChecked(), so the search after a click uses the new switch
        // value.
        dutySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runSearch();
            }
        });

        dutyMapText = (TextView) view.findViewById(R.id.textview_onduty_map);
        dutyMapCard = view.findViewById(R.id.cardview_onduty_map);
        dutyMapCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the card flips the switch first, then searches, just as a direct click
                // on the switch would.
                dutySwitch.setChecked(!dutySwitch.isChecked());
                runSearch();
            }
        });

        // Menu Button
        ImageButton menuButton = (ImageButton) view.findViewById(R.id.imageButton_menu);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.imageButton_back);
        // INRAGE shows the menu button, which posts MENU; SEARCH shows the back button, which
        // posts PHARMACY. A null state shows neither button's listener.
        if (state == PharmacyFragmentState.INRAGE) {
            menuButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
                }
            });
        } else if (state == PharmacyFragmentState.SEARCH) {
            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.PHARMACY));
                }
            });
        }

        // Search Button
        searchButton = (ImageButton) view.findViewById(R.id.imageButton_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city list with the extra flag set, in either state.
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.CITYLIST, true));
            }
        });

        // Cards
        listCard = view.findViewById(R.id.cardview_onduty_list);
        mapCard = view.findViewById(R.id.cardview_onduty_map);

        // Showcase
        showShowcase();
    }

    /**
     * INRAGE goes through the location flow. For SEARCH: with both city and district, a district
     * task starts; with a city and no district, a DISTRICTLIST event carries the city; with no
     * city, a CITYLIST event is posted and no request is made.
     */
    private void runSearch() {
        if (state == PharmacyFragmentState.INRAGE) {
            requestLocation();
        } else if (state == PharmacyFragmentState.SEARCH) {
            if (city != null && district != null) {
                setLoading(true);
                // createDistrictTask cancels any older task first, and the request uses the city
                // id, the district code and the current switch state.
                runningTask = createDistrictTask(city.getId(), district.getCode(), dutySwitch.isChecked());
                ((PharmacyListTask) runningTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (city != null) {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.DISTRICTLIST, city, true));
            } else {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.CITYLIST, true));
            }
        }
    }

    /**
     * Ends in one of three ways: without location permission it returns quietly, with both
     * providers off it shows a warning, and otherwise it asks for one location update. The
     * permission itself is never requested here.
     */
    private void requestLocation() {
        // Returns silently when neither fine nor coarse location is granted. The spinner is hidden
        // and no request is made.
        if ((ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            setLoading(false);
            return;
        }

        // The warning dialog is shown when both the GPS and the network providers are off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            setLoading(false);
            dismissDialog();
            dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.WARNING)
                    .setHeader(getString(R.string.dialog_header_location_setting_error))
                    .setText(getString(R.string.dialog_text_location_setting_error))
                    .setPositiveText(getString(R.string.dialog_button_ok))
                    .setDismissible(false)
                    .setPositiveListener(new DuoDialog.ButtonListener() {
                        @Override
                        public void onClick() {
                            // hide() leaves the dialog in the field; the next dismissDialog call
                            // dismisses it only if it is showing, and then clears the field.
                            dialog.hide();
                        }
                    });
            dialog.show();
            return;
        }

        setLoading(true);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // Removes the listener so that no further fixes arrive. The null check skips the
                // search when onPause has already dropped this request.
                locationManager.removeUpdates(this);
                if (locationListener != null) {
                    locationListener = null;
                    // The task uses the fix's coordinates and the switch state at the moment the
                    // fix arrives.
                    runningTask = createNearbyTask(location.getLatitude(), location.getLongitude(), dutySwitch.isChecked());
                    ((PharmacyListTask) runningTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        // Callbacks are delivered on the looper of the calling thread; the calls from onResume and
        // from the click listeners run on the UI thread.
        Looper looper = Looper.myLooper();
        // Network is preferred whenever it is enabled. This point is reached only if at least one
        // provider is on, so the GPS fallback is always an enabled provider (network off and GPS
        // on picks GPS).
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestSingleUpdate(provider, locationListener, looper);
    }

    /**
     * When loading is true, the spinner is shown and the container is made visible and faded to
     * 0.5 alpha. When false, the spinner is hidden and the container fades to 0, then is made GONE.
     */
    private void setLoading(final boolean loading) {
        // System short animation duration, used for both the fade in and the fade out.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The container is made visible before fading so a fade-out is seen. With loading false,
        // the spinner goes GONE at once, the overlay fades from 0.5 to 0, and the end listener
        // then sets it GONE.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate()
                .setDuration(shortAnimTime)
                .alpha(loading ? 0.5f : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Cancels any running task, then builds a location-based task. The callbacks may run off the
     * UI thread, so runningTask and response are set directly while every view change goes through
     * runOnUiThread.
     */
    private PharmacyListTask createNearbyTask(final double latitude, final double longitude, final boolean onDuty) {
        if (runningTask != null) {
            runningTask.clearListener();
            runningTask.cancel(true);
        }
        Callback callback = new Callback<PoiListResponse>() {
            @Override
            public void onSuccess(final PoiListResponse result) {
                runningTask = null;
                // Cached so that a later onResume can refill the tabs without a request.
                response = result;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listFragment.setPharmacies(result.getPois());
                        mapFragment.setPharmacies(result.getPois());
                        // With the duty switch on, the label uses button_pharmacy_map_all; with it
                        // off, the label uses button_pharmacy_map_duty.
                        if (dutySwitch.isChecked())
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_all));
                        else
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_duty));
                        setLoading(false);
                    }
                });
            }

            @Override
            public void onError(final int code, final String reason) {
                runningTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        dismissDialog();

                        // ErrorInfo for this code supplies the dialog type and the title and
                        // message resources.
                        ErrorInfo info = AppUtils.getLandmarkById(code);
                        dialog = new DuoDialog(getActivity(), info.getType())
                                .setHeader(getString(info.getTitleRes()))
                                .setText(getString(info.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();

                        setLoading(false);
                        // The switch is turned off before the label check, so after an error the
                        // label always ends up as button_pharmacy_map_duty.
                        dutySwitch.setChecked(false);
                        if (dutySwitch.isChecked())
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_all));
                        else
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_duty));
                    }
                });
                // Logged on the callback thread, right after the UI work has been posted.
                Log.d(logTag, "code : " + code + ", reason : " + reason);
            }
        };
        return new PharmacyListTask(getActivity(), url, callback, latitude, longitude, onDuty);
    }

    /**
     * Same flow and callbacks as createNearbyTask; only the task constructor differs, taking the
     * city and district strings instead of coordinates.
     */
    private PharmacyListTask createDistrictTask(String city, String district, final boolean onDuty) {
        if (runningTask != null) {
            runningTask.clearListener();
            runningTask.cancel(true);
        }
        Callback callback = new Callback<PoiListResponse>() {
            @Override
            public void onSuccess(final PoiListResponse result) {
                runningTask = null;
                response = result;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listFragment.setPharmacies(result.getPois());
                        mapFragment.setPharmacies(result.getPois());
                        if (dutySwitch.isChecked())
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_all));
                        else
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_duty));
                        setLoading(false);
                    }
                });
            }

            @Override
            public void onError(final int code, final String reason) {
                runningTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        dismissDialog();

                        ErrorInfo info = AppUtils.getLandmarkById(code);
                        dialog = new DuoDialog(getActivity(), info.getType())
                                .setHeader(getString(info.getTitleRes()))
                                .setText(getString(info.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();

                        setLoading(false);
                        dutySwitch.setChecked(false);
                        if (dutySwitch.isChecked())
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_all));
                        else
                            dutyMapText.setText(getString(R.string.button_pharmacy_map_duty));
                    }
                });
                Log.d(logTag, "code : " + code + ", reason : " + reason);
            }
        };
        return new PharmacyListTask(getActivity(), url, callback, city, district, onDuty);
    }

    /**
     * Dismisses only a dialog that is showing, but always clears the field, so it can be called
     * when no dialog exists.
     */
    private void dismissDialog() {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    /**
     * Builds a two-step sequence under the key "pharmacy_fragment" with a 500 ms delay: first the
     * search button, then the duty switch, in the order they are added.
     */
    private void showShowcase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);

        showcase = new ShowcaseSequence(getActivity(), "pharmacy_fragment");
        showcase.setConfig(config);

        Showcase target1 = new Showcase.Builder(getActivity())
                .setTarget(searchButton)
                .setDismissOnTouch(true)
                .setContentText(getResources().getString(R.string.showcase_pharmacy_search))
                .applyDefaults().build();
        showcase.addSequenceItem(target1);

        Showcase target2 = new Showcase.Builder(getActivity())
                .setTarget(dutySwitch)
                .setDismissOnTouch(true)
                .setContentText(getResources().getString(R.string.showcase_pharmacy_onduty))
                .applyDefaults().build();
        showcase.addSequenceItem(target2);

        showcase.setOnItemShownListener(new ShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(Showcase s, int i) {
                // Tracks the item on screen; the dismiss listener clears it.
                showcaseTarget = s;
            }
        });

        showcase.setOnItemDismissedListener(new ShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(Showcase s, int i) {
                showcaseTarget = null;
            }
        });

        showcase.start();
    }

}
