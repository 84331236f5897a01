/*
 * Hosts the upcoming and past appointment tabs and loads their data. bindViews creates two
 * AppointmentListFragment pages whose refresh actions call fetchAppointments, and onStart triggers
 * the first upcoming fetch. Each task's callback moves to the UI thread and then either pushes
 * results into the matching page, caches them in futureResult or historyResult and hides the
 * shared progress overlay, or shows an error dialog. Only one task is tracked: each new fetch
 * cancels and detaches the previous one, onPause detaches and cancels it, and onResume restarts a
 * detached one. newInstance must be used, since it sets the session and the Handler.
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
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.AppointmentListTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentType;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.AppointmentsResponse;

public class AppointmentTabsFragment extends Fragment {

  private final String tag = AppointmentTabsFragment.class.getSimpleName();
  private AppointmentListFragment futureFragment;
  private AppointmentListFragment historyFragment;
  private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
  private View progressView;
  private View progressContainer;
  private Subscriber session;
  /**
   * The single in-flight request. Every fetch goes through this field, so starting a history
   * refresh cancels a pending future load and the reverse.
   */
  private BaseTask task;
  /**
   * Last successful responses. They are passed to the pages when the view is rebuilt so the pages
   * start filled, and futureResult decides in onStart whether a load is needed.
   */
  private AppointmentsResponse futureResult;
  private AppointmentsResponse historyResult;
  /**
   * The pending delayed hide from onStart, kept so onPause can unpost it; it sets itself back to
   * null after running.
   */
  private Runnable hideProgressRunnable = null;
  /**
   * Created in newInstance on that thread's Looper; onStart and onPause rely on it being set.
   */
  private Handler handler;
  private Dialog errorDialog = null;
  private ViewPager viewPager;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_appointment, container, false);

    bindViews(view);
    return view;
  }

  public static AppointmentTabsFragment newInstance(Subscriber session) {
    AppointmentTabsFragment fragment = new AppointmentTabsFragment();
    fragment.session = session;
    fragment.handler = new Handler();
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();

    // With nothing cached, the future list is loaded. When a cache exists, the overlay is only
    // shown for 250 ms, since the pages were already built from the cache and no fetch is needed.
    if (futureResult == null) {
      showProgress(true);
      task = fetchAppointments(EAppointmentType.FUTURE);
      ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      showProgress(true);
      hideProgressRunnable =
          new Runnable() {
            public void run() {
              showProgress(false);
              hideProgressRunnable = null;
            }
          };
      handler.postDelayed(hideProgressRunnable, 250);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // A task with no listener was detached by clearListener in onPause(), so its result would never
    // arrive. A fresh future fetch replaces it.
    if (task != null && !task.hasListener()) {
      task = null;
      showProgress(true);
      // The restart always loads FUTURE, even when the detached task was loading history.
      task = fetchAppointments(EAppointmentType.FUTURE);
      ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  @Override
  public void onPause() {
    dismissErrorDialog();

    // A detached listener is what onResume checks to decide on a restart; progress is hidden
    // because this task's result will not be shown.
    if (task != null) {
      task.clearListener();
      task.cancel(true);
      showProgress(false);
    }

    // Unposting stops the pending hide from calling showProgress after onPause() has run.
    if (hideProgressRunnable != null) {
      handler.removeCallbacks(hideProgressRunnable);
    }
    super.onPause();
  }

  private void bindViews(View view) {
    progressView = view.findViewById(R.id.progress);
    // The Z values put the spinner (1500) above the dimming overlay (1400), so the overlay sits
    // between the spinner and the page content.
    progressView.setZ(1500);
    progressContainer = view.findViewById(R.id.progress_container);
    progressContainer.setZ(1400);

    // Pages are built from the cached responses, which are null the first time, so the pages start
    // empty until a fetch reports.
    futureFragment =
        AppointmentListFragment.newInstance(
            session,
            futureResult,
            EAppointmentType.FUTURE,
            new Action() {
              @Override
              public void perform() {
                showProgress(true);
                task = fetchAppointments(EAppointmentType.FUTURE);
                ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
              }
            });

    historyFragment =
        AppointmentListFragment.newInstance(
            session,
            historyResult,
            EAppointmentType.HISTORY,
            new Action() {
              @Override
              public void perform() {
                showProgress(true);
                task = fetchAppointments(EAppointmentType.HISTORY);
                ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
              }
            });

    // Page order is fixed: position 0 is upcoming and position 1 is history. The titles follow
    // that order, and getCount returns 2.
    pagerAdapter =
        new android.support.v4.app.FragmentPagerAdapter(getChildFragmentManager()) {
          private final Fragment[] fragments = {futureFragment, historyFragment};
          private final String[] titles = {
            AppointmentTabsFragment.this.getString(R.string.tablayout_header_appointmenttext_next),
            AppointmentTabsFragment.this.getString(R.string.tablayout_header_appointmenttext_history)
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

    viewPager = (ViewPager) view.findViewById(R.id.container);
    viewPager.setAdapter(pagerAdapter);

    TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    // The tabs take their labels from getPageTitle and stay in step with the pager's position.
    tabLayout.setupWithViewPager(viewPager);

    ImageButton menuButton = (ImageButton) view.findViewById(R.id.imageButton_menu);
    menuButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
          }
        });
  }

  /**
   * Builds a task but does not start it; every caller runs it with executeOnExecutor on the thread
   * pool. Any earlier task is detached and cancelled first, so only the newest request updates the
   * pages.
   */
  public AppointmentListTask fetchAppointments(final EAppointmentType type) {
    if (task != null) {
      task.clearListener();
      task.cancel(true);
    }

    Callback<AppointmentsResponse> callback =
        new Callback<AppointmentsResponse>() {
          @Override
          public void onSuccess(final AppointmentsResponse response) {
            // Cleared as soon as a result arrives, so onPause and onResume no longer act on a
            // finished task.
            task = null;
            getActivity().runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        // The type captured from the call routes the response: FUTURE updates the
                        // first page and its cache, and HISTORY updates the second.
                        if (EAppointmentType.FUTURE.equals(type)) {
                          futureFragment.showAppointments(response.getAppointments());
                          futureResult = response;
                        } else if (EAppointmentType.HISTORY.equals(type)) {
                          historyResult = response;
                          historyFragment.showAppointments(response.getAppointments());
                        }
                        showProgress(false);
                      }
                    });
          }

          @Override
          public void onError(final int code, final String reason) {
            task = null;
            getActivity().runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        showProgress(false);
                        dismissErrorDialog();

                        // The numeric code is mapped to an ErrorInfo, which supplies the dialog
                        // type and the title and message resources.
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);
                        // The earlier dialog was dismissed just above, so at most one is held.
                        // This one is built with setDismissible(false) and an OK button that hides
                        // it.
                        errorDialog =
                                new DuoDialog(getActivity(), errorInfo.getType())
                                        .setHeader(getString(errorInfo.getTitleRes()))
                                        .setText(getString(errorInfo.getMessageRes()))
                                        .setPositiveText(getString(R.string.dialog_button_ok))
                                        .setDismissible(false)
                                        .setPositiveListener(
                                                new DuoDialog.ButtonListener() {
                                                  @Override
                                                  public void onClick() {
                                                    errorDialog.hide();
                                                  }
                                                });

                        errorDialog.show();
                      }
                    });
            // Logging happens on the callback's own thread, right after the UI work has been
            // posted.
            Log.d(tag, "code : " + code + ", reason : " + reason);
          }
        };
    return new AppointmentListTask(getActivity(), callback, session.getSessionId(), type);
  }

  /**
   * Shows or hides the progress indicator and its overlay.
   */
  private void showProgress(final boolean show) {
    // The fade lasts the platform's short animation time.
    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    // When showing, the container is made visible and fades toward 0.5 alpha. When hiding, it
    // stays visible while fading to 0, then becomes GONE.
    progressContainer.setVisibility(View.VISIBLE);
    progressContainer
        .animate()
        .setDuration(shortAnimTime)
        .alpha(show ? 0.5f : 0f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // Final visibility is applied only when the fade finishes, so on hide the overlay
                // stays visible while it fades out.
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
              }
            });
  }


  /**
   * Also drops a dialog that OK has only hidden, so the next error builds a fresh one.
   */
  private void dismissErrorDialog() {
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.dismiss();
    }
    errorDialog = null;
  }
}
