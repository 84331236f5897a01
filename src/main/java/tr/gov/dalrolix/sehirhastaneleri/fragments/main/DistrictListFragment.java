/*
 * Lists the districts of one city, loaded by a DistrictListTask that onStart creates and runs on
 * the thread pool behind a loading overlay. The task's callback either refills the shared items
 * list and rebinds the adapter, or just hides the overlay. onPause clears and cancels a running
 * task. onStart replaces the task on every start, so the restart in onResume matters when the
 * fragment was paused without being stopped. Tapping a row passes the city and chosen Place to the
 * CitySelectionListener, which also handles the back button.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.DistrictAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.DistrictListTask;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.CitySelectionListener;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Place;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.DistrictResponse;

public class DistrictListFragment extends Fragment {
    private static final String TAG = "j";
    private BaseTask loadTask;

    private RecyclerView recyclerView;
    private DistrictAdapter adapter;
    /**
     * The one list shared by every adapter built here and by the row click handler. Positions stay
     * aligned because each adapter wraps this same list.
     */
    private List<Place> items = new ArrayList<>();
    private String cityCode;
    private Campus city;
    private boolean isPharmacy;

    /**
     * Receives both row selections and back presses.
     */
    private CitySelectionListener listener;

    /**
     * progressView is the spinner; progressContainer is the dimming layer that showLoading fades.
     */
    private View progressView, progressContainer;

    //-------------------------------------------------------------------------------------------------//
    // Constructor(s)
    //-------------------------------------------------------------------------------------------------//

    public static DistrictListFragment newInstance(String cityCode, Campus city, boolean isPharmacy, CitySelectionListener listener) {
        DistrictListFragment fragment = new DistrictListFragment();
        fragment.cityCode = cityCode;
        fragment.city = city;
        fragment.isPharmacy = isPharmacy;
        fragment.listener = listener;
        return fragment;
    }
    //-------------------------------------------------------------------------------------------------//
    // Overrides
    //-------------------------------------------------------------------------------------------------//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_district_list, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The overlay is shown before the task exists. createLoadTask cancels any earlier task
        // before returning a new one.
        showLoading(true);
        loadTask = createLoadTask();
        ((DistrictListTask) loadTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when a leftover task reports no listener, the state onPause() leaves it in. A
        // task still holding its listener is left to finish.
        if (loadTask != null && !loadTask.hasListener()) {
            loadTask = null;
            showLoading(true);
            loadTask = createLoadTask();
            ((DistrictListTask) loadTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    @Override
    public void onPause() {
        // The field is not nulled, so onResume() can detect the cancelled task. The overlay is hidden
        // only when a task existed.
        if (loadTask != null) {
            loadTask.clearListener();
            loadTask.cancel(true);
            showLoading(false);
        }
        super.onPause();
    }

    private void setupViews(final View contentView) {

        // get reference to progress views
        progressView = contentView.findViewById(R.id.progress);
        // The spinner's higher Z value makes it draw above the dimming container, at 1400, and
        // above the list.
        progressView.setZ(1500.0f);
        progressContainer = contentView.findViewById(R.id.progress_container);
        progressContainer.setZ(1400.0f);

        //initialize adapter with empty data
        adapter = new DistrictAdapter(items);

        // setup recycler view
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_district);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // setup click listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Sends the tapped Place together with the city given at creation.
                Place place = items.get(position);
                listener.execute(city, place);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Do nothing
            }
        }));

        // setup back button listener
        final ImageButton imageButton = (ImageButton) contentView.findViewById(R.id.imageButton_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.perform();
            }
        });

        // set header for the page
        TextView txtView = (TextView) contentView.findViewById(R.id.textViewFragmentHeader);
        // Only the header text depends on the screen type; loading and selection work the same way
        // for both.
        if (isPharmacy) {
            txtView.setText(getString(R.string.fragment_header_text_pharmacy_search));
        } else {
            txtView.setText(getString(R.string.fragment_header_text_hospital_search));
        }
    }

    /**
     * When show is true the spinner appears at once. The container is made visible and fades to
     * 0.5 alpha. When false the container is made visible, fades to 0 and ends GONE.
     */
    private void showLoading(final boolean show){
        // Get duration of animation from resourse files
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // progress view is done in one-go, no need to waste animations
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // animate content above the progress view
        progressContainer.setVisibility(View.VISIBLE);
        // Each call sets a new end listener on the view's shared animator, so the latest call
        // decides the final visibility. For example, showing and then quickly hiding ends GONE.
        progressContainer.animate().setDuration(shortAnimTime).alpha(show ? 0.5f : 0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }
    //-------------------------------------------------------------------------------------------------//
    // Public
    //-------------------------------------------------------------------------------------------------//

    public DistrictListTask createLoadTask () {
        // Returns an unstarted task that the caller must execute. Clearing the old listener first
        // keeps a late result from touching the list.
        if (loadTask != null) {
            loadTask.clearListener();
            loadTask.cancel(true);
        }

        Callback<DistrictResponse> callback = new Callback<DistrictResponse>() {
            @Override
            public void onSuccess(final DistrictResponse data) {
                // The field is nulled as soon as a result arrives, so onResume does not restart a
                // task that already finished.
                loadTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty district list keeps the previous rows; for example, a reload
                        // that returns 0 districts leaves the earlier 5 on screen.
                        if (data.getDistricts().size() != 0) {
                            items.clear();
                            items.addAll(data.getDistricts());
                            // A new adapter is set over the same list, so the click handler's
                            // items.get(position) still matches the rows shown.
                            adapter = new DistrictAdapter(items);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        showLoading(false);
                    }
                });
            }

            @Override
            public void onError(int code, String reason) {
                // On error the list is left as it was and only the overlay is hidden.
                loadTask = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                    }
                });
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        // The request carries both the city code and the Campus id taken from the city given at
        // creation.
        return new DistrictListTask(getActivity(), cityCode, callback, city.getId());
    }
}
