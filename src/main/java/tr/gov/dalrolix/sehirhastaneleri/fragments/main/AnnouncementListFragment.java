/*
 * Shows announcements in a RecyclerView and turns taps into page-change events on the default
 * EventBus. The list holds a single Department built from string resources, with Department fields
 * reused for announcement text. The adapter and the click handler share one list object, so a
 * tapped position indexes the same item the adapter drew. Bus registration spans onCreate to
 * onDestroy.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.AnnouncementAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Department;

public class AnnouncementListFragment extends Fragment {

    private RecyclerView recyclerView;
    private AnnouncementAdapter adapter;
    /**
     * Shared by the adapter and the click listener; replacing this reference after initViews would
     * leave the adapter showing a different list from the one taps read.
     */
    private List<Department> announcements;
    private ImageButton menuButton;
    private View progressView;
    private View progressContainer;

    public static AnnouncementListFragment newInstance() {
        AnnouncementListFragment fragment = new AnnouncementListFragment();
        return fragment;
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        // The one entry gets code "1"; its url field holds a date string and its description the
        // info text.
        Department dep = new Department();
        dep.setCode("1");
        dep.setName(getString(R.string.tmp_text_announcement_list_header));
        dep.setUrl(getString(R.string.tmp_text_announcement_list_date));
        dep.setDescription(getString(R.string.tmp_text_announcement_list_info));

        progressView = v.findViewById(R.id.progress);
        // Raising Z draws the progress view above its container (1500 over 1400), and both above
        // list rows, which keep the default Z.
        progressView.setZ(1500);
        progressContainer = v.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        announcements = new ArrayList<Department>();
        announcements.add(dep);

        adapter = new AnnouncementAdapter(announcements);
        recyclerView =
                (RecyclerView) v.findViewById(R.id.recyclerview_announcement);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(AnnouncementListFragment.this.getContext(),
                recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the RecyclerView, so it indexes announcements only while
                // this list and the adapter's data stay in step.
                Department announcement = announcements.get(position);
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.ANNOUNCEMENTDETAIL, announcement));
            }

            // Long presses are received but deliberately do nothing.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        menuButton = (ImageButton) v.findViewById(R.id.imageButton_menu_annoncuement);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same MENU event the about screen posts, so both menu buttons lead to one
                // handler.
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
            }
        });
    }
}
