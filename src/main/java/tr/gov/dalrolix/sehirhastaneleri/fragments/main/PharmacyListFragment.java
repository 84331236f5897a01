/*
 * Shows a list of pharmacies in a pull-to-refresh RecyclerView, or a "no pharmacy" view when the
 * list is empty. Callers pass new data through setPharmacies, which keeps a copy in the pharmacies
 * field and redraws the views once the activity has been created. If data arrives before the views
 * exist, initViews later replays the stored copy. Tapping a row posts a MainPageEvent for the
 * pharmacy detail page, and pulling to refresh invokes the Action given to newInstance.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.PharmacyListAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Facility;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class PharmacyListFragment extends Fragment
{
    /**
     * Supplied only through newInstance; the refresh listener calls it without a null check, so a
     * fragment built with the bare constructor fails on pull-to-refresh.
     */
    private Action dataLoader;
    private View noPharmacyView;
    private RecyclerView recyclerView;
    private PharmacyListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stored copy of the latest data; the click handler reads from it by adapter position, so it
     * must match what is on screen.
     */
    private List<Facility> pharmacies = new ArrayList<Facility>();
    // Set once the activity is created; until then new data is only stored
    private AtomicBoolean started = new AtomicBoolean(false);

    public PharmacyListFragment()
    {
        ;
    }

    /**
     * Use this rather than the constructor, since it is the only place dataLoader is set.
     */
    public static PharmacyListFragment newInstance(Action dataLoader)
    {
        PharmacyListFragment fragment = new PharmacyListFragment();
        fragment.dataLoader = dataLoader;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pharmacy_list, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view)
    {
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorwarning);

        adapter = new PharmacyListAdapter(getActivity(), pharmacies);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_pharmacy);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Position is looked up in the stored list, so a tap on row 2 opens
                // this.pharmacies.get(2).
                Facility facility = pharmacies.get(position);
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.PHARMACYDETAIL, facility));
            }

            @Override
            public void onItemLongClick(View view, int position) {   }
        }));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                dataLoader.perform();
                // The spinner is cleared as soon as perform returns, not when new data arrives
                // through setPharmacies.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        noPharmacyView = view.findViewById(R.id.linearLayout_no_pharmacy);

        // Replays data that setPharmacies stored before onCreateView ran; an empty stored list
        // leaves both views in their layout state.
        if (!pharmacies.isEmpty()) {
            updatePharmacyList(pharmacies);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.started.set(true);
    }

    /**
     * May be called from any thread, because the redraw is posted to the UI thread.
     */
    public void setPharmacies(List<Facility> pharmacies)
    {
        // Before onActivityCreated the views may not exist, so the data is only stored and
        // initViews shows it later.
        if (this.started.get()) {
            updatePharmacyList(pharmacies);
        }

        synchronized (this.pharmacies) {
            this.pharmacies.clear();
            this.pharmacies.addAll(pharmacies);
        }
    }

    /**
     * Needs an attached activity; getActivity() returning null here would throw.
     */
    private void updatePharmacyList(final List<Facility> pharmacies)
    {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (pharmacies.size() > 0) {
                    noPharmacyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built over the given list instead of updating the old one,
                    // so the view always shows exactly the list passed in.
                    adapter = new PharmacyListAdapter(getActivity(), pharmacies);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    noPharmacyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
