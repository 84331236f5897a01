/*
 * Runs a two-tab search screen, with venues on the first tab and amenities on the second, where
 * the text box drives a delayed search across both child fragments while a progress overlay is
 * shown. Each edit cancels the pending search runnable and reposts it 500 ms later. The runnable
 * then sends the query to both children, or a reset when the query is empty, and each child
 * reports back through a callback that hides the overlay. Building data arrives as a
 * BuildingInfoEvent on EventBus and is stored in buildingInfo. It is pushed into the children once
 * initViews has run, and if it arrives before then, initViews applies it at its end. The cancel
 * button clears the text, or if the text is already empty it posts a navigation event back to the
 * map.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import es.zaltaren.sdk.model.cartography.BuildingInfo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.IndoorMapController;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BuildingInfoEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.NavigationPageEvent;

public class SearchFragment extends Fragment {

    private static final String TAG = "c";

    private ELanguage language;
    /**
     * Set to true only at the end of initViews. onMessage checks it so it never calls the child
     * fragments before they and the views exist.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);

    private EditText searchEditText;
    private ViewPager viewPager;
    /**
     * Created when the fragment is constructed, so it uses that thread's looper. The delayed
     * search depends on postDelayed and removeCallbacks going through this one handler.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in initViews and null before it, which is why onPause checks it before removing
     * callbacks.
     */
    private Runnable searchRunnable;

    private View progressView;
    private View progressContainer;

    private FragmentPagerAdapter pagerAdapter;
    private VenueSearchFragment venuesFragment;
    private AmenitySearchFragment amenitiesFragment;
    /**
     * The last building accepted by onMessage, kept so that initViews can apply data that arrived
     * before the views were built.
     */
    private BuildingInfo buildingInfo = null;

    /**
     * Language is written straight into the field, and initViews later passes the same value to
     * both child fragments.
     */
    public static SearchFragment newInstance(ELanguage language) {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.language = language;
        return searchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDetach(), so onMessage only receives
        // events between the two.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a search that is still waiting for its delay, so it does not run while the
        // fragment is paused.
        if (null != searchRunnable) handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onDetach() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    private void initViews(final View rootView) {

        // make progress view upper
        progressView = rootView.findViewById(R.id.progress);
        // The spinner gets a higher Z (1500) than its backdrop (1400, set below), so it is drawn
        // above the dimmed layer.
        progressView.setZ(1500);

        // make progress background upper
        progressContainer = rootView.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        // execute search
        searchRunnable = new Runnable() {
            @Override
            public void run() {

                // The overlay is shown through runOnUiThread, so the view change happens on the
                // main thread whichever thread runs this runnable.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgressVisible(true);
                    }
                });

                // One callback is shared by both children below. The first report, success or
                // error, hides the overlay, unlike the tab callback, which waits for two reports.
                final Callback<Void> callback = new Callback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressVisible(false);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "code : " + code + ", reason : " + msg);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressVisible(false);
                            }
                        });
                    }
                };

                String query = searchEditText.getText().toString();
                // An empty query, for example after the text is cleared, restores the full lists
                // instead of filtering by an empty prefix.
                if (query.isEmpty()) {
                    amenitiesFragment.resetFilter(callback);
                    venuesFragment.showAllVenues(callback);
                } else {
                    amenitiesFragment.filterCategories(query, callback);
                    venuesFragment.searchVenues(query, callback);
                }
            }
        };

        // event listener for searching
        searchEditText = (EditText) rootView.findViewById(R.id.editText_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first cancels the pending search, and afterTextChanged reposts it, so
                // a search runs only 500 ms after the last change. Typing "card" quickly gives one
                // search for "card", not four.
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.postDelayed(searchRunnable, 500);
            }
        });

        // initialize and configure fragments
        amenitiesFragment = AmenitySearchFragment.newInstance(language);
        // The children are created before the adapter below captures them in its array, so the
        // adapter pages and these fields are the same instances.
        venuesFragment = VenueSearchFragment.newInstance(language);

        // initialize and configure the main search page tablayout
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            // Position 0 is the venues page and 1 the amenities page. onTabSelected relies on
            // position 0 to choose the venue hint.
            final Fragment[] fragments = new Fragment[]{
                    venuesFragment,
                    amenitiesFragment
            };

            // Titles are read once, when the adapter is created, and follow the order of the
            // fragments array.
            final String[] titles = new String[]{
                    SearchFragment.this.getString(R.string.tablayout_header_navigation_search_venues),
                    SearchFragment.this.getString(R.string.tablayout_header_navigation_search_amenities)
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

        // add fragments to the tablayout
        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        // reset content whenever a tab gets selected
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting a tab resets both lists and clears the text. The overlay stays up
                // until both children have reported through the callback below.
                setProgressVisible(true);

                if (tab.getPosition() == 0) {
                    searchEditText.setHint(SearchFragment.this.getString(R.string.hint_text_navigation_search_venue));
                } else {
                    searchEditText.setHint(SearchFragment.this.getString(R.string.hint_text_navigation_search_amenity));
                }

                Callback<Void> callback = new Callback<Void>() {
                    // Counts the reports from the two calls below and hides the overlay only on
                    // the second, whatever each outcome. For example, venues succeeds (count 1),
                    // amenities fails (count 2), and the overlay is hidden.
                    AtomicInteger completed = new AtomicInteger(0);

                    @Override
                    public void onSuccess(Void result) {
                        if (completed.incrementAndGet() == 2) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgressVisible(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "code : " + code + ", reason : " + msg);
                        if (completed.incrementAndGet() == 2) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgressVisible(false);
                                }
                            });
                        }
                    }
                };

                // reset represented content
                venuesFragment.showAllVenues(callback);
                amenitiesFragment.resetFilter(callback);
                // Clearing the text also fires the TextWatcher, which schedules a delayed search
                // with an empty query, so both lists are reset again 500 ms later.
                searchEditText.setText("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // event listener for 'cancel search'
        Button cancelButton = (Button) rootView.findViewById(R.id.button_searchcancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending search is cancelled first. If text is present, the click clears it and
                // hides the keyboard, and clearing schedules an empty-query search through the
                // TextWatcher.
                handler.removeCallbacks(searchRunnable);
                if (!searchEditText.getText().toString().isEmpty()) {
                    searchEditText.setText("");
                    View view = getActivity().getCurrentFocus();
                    if (null != view) {
                        InputMethodManager imm = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    // `return` to map
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationPageEvent(NavigationPageEvent.NavigationPages.MAP));
                }
            }
        });

        // Applies a building that onMessage stored before the views were built. Later buildings
        // reach the children through onMessage once isReady is set below.
        if (null != buildingInfo) {
            amenitiesFragment.setCategories(IndoorMapController.getInstance().getCategories());
            venuesFragment.setVenues(buildingInfo.getIndoorPOIs());
        }

        // Set last, so onMessage only pushes data after the children, adapter and listeners above
        // are in place.
        isReady.set(true);
    }

    /**
     * Shows or hides the spinner at once and fades the backdrop to alpha 0.5 or 0 over the system
     * short animation time. The backdrop is made visible first so a fade can play, and
     * onAnimationEnd sets its final visibility, which is GONE after a fade-out.
     */
    private void setProgressVisible(final boolean visible) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);

        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate()
                .setDuration(shortAnimTime)
                .alpha(visible ? 0.5f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * An event holding a building equal to the stored one is ignored. A different building is
     * stored, and it is pushed to the children only once isReady is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BuildingInfoEvent event) {
        if (!event.getBuildingInfo().equals(this.buildingInfo)) {
            this.buildingInfo = event.getBuildingInfo();
            if (isReady.get()) {
                // Categories come from the IndoorMapController singleton, not from the event,
                // while the venues come from the event's building.
                amenitiesFragment.setCategories(IndoorMapController.getInstance().getCategories());
                venuesFragment.setVenues(this.buildingInfo.getIndoorPOIs());
            }
        }
    }

}
