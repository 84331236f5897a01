/*
 * Shows one appointment as a card: its date and time, a ViewPager with a detail tab and, when
 * codes exist, a code tab, plus either navigation and check-in buttons or a create-appointment
 * button. newInstance fills the fields, and onCreateView hands them to initViews, which builds
 * every view from them. A single location fix from LocationManager starts a RouteTask whose
 * callback writes the distance and duration texts. The check-in button starts an
 * AppointmentCheckinTask, and its success stores the returned codes and rebuilds the tabs. onPause
 * detaches and cancels both tasks but keeps their fields, and onResume restarts any task it finds
 * detached.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.AppointmentCheckinTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.RouteTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.Showcase;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseConfig;
import tr.gov.dalrolix.sehirhastaneleri.layouts.showcase.ShowcaseSequence;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentState;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LocationEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.CheckinResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.RouteResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class AppointmentCardFragment extends Fragment {

    /**
     * Log tag for task errors and for a navigation intent that no app can handle.
     */
    private String tag = AppointmentCardFragment.class.getSimpleName();

    /**
     * Both formats are built in newInstance and format in GMT, so timestamp 0 shows as "01 January
     * 1970" (English locale) and "00:00" whatever the device zone.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    /**
     * Only stored here; patientId goes to AppointmentCheckinTask and hospitalId to RouteTask.
     */
    private String patientId;
    private String hospitalId;

    // Tasks
    private BaseTask distanceTask = null;
    /**
     * Both task fields are null when no task is pending and are reset to null by their callbacks.
     * After onPause they stay non-null with their listener cleared, which is the sign onResume
     * uses to restart them.
     */
    private BaseTask checkinTask = null;


    // Views
    private TextView distanceText;
    /**
     * Holds the route duration view. initViews declares a local timeText for the appointment time,
     * which shadows this field there, hence the this. qualifier on its lookup.
     */
    private TextView timeText;

    /**
     * showView holds the buttons for an existing appointment and createView the button for a new
     * one; initViews makes exactly one of them visible, chosen by navigationEnabled.
     */
    private View    showView;
    private View    createView;

    /**
     * Spinner and dimmed overlay toggled by showProgress while check-in runs; initViews gives the
     * spinner a higher Z so it draws above the overlay.
     */
    private View progressView;
    private View progressContainer;

    private TabLayout tabLayout;
    private Button outdoorNavButton;
    private Button indoorNavButton;
    /**
     * These three buttons are looked up only in the navigationEnabled branch of initViews.
     */
    private Button checkinButton;

    /**
     * The one dialog this card shows at a time; dismissDialog closes it and clears the field
     * before any new one is built.
     */
    private Dialog dialog = null;

    /**
     * Non-null only while a single location request is pending; onPause and the first delivered
     * fix both set it back to null.
     */
    private LocationListener locationListener;
    private LocationManager locationManager;
    /**
     * Becomes true once a fix has arrived and a route task was started; while it is false,
     * onResume asks for a location again.
     */
    private AtomicBoolean locationFound = new AtomicBoolean(false);

    // Fragments
    private AppointmentDetailsFragment detailFragment;
    /**
     * Both child fragments are built once in initViews and shared by every adapter, so check-in
     * can add the code tab without rebuilding the detail one.
     */
    private AppointmentCodeFragment    codeFragment;
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    // Data
    private Appointment appointment;
    /**
     * true selects the show-appointment layout with navigation and check-in, false the
     * create-appointment layout.
     */
    private boolean     navigationEnabled;

    // Listeners
    private Action exitListener;

    /**
     * The showcase item now on screen, set and cleared by the sequence listeners in setupShowcase.
     */
    private Showcase currentShowcase = null;
    private ShowcaseSequence showcaseSequence;

    /**
     * Values go straight into fields, not into an arguments Bundle, so the card depends on this
     * factory; initViews posts a MAIN page event and stops when appointment is null.
     */
    public static AppointmentCardFragment newInstance(Appointment                  appointment    ,
                                                      String                       hospitalId     ,
                                                      String patientId, Action exitListener,
                                                      boolean navigationEnabled, Locale locale) {
        AppointmentCardFragment fragment = new AppointmentCardFragment();

        fragment.appointment = appointment;
        fragment.exitListener = exitListener;

        fragment.navigationEnabled = navigationEnabled;

        fragment.dateFormat = new SimpleDateFormat("dd MMMM yyyy", locale);
        fragment.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        fragment.timeFormat = new SimpleDateFormat("HH:mm");
        fragment.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        fragment.hospitalId = hospitalId;
        fragment.patientId  = patientId;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view exists lets LocationEvents reach onMessage while the card is
        // shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_appointment_card, container, false);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        dismissDialog();
        super.onDestroy();
    }

    private void initViews(View rootView) {

        // Without an appointment there is nothing to show, so the main page is requested and no
        // views are wired.
        if (null == appointment) {
            EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MAIN));
            return;
        }
        progressView = rootView.findViewById(R.id.progress);
        progressView.setZ(1500);

        progressContainer = rootView.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        detailFragment = AppointmentDetailsFragment.newInstance(appointment);
        codeFragment   = AppointmentCodeFragment.newInstance(appointment);

        // Kept for requestLocation and for onPause, which removes pending updates.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        showView  = rootView.findViewById(R.id.view_show);
        createView = rootView.findViewById(R.id.view_create);

        // These locals show the appointment's own time and date, both formatted from the same
        // timestamp.
        TextView timeText  = (TextView) rootView.findViewById(R.id.text_view_appointment_time);
        TextView dateText  = (TextView) rootView.findViewById(R.id.text_view_appointment_date);

        distanceText = (TextView) rootView.findViewById(R.id.textview_distance);
        this.timeText = (TextView) rootView.findViewById(R.id.textview_time);

        timeText.setText(timeFormat.format(appointment.getTimestamp()));
        dateText.setText(dateFormat.format(appointment.getTimestamp()));

        // set exit listener
        ImageButton exitButton = (ImageButton) rootView.findViewById(R.id.image_button_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller supplies this action through newInstance; the card does not close
                // itself.
                exitListener.perform();
            }
        });

        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        if (navigationEnabled) { /// Case : Show Appointment

            showView.setVisibility(View.VISIBLE);
            createView.setVisibility(View.GONE);

            outdoorNavButton = (Button) rootView.findViewById(R.id.button_navigation_outher);
            indoorNavButton  = (Button) rootView.findViewById(R.id.button_navigation_indoor);
            checkinButton    = (Button) rootView.findViewById(R.id.button_checkin);

            outdoorNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // Any open dialog is closed first so at most one is on screen.
                    dismissDialog();

                    String header = getString(R.string.dialog_header_navigatehospital);
                    String text   = getString(R.string.dialog_text_navigatehospital);

                    dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.QUESTION)
                            .setHeader(header)
                            .setText(text)
                            .setPositiveText(getString(R.string.dialog_button_yes))
                            .setNegativeText(getString(R.string.dialog_button_no))
                            .setPositiveListener(new DuoDialog.ButtonListener() {
                                @Override
                                public void onClick() {

                                    // hide keeps the dialog object, so a later dismissDialog can
                                    // still dismiss it.
                                    dialog.hide();

                                    // Create a Uri from an intent string. Use the result to create an Intent.
                                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + appointment.getLatitude() + "," + appointment.getLongitude());

                                    // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                    // Attempt to start an activity that can handle the Intent
                                    try {
                                        getActivity().startActivity(mapIntent);
                                    } catch (ActivityNotFoundException e) {
                                        Log.d(tag, "no activity for navigation intent");
                                    }
                                }
                            })
                            .setNegativeListener(new DuoDialog.ButtonListener() {
                                @Override
                                public void onClick() {
                                    dialog.hide();
                                }
                            });

                    dialog.show();
                }
            });

            indoorNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismissDialog();

                    // Notes count only when non-null, non-empty and not the literal "null". With
                    // notes "B2" the event carries date, "B2", latitude, longitude; otherwise
                    // getTime() takes the third place.
                    if (null != appointment.getNotes() && !appointment.getNotes().isEmpty() && !"null".equals(appointment.getNotes())) {

                        EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.NAVIGATION,
                                appointment.getDate(),
                                appointment.getNotes(),
                                appointment.getLatitude(),
                                appointment.getLongitude()));

                    } else {
                        EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.NAVIGATION,
                                appointment.getDate(),
                                appointment.getTime(),
                                appointment.getLatitude(),
                                appointment.getLongitude()));
                    }
                }
            });

            checkinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismissDialog();

                    // The overlay goes up before the task starts; both check-in callbacks take it
                    // down.
                    showProgress(true);

                    // The appointment title is passed as the booking id.
                    checkinTask = createCheckinTask(appointment.getTitle());
                    ((AppointmentCheckinTask) checkinTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            // A reference or room that is empty or the literal "null" leaves nothing for the code
            // tab, so only the detail tab is built and the tab strip is hidden.
            if ("".equals(appointment.getReference()) || "null".equals(appointment.getReference())
                    || "".equals(appointment.getRoom()) || "null".equals(appointment.getRoom())) {

                pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                    // getItem(position) and getPageTitle(position) index these arrays, and getCount() returns the fragment
                    // count, so fragments and titles must keep the same length and order.
                    private final Fragment[] fragments   = new Fragment[] { detailFragment };
                    private final String[]   titles      = new String[] { AppointmentCardFragment.this.getString(R.string.tablayout_header_text_detail) };

                    @Override
                    public Fragment getItem(int position) { return fragments[position];    }
                    @Override
                    public int getCount()                  { return fragments.length;       }
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }
                };

                viewPager.setAdapter(pagerAdapter);

                tabLayout.setVisibility(View.GONE);
            }
            else {

                // Both values present: two pages, and setupWithViewPager builds one tab per page
                // title.
                pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                    private final Fragment[] fragments  = new Fragment[] { detailFragment, codeFragment };
                    private final String[] titles  = new String[] { AppointmentCardFragment.this.getString(R.string.tablayout_header_text_detail), AppointmentCardFragment.this.getString(R.string.tablayout_header_text_code), };

                    @Override
                    public Fragment getItem(int position) { return fragments[position];    }
                    @Override
                    public int getCount()                  { return fragments.length;       }
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }
                };

                viewPager.setAdapter(pagerAdapter);

                tabLayout.setupWithViewPager(viewPager);
            }
        }
        else {  /// Case : Create Appointment

            showView.setVisibility(View.GONE);
            createView.setVisibility(View.VISIBLE);

            // Create mode always has just the detail tab, with the strip hidden.
            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                private final Fragment[] fragments  = new Fragment[] { detailFragment };
                private final String[] titles  = new String[] { AppointmentCardFragment.this.getString(R.string.tablayout_header_text_detail) };

                @Override
                public Fragment getItem(int position) { return fragments[position];    }
                @Override
                public int getCount()                  { return fragments.length;       }
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            };

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setVisibility(View.GONE);

            Button takeTimeButton = (Button) rootView.findViewById(R.id.button_take_appointment);
            takeTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // calculate which buttons should display
        /// Date and Time
        Calendar currentCalendar    = AppUtils.getTurkeyCalendar();
        // The end bound sets only hour and minute, so its seconds and milliseconds stay those of
        // the current moment.
        Calendar currentEndCalendar = AppUtils.getTurkeyCalendar();

        currentEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
        currentEndCalendar.set(Calendar.MINUTE, 59);

        Calendar appointmentCalendar = AppUtils.getTurkeyCalendar();

        appointmentCalendar.setTimeInMillis(appointment.getTimestamp());

        // checkin only if all conditions are met
        if (!EAppointmentState.CHECKEDIN.equals(appointment.getState())
                && !appointmentCalendar.before(currentCalendar)
                && !appointmentCalendar.after(currentEndCalendar)) {
            // Example: at 10:00 an appointment at 14:30 today is neither before now nor after
            // 23:59, so the button shows; one at 09:00 today or 08:00 tomorrow does not, and a
            // CHECKEDIN appointment never does.
            checkinButton.setVisibility(View.VISIBLE);
        }

        // setup guide
        setupShowcase();
    }

    /**
     * When hasListener() is false, the task was detached (as onPause() does with clearListener), so it
     * is replaced. A distance task leads to a new location request; otherwise a location is
     * requested only if none has been found yet. A detached check-in task is rebuilt and executed
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if  (null != distanceTask && !distanceTask.hasListener()) {
            // Clearing the field first keeps createDistanceTask from cancelling the task that
            // onPause already cancelled.
            distanceTask = null;

            requestLocation();
        }
        else if (!locationFound.get()) {
            requestLocation();
        }

        if  (null != checkinTask && !checkinTask.hasListener()) {
            // Rebuilt with the same title; createCheckinTask detaches and cancels the old task
            // once more before making the new one.
            checkinTask = createCheckinTask(appointment.getTitle());
            ((AppointmentCheckinTask) checkinTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Releases the location listener and detaches and cancels both tasks. The task fields are
     * deliberately left non-null so that onResume() can see they were interrupted and restart them.
     */
    @Override
    public void onPause() {

        dismissDialog();

        if (null != locationListener) {
            // Withdraws the pending single update; nulling the field also makes a fix that still
            // arrives get dropped in onLocationChanged.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        if  (null != distanceTask) {
            distanceTask.clearListener();
            distanceTask.cancel(true);
        }

        if  (null != checkinTask) {
            checkinTask.clearListener();
            checkinTask.cancel(true);
        }

        super.onPause();
    }

    private void showProgress(final boolean show) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The spinner switches at once, while the overlay fades.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);

        // The overlay is made visible before fading so the fade from 0 to 0.5 can be seen; on a
        // hide it fades to 0 and the end listener then sets GONE.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 0.5f : 0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a dialog that was only hidden is dropped as well.
        dialog = null;
    }

    /**
     * Returns silently unless fine or coarse location is already granted; no permission is
     * requested here. Asks once for a NETWORK_PROVIDER fix, or a GPS one when network location is
     * off, delivered on the calling thread's looper.
     */
    private void requestLocation() {

        // The method returns only when both permissions are missing; either one alone lets the
        // request go ahead.
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }

        // Reset before requesting, so onResume() keeps retrying until a fix actually arrives.
        locationFound.set(false);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // Removed right away, since only one fix is needed per request.
                locationManager.removeUpdates(this);

                // A null field means onPause() has already released this listener, so the fix is
                // dropped.
                if (null != locationListener) {

                    locationFound.set(true);
                    locationListener = null;

                    timeText.setVisibility(View.VISIBLE);
                    distanceText.setVisibility(View.VISIBLE);

                    distanceText.setText(AppointmentCardFragment.this.getString(R.string.info_text_calculating));
                    timeText.setText(AppointmentCardFragment.this.getString(R.string.info_text_calculating));

                    // Route from the device fix to the appointment's coordinates;
                    // createDistanceTask cancels any earlier route task first.
                    distanceTask = createDistanceTask(location.getLatitude(), location.getLongitude(), appointment.getLatitude(), appointment.getLongitude());
                    ((RouteTask) distanceTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            @Override
            public void onProviderDisabled(String provider) {}
        };

        // Called from onResume, so the fix arrives on the main looper and the listener can touch
        // views directly.
        Looper looper = Looper.myLooper();
        // Example: with network location off, GPS_PROVIDER is used instead.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestSingleUpdate(provider, locationListener, looper);
    }

    /**
     * Shows the check-in button when the event's building identifier equals appointment.getDate()
     * and the appointment is not CHECKEDIN. It uses the same today-only window as initViews. The
     * final call is the same one onDestroy() makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LocationEvent event) {

        // only when the event refers to the appointment's building
        if (!EAppointmentState.CHECKEDIN.equals(appointment.getState()) && null != appointment.getDate() && appointment.getDate().equals(event.getLocation().getBuildingIdentifier())) {
            /// Date and Time
            Calendar currentCalendar    = AppUtils.getTurkeyCalendar();
            Calendar currentEndCalendar = AppUtils.getTurkeyCalendar();

            currentEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
            currentEndCalendar.set(Calendar.MINUTE, 59);

            Calendar appointmentCalendar = AppUtils.getTurkeyCalendar();

            appointmentCalendar.setTimeInMillis(appointment.getTimestamp());

            // checkin only if all conditions are met
            if (!appointmentCalendar.before(currentCalendar)
                    && !appointmentCalendar.after(currentEndCalendar)) {
                checkinButton.setVisibility(View.VISIBLE);
            }
        }

        EventBus.getDefault().unregister(this);
    }

    public RouteTask createDistanceTask(double originLat, double originLon, double destinationLat, double destinationLon) {

        // An earlier route task is detached and cancelled before its replacement is built.
        if  (null != distanceTask) {
            distanceTask.clearListener();
            distanceTask.cancel(true);
        }

        Callback callback = new Callback<RouteResponse>() {

            @Override
            public void onSuccess(final RouteResponse response) {

                // View updates go through runOnUiThread, while distanceTask is cleared at once on
                // the callback's own thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        distanceText.setText(response.getDistanceText());
                        // Example: a duration of 12 shows as "12 " followed by the minute label.
                        timeText.setText(response.getDuration() + " " + getString(R.string.info_text_minute));
                    }
                });

                distanceTask = null;
            }

            @Override
            public void onError(int code, String status) {

                Log.d(tag,"code : " + code + ", reason" + status);

                distanceTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure both route texts are hidden, leaving only the appointment
                        // date and time.
                        timeText.setVisibility(View.GONE);
                        distanceText.setVisibility(View.GONE);
                    }
                });
            }
        };

        // The task gets hospitalId plus the origin and destination pairs in that order.
        return new RouteTask(getActivity(), hospitalId, callback, originLat, originLon, destinationLat, destinationLon);
    }


    public AppointmentCheckinTask createCheckinTask(String bookingId) {

        // Same replace rule as createDistanceTask, applied to the check-in task.
        if  (null != checkinTask) {
            checkinTask.clearListener();
            checkinTask.cancel(true);
        }

        Callback callback = new Callback<CheckinResponse>() {

            @Override
            public void onSuccess(final CheckinResponse response) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showProgress(false);

                        // The returned codes are written into the shared appointment, the same
                        // object handed to codeFragment in initViews.
                        appointment.setReference(response.getReceptionNo());
                        appointment.setRoom     (response.getMedulaNo());
                        appointment.setState   (EAppointmentState.CHECKEDIN);

                        // The button is hidden whether or not codes came back.
                        checkinButton.setVisibility(View.GONE);

                        // Same empty or "null" rule as initViews: without both values the tab
                        // layout is left as it is.
                        if ("".equals(response.getReceptionNo()) || "null".equals(response.getReceptionNo())
                                || "".equals(response.getMedulaNo()) || "null".equals(response.getMedulaNo())) {
                            return;
                        }

                        // update value in code tab
                        codeFragment.setAppointment(appointment);

                        // replace tab structure
                        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                            private final Fragment[] fragments  = new Fragment[] { detailFragment, codeFragment };
                            private final String[] titles  = new String[]    {
                                    AppointmentCardFragment.this.getString(R.string.tablayout_header_text_detail),
                                    AppointmentCardFragment.this.getString(R.string.tablayout_header_text_code),
                            };

                            @Override
                            public Fragment getItem(int position) { return fragments[position];   }
                            @Override
                            public int getCount()                  { return fragments.length;      }
                            @Override
                            public CharSequence getPageTitle(int position) {
                                return titles[position];
                            }
                        };

                        viewPager.setAdapter(pagerAdapter);

                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setVisibility(View.VISIBLE);

                        pagerAdapter.notifyDataSetChanged();
                    }
                });

                checkinTask = null;
            }

            @Override
            public void onError(int code, String status) {

                Log.d(tag,"code : " + code + ", reason" + status);


                // Cleared before the UI work is posted, so onResume will not restart a task that
                // already failed.
                checkinTask = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showProgress(false);
                        dismissDialog();
                        // The state becomes UNKONWN rather than CHECKEDIN, so the state checks in
                        // onMessage still allow the button.
                        appointment.setState(EAppointmentState.UNKONWN);

                        String headerText    = getString(R.string.dialog_header_appointment_checkin_error);
                        String contentText   = getString(R.string.dialog_text_appointment_checkin_error);

                        // Not dismissible, so only the OK button closes it, by hiding it.
                        dialog = new DuoDialog(AppointmentCardFragment.this.getActivity(), DuoDialog.DialogType.WARNING)
                                .setHeader(headerText)
                                .setText(contentText)
                                .setPositiveText(AppointmentCardFragment.this.getString(R.string.dialog_button_ok))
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
            }
        };

        // Sends patientId together with the booking id passed in, which callers take from the
        // appointment title.
        return new AppointmentCheckinTask(getActivity(), callback, patientId, bookingId);
    }

    private void setupShowcase() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L); // half second between each showcase view

        showcaseSequence = new ShowcaseSequence(getActivity(), "appointment_Card");

        showcaseSequence.setConfig(config);

        // The check-in item is added first and only when its button is visible, so the sequence
        // has two or three items.
        if (View.VISIBLE == checkinButton.getVisibility()) {
            showcaseSequence.addSequenceItem(new Showcase.Builder(getActivity())
                    .setTarget(checkinButton)
                    .setDismissOnTouch(true)
                    .setContentText(getResources().getString(R.string.showcase_checkin_appointment))
                    .withRectangleShape()
                    .build());
        }

        showcaseSequence.addSequenceItem(new Showcase.Builder(getActivity())
                .setTarget(indoorNavButton)
                .setDismissOnTouch(true)
                .setContentText(getResources().getString(R.string.showcase_navigation_indoor))
                .withRectangleShape()
                .build());

        showcaseSequence.addSequenceItem(new Showcase.Builder(getActivity())
                .setTarget(outdoorNavButton)
                .setDismissOnTouch(true)
                .setContentText(getResources().getString(R.string.showcase_navigation_outdoor))
                .withRectangleShape()
                .build());

        // These two listeners keep currentShowcase in step with whichever item is on screen.
        showcaseSequence.setOnItemShownListener(new ShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(Showcase showcase, int index) {
                currentShowcase = showcase;
            }
        });

        showcaseSequence.setOnItemDismissedListener(new ShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(Showcase showcase, int index) {
                currentShowcase = null;
            }
        });

        showcaseSequence.start();
    }
}
