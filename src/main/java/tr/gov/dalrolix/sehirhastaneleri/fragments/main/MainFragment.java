/*
 * Greets the user by name and shows the first appointment returned by an AppointmentListTask, or a
 * no-appointment view when there is none. The task is started in onStart, and started again in
 * onResume if the earlier one was left without a listener. onPause clears the listener and cancels
 * the task. A progress overlay covers the screen while loading. Results reach the callback built
 * in createLoadTask, which updates views on the UI thread and, on error, shows a DuoDialog built
 * from an ErrorInfo. showAppointmentDetail posts the detail page at once if an appointment is
 * loaded; otherwise it sets pendingDetailOpen so the success callback posts it. All navigation is
 * done by posting MainPageEvent values on the default EventBus.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.AppointmentListTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentType;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.AppointmentsResponse;

public class MainFragment extends Fragment {
    private final static String TAG = "n";

    private View appointmentCard;
    private View appointmentsContainer;
    private View noAppointmentView;

    private TextView hospitalNameView;
    private TextView departmentNameView;
    private TextView doctorNameView;
    private TextView dateView;
    private TextView timeView;

    /**
     * Holds the first appointment from the last successful load. It is null until then, which is
     * how showAppointmentDetail knows to defer.
     */
    private Appointment appointment;
    /**
     * Provides the locale for the date format, the names in the greeting and the session id for
     * each task; it is set only in newInstance.
     */
    private Subscriber user;

    /**
     * Both formats are set to GMT, so a timestamp at 09:30 UTC is shown as "09:30" whatever the
     * device's time zone.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    private Dialog dialog = null;

    private View progressView;
    private View progressContainer;

    /**
     * The load in progress, or null once its callback has run; onResume uses it to tell whether a
     * load was interrupted.
     */
    private BaseTask task;

    /**
     * Set when showAppointmentDetail is called before any appointment is loaded, and cleared once
     * the detail event is posted.
     */
    private boolean pendingDetailOpen = false;

    public static MainFragment newInstance(Subscriber user) {
        MainFragment fragment = new MainFragment();
        fragment.user = user;

        // Appointment date format
        fragment.dateFormat = new SimpleDateFormat("dd MMMM yyyy", user.getLanguage().getLocale());
        fragment.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Appointment time format
        fragment.timeFormat = new SimpleDateFormat("HH:mm");
        fragment.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        showProgress(true);
        // createLoadTask cancels any task still held before building a new one. The cast is needed
        // because the field is typed as BaseTask.
        task = createLoadTask();
        ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A task that is still held but has no listener was interrupted by onPause, so a fresh
        // load starts. A finished task has already set the field to null, and right after onStart
        // the new task still has its listener, so no second load runs.
        if (task != null && !task.hasListener()) {
            task = null;

            showProgress(true);
            task = createLoadTask();
            ((AppointmentListTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onPause() {
        if (task != null) {
            // The listener is cleared before the task is cancelled, and the task is left in the
            // field; onResume checks for exactly that state to start a new load.
            task.clearListener();
            task.cancel(true);
            showProgress(false);
        }

        dismissDialog();
        super.onPause();
    }

    private void initViews(View rootView) {
        progressView = rootView.findViewById(R.id.progress);
        // The Z values put the spinner (1500) above its dimming container (1400), and both above
        // views with a lower Z.
        progressView.setZ(1500);
        progressContainer = rootView.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        hospitalNameView = (TextView) rootView.findViewById(R.id.textView_hospitalname);
        departmentNameView = (TextView) rootView.findViewById(R.id.textView_departmentname);
        doctorNameView = (TextView) rootView.findViewById(R.id.textView_doctorname);
        dateView = (TextView) rootView.findViewById(R.id.textView_date);
        timeView = (TextView) rootView.findViewById(R.id.textView_time);
        appointmentCard = rootView.findViewById(R.id.view_appointmentCardView);
        appointmentsContainer = rootView.findViewById(R.id.linearLayout_appointments);
        noAppointmentView = rootView.findViewById(R.id.linearLayout_noappointment);
        TextView mainHeader = (TextView) rootView.findViewById(R.id.textView_mainHeader);
        Button appointmentButton = (Button) rootView.findViewById(R.id.button_appointment);

        // The header string is followed directly by the first and last name with one space between
        // them, so the names A and B give header + "A B".
        mainHeader.setText(getString(R.string.info_text_main_header) + user.getName() + " " + user.getLastname());

        appointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.APPOINTMENT));
            }
        });

        ImageButton menuButton = (ImageButton) rootView.findViewById(R.id.imageButton_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
            }
        });
        // If a detail open was requested before this view existed, the overlay is shown while
        // loading continues.
        if (pendingDetailOpen) {
            showProgress(true);
        }
    }

    /**
     * This can be called before the first load finishes. The request is then kept in
     * pendingDetailOpen and acted on by the success callback.
     */
    public void showAppointmentDetail() {
        // without a loaded appointment the detail is opened once loading finishes
        if (appointment == null) {
            pendingDetailOpen = true;
        } else {
            pendingDetailOpen = false;
            EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.APPOINTMENTDETEAIL, appointment));
        }
    }

    /**
     * The container is made visible, then animates over the short animation time. At the end it
     * takes its final state. For example, show=true animates alpha to 0.5 and stays VISIBLE.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The spinner switches at once without animation; only the container fades.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);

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
     * Called from onPause and before each error dialog is built, so the field refers to at most
     * the newest dialog.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Each call cancels the task held in the field and clears its listener, so a new load replaces
     * any pending one. The caller must start the returned task.
     */
    public AppointmentListTask createLoadTask() {
        if (task != null) {
            task.clearListener();
            task.cancel(true);
        }

        Callback<AppointmentsResponse> appointmentListCallback = new Callback<AppointmentsResponse>() {
            @Override
            public void onSuccess(final AppointmentsResponse response) {
                // task is cleared before the UI update is posted, so a later onResume sees no
                // unfinished load.
                task = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first appointment is shown. With an empty list, the
                        // no-appointment view appears and appointment keeps its earlier value.
                        if (response.getAppointments().size() != 0) {
                            appointmentsContainer.setVisibility(View.VISIBLE);
                            noAppointmentView.setVisibility(View.GONE);

                            appointment = (Appointment) response.getAppointments().get(0);

                            hospitalNameView.setText(appointment.getDepartment());
                            departmentNameView.setText(appointment.getDoctor());
                            doctorNameView.setText(appointment.getHospital());
                            dateView.setText(dateFormat.format(appointment.getTimestamp()));
                            timeView.setText(timeFormat.format(appointment.getTimestamp()));

                            // The click posts whatever appointment holds at click time, which is
                            // the one just loaded.
                            appointmentCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.APPOINTMENTDETEAIL, appointment));
                                }
                            });
                        } else {
                            appointmentsContainer.setVisibility(View.GONE);
                            noAppointmentView.setVisibility(View.VISIBLE);
                        }

                        showProgress(false);
                    }
                });

                // This check sits outside the Runnable, so when the callback runs off the UI
                // thread, the event can be posted before the card is filled in. It carries the
                // list's first item, the same object stored in appointment.
                if (pendingDetailOpen && response.getAppointments().size() != 0) {
                    pendingDetailOpen = false;
                    EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.APPOINTMENTDETEAIL, response.getAppointments().get(0)));
                }
            }

            @Override
            public void onError(final int code, final String reason) {
                // As on success, task is cleared first. The error code is mapped through
                // AppUtils.getLandmarkById to an ErrorInfo that supplies the dialog type and the
                // title and message resources.
                task = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                        appointmentsContainer.setVisibility(View.GONE);
                        noAppointmentView.setVisibility(View.VISIBLE);
                        dismissDialog();
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);
                        // setDismissible(false) is passed, so the dialog offers only the OK
                        // button, which hides it; dismissDialog clears it on pause or on the next
                        // error.
                        dialog = new DuoDialog(getActivity(), errorInfo.getType())
                                .setHeader(getString(errorInfo.getTitleRes()))
                                .setText(getString(errorInfo.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });

                // The raw code and reason are only logged, while the user sees the mapped resource
                // texts.
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        // The task asks for the LAST appointment type, using the session id of the Subscriber
        // given to newInstance.
        return new AppointmentListTask(getActivity(), appointmentListCallback, user.getSessionId(), EAppointmentType.LAST);
    }
}
