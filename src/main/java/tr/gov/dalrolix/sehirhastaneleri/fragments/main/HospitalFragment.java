/*
 * Loads the hospitals of a region and city and shows them in two tabs, a list and a map child
 * fragment, both fed the same data. The list is either region-wide or filtered by a searched
 * campus. onResume schedules work 250 ms later on a Handler: a first visit runs HospitalListTask,
 * while a later resume reuses the cached hospitalList. Task callbacks update both tabs on the UI
 * thread, or show a DuoDialog built from the error code. onPause removes the pending runnable,
 * detaches and cancels the running task, and dismisses the dialog.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.HospitalListTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceType;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.HospitalResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class HospitalFragment extends Fragment {
    private final static String TAG = "HospitalFragment";

    /**
     * INRAGE loads the whole region and shows the menu button. SEARCH filters by searchQuery and
     * shows a back button instead.
     */
    public enum HospitalFragmentState {INRAGE, SEARCH}

    /**
     * The task in flight, or null. The callbacks clear it, so onPause only cancels work that has
     * not finished.
     */
    private BaseTask currentTask;
    private Subscriber region;
    private Campus searchQuery;
    private String city;

    // Progress area
    private View progressContainer;
    private View progressView;

    // Views
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager pager;

    private HospitalFragmentState state;

    // Hospital list fragments
    private HospitalListFragment listFragment;
    private HospitalMapFragment mapFragment;

    // Loaded hospitals
    private HospitalResponse hospitalList;

    // Error dialog
    private Dialog errorDialog = null;

    /**
     * Created only by the factories, so a fragment built without them has no handler for onResume
     * to post to.
     */
    private Handler handler;
    /**
     * Held in a field so onPause can remove it if the fragment leaves before the 250 ms delay
     * ends.
     */
    private Runnable pendingRunnable = null;

    /**
     * Region-wide variant: no search query is set, and state is INRAGE.
     */
    public static HospitalFragment newInstance(Subscriber region, String city) {
        HospitalFragment fragment = new HospitalFragment();
        fragment.city = city;
        fragment.state = HospitalFragmentState.INRAGE;
        fragment.region = region;
        fragment.handler = new Handler();
        return fragment;
    }

    /**
     * Search variant: the campus id from searchQuery filters the request.
     */
    public static HospitalFragment newSearchInstance(Subscriber region, String city, Campus searchQuery) {
        HospitalFragment fragment = new HospitalFragment();
        fragment.city = city;
        fragment.state = HospitalFragmentState.SEARCH;
        fragment.region = region;
        fragment.searchQuery = searchQuery;
        fragment.handler = new Handler();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital, container, false);

        // Initialize view objects
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // No cached response yet, so the delayed runnable starts a network load.
        if (this.hospitalList == null) {
            showProgress(true);
            // The runnable is kept in a field so onPause() can remove it if the fragment leaves before
            // it runs.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    loadHospitals();
                    pendingRunnable = null;
                }
            };

            handler.postDelayed(pendingRunnable, 250);
        } else {
            // A response was kept from an earlier load, so both tabs are refilled from it without
            // a new request, after the same delay.
            showProgress(true);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listFragment.setHospitals(hospitalList.getHospitals());
                            mapFragment.setHospitals(hospitalList.getHospitals());
                            showProgress(false);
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
        dismissErrorDialog();

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        // The listener is cleared before cancelling so the cancelled task cannot report back. The
        // spinner is hidden because no callback will hide it.
        if (currentTask != null) {
            currentTask.clearListener();
            currentTask.cancel(true);
            showProgress(false);
        }

        super.onPause();
    }

    /**
     * Also run by the list fragment through the Action passed in initViews, which lets it request
     * a reload.
     */
    private void loadHospitals() {
        if (state == HospitalFragmentState.INRAGE) {
            showProgress(true);
            currentTask = startHospitalTask(region.getSessionId(), null);
            ((HospitalListTask) currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (state == HospitalFragmentState.SEARCH) {
            // A search without a query falls back to posting the CITYLIST page event with false.
            if (searchQuery != null) {
                showProgress(true);
                currentTask = startHospitalTask(region.getSessionId(), searchQuery.getId());
                ((HospitalListTask) currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Switch to City list
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.CITYLIST, false));
            }
        }
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.progress);
        // The Z values keep the spinner above the dimming overlay, and both above the pager
        // content.
        progressView.setZ(+1500f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(+1400f);

        // The Action lets the child list fragment trigger loadHospitals in this fragment.
        listFragment = HospitalListFragment.newInstance(new Action() {
            @Override
            public void perform() {
                loadHospitals();
            }
        });
        mapFragment = HospitalMapFragment.newInstance();

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            // Fixed two pages in order: position 0 is the list and position 1 the map, matching
            // the titles array below.
            private final Fragment[] fragments = new Fragment[]{listFragment, mapFragment};
            private final String[] titles = new String[]{HospitalFragment.this.getString(R.string.tablayout_header_text_list), HospitalFragment.this.getString(R.string.tablayout_header_text_map)};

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
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        // Builds one tab per adapter page, labelled by getPageTitle.
        tabs.setupWithViewPager(pager);

        ImageButton menubutton = (ImageButton) view.findViewById(R.id.imageButton_menu);
        ImageButton backbutton = (ImageButton) view.findViewById(R.id.imageButton_back);
        if (state == HospitalFragmentState.INRAGE) {
            menubutton.setVisibility(View.VISIBLE);
            backbutton.setVisibility(View.GONE);
            menubutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
                }
            });
        } else if (state == HospitalFragmentState.SEARCH) {
            menubutton.setVisibility(View.GONE);
            backbutton.setVisibility(View.VISIBLE);
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In search mode, going back posts the HOSPITAL page event.
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.HOSPITAL));
                }
            });
        }

        ImageButton searchbutton = (ImageButton) view.findViewById(R.id.imageButton_search);
        searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button posts the CITYLIST event with the same false flag used when a
                // search has no query.
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.CITYLIST, false));
            }
        });
    }

    private void showProgress(final boolean show) {
        // Duration of the overlay fade, taken from the platform's short animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The spinner switches instantly. The overlay is made visible first so its fade can be
        // seen, then fades to 0.5 alpha when showing, or to 0 and is removed when hiding.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The overlay is made visible, then fades to 0.5 alpha when showing, or to 0 and is then
        // removed when hiding. The duration is the platform's short animation time.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 0.5f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Cancels any earlier task first, so at most one request has a listener at a time. A null
     * searchQuery requests the whole region. The returned task is not started; callers run it on
     * AsyncTask.THREAD_POOL_EXECUTOR.
     */
    private HospitalListTask startHospitalTask(String sessionId, String searchQuery) {
        if (currentTask != null) {
            currentTask.clearListener();
            currentTask.cancel(true);
        }

        Callback<HospitalResponse> callback = new Callback<HospitalResponse>() {
            @Override
            public void onSuccess(final HospitalResponse response) {
                // The response is cached so the next onResume can refill the tabs without a
                // request. View work is moved to the UI thread.
                currentTask = null;
                hospitalList = response;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listFragment.setHospitals(response.getHospitals());
                        mapFragment.setHospitals(response.getHospitals());
                        showProgress(false);
                    }
                });
            }

            @Override
            public void onError(final int code, String reason) {
                currentTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier dialog is dismissed so only one error dialog exists at a
                        // time.
                        dismissErrorDialog();

                        // The error code is mapped to an ErrorInfo whose type, title and message
                        // resources build the dialog.
                        ErrorInfo info = AppUtils.getLandmarkById(code);

                        errorDialog = new DuoDialog(getActivity(), info.getType())
                                .setHeader(getString(info.getTitleRes()))
                                .setText(getString(info.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        // The dialog is not dismissible, so this OK button is the
                                        // only way it closes from the UI.
                                        errorDialog.hide();
                                    }
                                });

                        errorDialog.show();

                        showProgress(false);
                    }
                });
                // Logs the raw code and reason for debugging.
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };
        // Passes the city, optional campus id, session id, the EServiceType.FROMMEDRICS value and
        // the callback to the task.
        return new HospitalListTask(getActivity(), city, searchQuery, sessionId, EServiceType.FROMMEDRICS, callback);
    }

    private void dismissErrorDialog() {
        // The reference is cleared even when the dialog is not showing, so the next error always
        // builds a new dialog.
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        errorDialog = null;
    }
}
