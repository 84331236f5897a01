/*
 * Shows one tab's appointments in a RecyclerView, with swipe-to-refresh and an empty-state panel.
 * newInstance receives the session, an optional initial response, the tab type and a refresh
 * action from the owning tabs fragment. bindViews builds the list from that data, and a swipe runs
 * the action; the owner later pushes fresh results through showAppointments. Tapping a row posts a
 * MainPageEvent carrying that appointment on the default EventBus. showAppointments touches the
 * views that bindViews looked up, so it may only run after the view exists.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.AppointmentAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentType;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.AppointmentsResponse;

public class AppointmentListFragment extends Fragment {

  private static final String tag = "g";
  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView recyclerView;
  private AppointmentAdapter adapter;
  /**
   * Starts empty and is replaced by the response's list in newInstance when one is given. The
   * adapter and the click handler both read this same list object, so RecyclerView positions index
   * straight into it.
   */
  private List<Appointment> appointments = new ArrayList<>();
  private Subscriber session;
  private View emptyView;
  private TextView emptyText;
  /**
   * FUTURE or HISTORY, and it picks the empty-state text. It must be non-null, because bindViews
   * and showAppointments call equals on it.
   */
  private EAppointmentType type;
  /**
   * Supplied by the owner and run on swipe. In AppointmentTabsFragment it starts a fetch whose
   * success calls showAppointments on this page.
   */
  private Action refreshCallback;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);

    bindViews(view);
    return view;
  }

  public static AppointmentListFragment newInstance(
      Subscriber session,
      AppointmentsResponse response,
      EAppointmentType type,
      Action refreshCallback) {
    AppointmentListFragment fragment = new AppointmentListFragment();
    fragment.session = session;
    // A null response, as for a tab not yet loaded, keeps the empty list, so the adapter still has
    // a list to hold.
    if (response != null) {
      fragment.appointments = response.getAppointments();
    }
    fragment.type = type;
    fragment.refreshCallback = refreshCallback;
    return fragment;
  }

  private void bindViews(View view) {
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    swipeRefresh.setColorSchemeResources(R.color.colorwarning);

    // session must be set here, since its language locale is handed to the adapter.
    adapter = new AppointmentAdapter(appointments, session.getLanguage().getLocale());
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_appointment);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    swipeRefresh.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            refreshCallback.perform();
            // The swipe gesture's own spinner is stopped at once; loading is then shown by
            // whatever the callback displays, such as the tabs fragment's progress overlay.
            swipeRefresh.setRefreshing(false);
          }
        });

    recyclerView.addOnItemTouchListener(
        new RecyclerItemClickListener(
            getContext(),
            recyclerView,
            new RecyclerItemClickListener.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                Appointment appointment = appointments.get(position);
                EventBus.getDefault()
                    .post(
                        new MainPageEvent(
                            MainPageEvent.MainPages.APPOINTMENTDETEAIL, appointment));
              }

              @Override
              public void onItemLongClick(View view, int position) {}
            }));

    emptyView = view.findViewById(R.id.linearLayout_noappointment);
    emptyText = (TextView) view.findViewById(R.id.textview_noappointment);

    // For HISTORY the empty panel invites a swipe to load history; FUTURE keeps the text the
    // layout gives it.
    if (type.equals(EAppointmentType.HISTORY)) {
      emptyText.setText(getString(R.string.info_text_swipe_and_get_appointment_history));
    }

    // Only a non-empty initial list swaps the empty panel for the list; with zero items the views
    // keep the visibility set in the layout.
    if (appointments.size() > 0) {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called by the owner with new results. A non-empty list is copied into the field list and a new
   * adapter is set. An empty one keeps the old items in memory but hides the list and shows the
   * type's empty text: zero FUTURE items shows info_text_no_appointment, and zero HISTORY items
   * shows info_text_no_appointment_history.
   */
  public void showAppointments(List<Appointment> appointments) {
    swipeRefresh.setRefreshing(false);

    if (appointments.size() > 0) {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      this.appointments.clear();
      this.appointments.addAll(appointments);
      adapter = new AppointmentAdapter(this.appointments, session.getLanguage().getLocale());
      recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      // Any type other than FUTURE falls through to the history text.
      if (type.equals(EAppointmentType.FUTURE)) {
        emptyText.setText(getString(R.string.info_text_no_appointment));
      } else {
        emptyText.setText(getString(R.string.info_text_no_appointment_history));
      }
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }
}
