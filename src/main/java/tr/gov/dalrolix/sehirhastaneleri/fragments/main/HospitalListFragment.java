/*
 * Lists HospitalDetail entries in a RecyclerView, and switches to an empty-state view when the
 * list has no items. Tapping a row posts a HOSPITALDETAIL MainPageEvent carrying that entry on the
 * default EventBus. A swipe-to-refresh runs the Action given to newInstance. Data arrives through
 * setHospitals, which always refreshes the cached copy in hospitals but redraws only after
 * onActivityCreated has set activityCreated. A view built later draws from that cache in
 * initViews.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.HospitalAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.HospitalDetail;

public class HospitalListFragment extends Fragment {
    /**
     * This flag is set once in onActivityCreated, and setHospitals reads it to tell whether the
     * views exist yet. AtomicBoolean lets setHospitals read it from a thread other than the UI
     * thread.
     */
    private AtomicBoolean activityCreated = new AtomicBoolean(false);
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds a copy of the items from the last setHospitals call; click positions are looked up
     * here.
     */
    private List<HospitalDetail> hospitals = new ArrayList<>();
    private HospitalAdapter adapter;
    private Action actionCallback;
    private RecyclerView hospitalList;
    private View emptyView;

    public static HospitalListFragment newInstance(Action actionCallback) {
        HospitalListFragment fragment = new HospitalListFragment();
        fragment.actionCallback = actionCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hospital_list, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorwarning);

        // The first adapter wraps the cache list itself, and showHospitals later swaps in a new
        // adapter over the list it is given.
        adapter = new HospitalAdapter(hospitals);
        hospitalList = (RecyclerView) rootView.findViewById(R.id.recyclerview_hospital);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        hospitalList.setLayoutManager(layoutManager);
        hospitalList.setItemAnimator(new DefaultItemAnimator());
        hospitalList.setAdapter(adapter);
        hospitalList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), hospitalList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the cache, which setHospitals fills with the same items the
                // adapter shows, so row n maps to hospitals.get(n).
                HospitalDetail selectedHospital = hospitals.get(position);
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.HOSPITALDETAIL, selectedHospital));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        emptyView = rootView.findViewById(R.id.linearLayout_no_hospital);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off as soon as perform() returns, so it does not follow
                // any loading that the Action starts.
                actionCallback.perform();
                refreshLayout.setRefreshing(false);
            }
        });

        // This covers a view rebuilt after data has already arrived: the cached list is drawn at
        // once instead of waiting for the next setHospitals.
        if (!hospitals.isEmpty()) {
            showHospitals(hospitals);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated.set(true);
    }

    /**
     * Before onActivityCreated only the cache is updated. After it, the redraw receives the
     * caller's list object itself, while the cache keeps its own copy of the items.
     */
    public void setHospitals(List<HospitalDetail> hospitals) {
        if (activityCreated.get()) {
            showHospitals(hospitals);
        }

        // update cache
        synchronized (this.hospitals) {
            // The lock is on the cache list object. clear followed by addAll replaces the contents
            // without replacing the list, so the first adapter built over this same list sees the
            // new items.
            this.hospitals.clear();
            this.hospitals.addAll(hospitals);
        }
    }

    private void showHospitals(final List<HospitalDetail> hospitals) {
        // The drawing is posted to the UI thread so that setHospitals may be called from a
        // background thread; getActivity() must be non-null at this point.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hospitals.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    hospitalList.setVisibility(View.VISIBLE);

                    // A fresh adapter is built for each non-empty list. With an empty list, for
                    // example size 0, emptyView is shown, the RecyclerView is hidden, and the old
                    // adapter stays in place.
                    adapter = new HospitalAdapter(hospitals);
                    hospitalList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    hospitalList.setVisibility(View.GONE);
                }
            }
        });
    }
}
