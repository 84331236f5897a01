/*
 * Lists cities as Campus items for a search, fetched with CityListTask using the cityId and
 * searchType passed to newInstance. onStart shows the progress overlay and starts a fetch every
 * time the fragment starts. On success the callback moves to the UI thread, replaces the list when
 * the result is non-empty and hides the overlay; on error it only hides the overlay and logs. Taps
 * and the back button report to the CitySelectionListener. One task field is cancelled and
 * detached on pause and restarted on resume when its listener was detached.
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
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.CityAdapter;
import tr.gov.dalrolix.sehirhastaneleri.controllers.adapters.RecyclerItemClickListener;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.CityListTask;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.CitySelectionListener;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Campus;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.CityResponse;

public class CityListFragment extends Fragment {

  private static final String tag = "h";
  private RecyclerView recyclerView;
  private CityAdapter adapter;
  private List<Campus> cities = new ArrayList<>();
  private View progressView;
  private View progressContainer;
  /**
   * Passed unchanged to CityListTask.
   */
  private String cityId;
  /**
   * Also chooses the header: null means pharmacy search, and any other value means hospital
   * search.
   */
  private String searchType;
  private BaseTask task;
  /**
   * Receives execute with the tapped Campus and perform for the back button, so it must be
   * non-null before the view is bound.
   */
  private CitySelectionListener listener;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_city_list, container, false);

    bindViews(view);
    return view;
  }

  public static CityListFragment newInstance(
          String cityId, String searchType, CitySelectionListener listener) {
    CityListFragment fragment = new CityListFragment();
    fragment.cityId = cityId;
    fragment.searchType = searchType;
    fragment.listener = listener;
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Nothing is cached, so each start reloads; fetchCities cancels any task still held.
    showProgress(true);
    task = fetchCities(searchType);
    ((CityListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A task with no listener was detached in onPause() and cannot deliver, so a new fetch replaces it.
    if (task != null && !task.hasListener()) {
      task = null;
      showProgress(true);
      task = fetchCities(searchType);
      ((CityListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  @Override
  public void onPause() {
    // Detaching the listener lets onResume spot the interrupted task; progress is hidden because
    // this task's result will not be shown.
    if (task != null) {
      task.clearListener();
      task.cancel(true);
      showProgress(false);
    }
    super.onPause();
  }

  private void bindViews(View view) {
    progressView = view.findViewById(R.id.progress);
    progressView.setZ(1500);
    progressContainer = view.findViewById(R.id.progress_container);
    progressContainer.setZ(1400);

    // The adapter and the click handler share the cities list, so a tapped position indexes the
    // same items on screen.
    adapter = new CityAdapter(cities);
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_city);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(
        new RecyclerItemClickListener(
            getContext(),
            recyclerView,
            new RecyclerItemClickListener.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                Campus city = cities.get(position);
                listener.execute(city);
              }

              @Override
              public void onItemLongClick(View view, int position) {}
            }));

    ImageButton backButton = (ImageButton) view.findViewById(R.id.imageButton_back);

    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.perform();
          }
        });

    TextView header = (TextView) view.findViewById(R.id.textViewFragmentHeader);
    if (searchType == null) {
      header.setText(getString(R.string.fragment_header_text_pharmacy_search));
    } else {
      header.setText(getString(R.string.fragment_header_text_hospital_search));
    }
  }

  /**
   * Shows or hides the progress indicator and its overlay.
   */
  private void showProgress(final boolean show) {
    // When showing, the container is made visible and fades toward 0.5 alpha. When hiding, it
    // fades to 0, then becomes GONE.
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    progressContainer.setVisibility(View.VISIBLE);
    progressContainer
        .animate()
        .setDuration(shortAnimTime)
        .alpha(show ? 0.5f : 0f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
              }
            });
  }

  /**
   * Returns an unstarted task that callers execute on the thread pool. Any previous task is
   * detached and cancelled first, so only the newest result updates the list.
   */
  public CityListTask fetchCities(final String searchType) {
    if (task != null) {
      task.clearListener();
      task.cancel(true);
    }

    Callback<CityResponse> callback =
        new Callback<CityResponse>() {
          @Override
          public void onSuccess(final CityResponse response) {
            task = null;
            getActivity().runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        // An empty result keeps the previous cities in place; for example, a
                        // reload that returns zero cities still shows the last list.
                        if (response.getCities().size() != 0) {
                          cities.clear();
                          cities.addAll(response.getCities());
                          adapter = new CityAdapter(cities);
                          recyclerView.setAdapter(adapter);
                          adapter.notifyDataSetChanged();
                        }
                        showProgress(false);
                      }
                    });
          }

          @Override
          public void onError(final int code, final String reason) {
            // Errors show no message. The overlay is hidden, and the code and reason only go to
            // the debug log.
            task = null;
            getActivity().runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        showProgress(false);
                      }
                    });
            Log.d(tag, "code : " + code + ", reason : " + reason);
          }
        };

    // Arguments go in the order activity, cityId, searchType, callback, unlike
    // AppointmentListTask, which takes the callback second.
    return new CityListTask(getActivity(), cityId, searchType, callback);
  }
}
