/*
 * Runs a started foreground Android service that tracks a user's indoor position in one hospital
 * building through the Zaltaren SDK and raises notifications from it. A START command reads the
 * building id and subscriber from preferences, checks location permission and connectivity, loads
 * the building info (grouping events whose category is "notification" by floor), then requests
 * BLE-only location updates. Each fix is posted on EventBus as a LocationEvent. Indoor fixes in
 * the loaded building trigger a one-time appointment fetch when a medrics key is saved, plus
 * proximity notifications for events on that floor. Start failures, SDK errors and STOP all go
 * through finishWithState, which removes updates, posts a sticky NavigationServiceEvent and stops
 * the service.
 */
package tr.gov.dalrolix.sehirhastaneleri.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.location.LocationListener;
import es.zaltaren.sdk.location.LocationStatus;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.location.BeaconFilter;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.AppointmentListTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.indoor.BuildingLoader;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentState;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EServiceCommand;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LocationEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.NavigationServiceEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.AppointmentsResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;
import tr.gov.dalrolix.sehirhastaneleri.receivers.NavigationActionReceiver;

public class NavigationService extends Service {

  private static final String TAG = "NavigationService";
  /**
   * Guards the asynchronous start sequence. It is set by getAndSet just before the precondition
   * check and building load, and cleared on each failure and STOP path.
   */
  private AtomicBoolean requestInProgress;

  /**
   * Becomes true on the first indoor fix inside the loaded building, so the WORKING state and the
   * appointment fetch happen once. Only a failed appointment fetch resets it.
   */
  private AtomicBoolean positioningStarted = new AtomicBoolean(false);
  /**
   * Reloaded from preferences by each hasSubscriber call. Later code dereferences it without a
   * null check, so START refuses to continue when it is null.
   */
  private Subscriber  subscriber           = null;

  /**
   * Null until a building load succeeds. The location listener and both notification builders read
   * its identifier and custom fields.
   */
  private BuildingInfo buildingInfo;

  /**
   * The listener currently registered with the SDK, or null when none is registered.
   * stopPositioning unregisters it and clears it.
   */
  private LocationListener locationListener;

  private LocationCallback locationCallback;
  private LocationRequest  locationRequest;
  private LocationSettingsRequest locationSettingsRequest;
  private FusedLocationProviderClient fusedLocationClient;
  private SettingsClient              settingsClient;
  private String buildingId;
  private Location lastLocation;
  /**
   * Maps a floor id, as text, to the not-yet-notified "notification" events on that floor. Events
   * are removed once their notification is shown.
   */
  private Map<String, Set<ZaltarenEvent>> eventsByFloor;
  /**
   * Formats appointment times as hours and minutes in GMT.
   */
  private SimpleDateFormat timeFormat;
  /**
   * Holds a strong reference to each pending Picasso target, because Picasso keeps targets only
   * weakly and an unreferenced target could be collected before its callback runs.
   */
  private final Set<Target> eventImageTargets = new HashSet<>();

  public NavigationService() {
    requestInProgress = new AtomicBoolean(false);
  }

  /**
   * On API 26+ the channels must exist before startForeground posts on navigation_channel, so they
   * are created first. Every startForeground call uses the same id, so it updates one notification
   * rather than adding more.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    initialize();

    if (Build.VERSION.SDK_INT >= 26) {
      createNotificationChannels();
    }

    startForeground(191919, createForegroundNotification());

  }

  /**
   * Decodes the "command" extra as an index into EServiceCommand. Every return is
   * START_NOT_STICKY, so the system does not recreate the service after killing it. A null intent
   * does nothing.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {

    if (intent != null) {
      int command = intent.getIntExtra("command", -1);
      // A missing extra defaults to -1, and an index equal to values().length is out of range.
      // Both fall to the else branch, which stops the service.
      if(command>=0&& command<EServiceCommand.values().length) {
        EServiceCommand serviceCommand = EServiceCommand.values()[command];

          if (EServiceCommand.START.equals(serviceCommand)) {
            Log.d(TAG, "start command received");

            // Read on every START, so an id saved while the service lives is seen.
            buildingId = AppPreferences.get("hawkBuildingId", "");
            if (buildingId == null || buildingId.isEmpty()) {
              // Refreshes the foreground notification, whose language follows the saved
              // subscriber, before the service stops.
              startForeground(191919, createForegroundNotification());

              Log.d(TAG, "buildingIdentifier nok");
              requestInProgress.set(false);
              finishWithState(NavigationServiceEvent.EState.BUILDING_IDENTIFIER_NOT_ERCEIVED);
              return Service.START_NOT_STICKY;
            }

            // A repeat START while the SDK is already running keeps the current session and
            // listener and posts no state. This is checked before permission, so no error is
            // reported either.
            if (isPositioningRunning()) {
              //In progress.
              Log.d(TAG, "position calculation already started");
              return Service.START_NOT_STICKY;
            }

            Log.d(TAG, "buildingIdentifier ok : " + buildingId);

            // Only ACCESS_FINE_LOCATION is required. Without it the service stops with
            // PERMISSION_NOT_GIVEN.
            if (!hasLocationPermission()) {
              Log.d(TAG, "permission nok");
              requestInProgress.set(false);
              finishWithState(NavigationServiceEvent.EState.PERMISSION_NOT_GIVEN);
              return Service.START_NOT_STICKY;
            }
            Log.d(TAG, "permission ok");

            // Besides the check, this loads this.subscriber, which fetchEvents and the
            // notifications rely on later.
            if (!hasSubscriber()) {
              requestInProgress.set(false);
              finishWithState(NavigationServiceEvent.EState.PROPERTIES_NOT_SET);
              return Service.START_NOT_STICKY;
            }


            // Two STARTs that both pass the checks above while the asynchronous load is pending
            // would otherwise start positioning twice. getAndSet lets only the first one through.
            boolean inProgress = requestInProgress.getAndSet(true);
            if (inProgress) {
              Log.d(TAG, "location service already running");
              return Service.START_NOT_STICKY;
            }

            // Posted as sticky so that a screen subscribing later still sees CALCULATING until a
            // later state replaces it.
            EventBus.getDefault().postSticky(new NavigationServiceEvent(NavigationServiceEvent.EState.NAVIGATION_SERVICE_CALCULATING));

            // Final step of the chain. A loaded building starts positioning, and any load error
            // ends the service with INFO_REQUEST_FAILED.
            final Callback<String> callback = new Callback<String>() {
              @Override
              public void onSuccess(String buildingIdentifier) {
                startPositioning(buildingIdentifier);
              }

              @Override
              public void onError(int code, String reason) {
                Log.d(TAG, "code : " + code + ", reason : " + reason);
                requestInProgress.set(false);
                finishWithState(NavigationServiceEvent.EState.INFO_REQUEST_FAILED);
              }
            };


            // Order is preconditions, then loadBuilding, then startPositioning. Each step runs
            // only from the previous step's success callback.
            AppUtils.checkPreconditions(this, new Callback<Void>() {
              @Override
              public void onSuccess(Void aVoid) {
                loadBuilding(callback,buildingId);
              }
              @Override
              public void onError(int code, String reason) {
                Log.d(TAG, "connection nok");
                requestInProgress.set(false);
                finishWithState(NavigationServiceEvent.EState.NO_INTERNET_CONNECTION);
              }
            });


          } else if (EServiceCommand.STOP.equals(serviceCommand)) {

            // STOP ends positioning and the service and posts STOP_REQUEST_RECEIVED. It does not
            // clear eventsByFloor or positioningStarted.
            startForeground(191919, createForegroundNotification());

            Log.d(TAG, "stop command received");
            requestInProgress.set(false);
            finishWithState(NavigationServiceEvent.EState.STOP_REQUEST_RECEIVED);
          }

      }
      else
      {
        // Unknown or missing commands are handled like STOP.
        startForeground(191919, createForegroundNotification());

          Log.d(TAG, "command could not receive");
          requestInProgress.set(false);
          finishWithState(NavigationServiceEvent.EState.STOP_REQUEST_RECEIVED);
        }
    }
    return Service.START_NOT_STICKY;
  }

  private boolean hasLocationPermission() {
    Log.d(TAG, "permission check");
    return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Called once from onCreate before any command arrives. The location request must be built
   * before the settings request, which wraps it.
   */
  private void initialize() {
    eventsByFloor = new HashMap<>();
    buildingInfo = null;

    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    settingsClient = LocationServices.getSettingsClient(this);

    // Because the zone is GMT, a timestamp of 45,000,000 ms (12.5 hours) formats as "12:30"
    // whatever the device zone is.
    timeFormat = new SimpleDateFormat("HH:mm");
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    createLocationCallback();
    createLocationRequest();
    buildLocationSettings();
  }

  /**
   * Creates only channels that do not exist yet, so an existing channel keeps the importance it
   * already has.
   */
  private void createNotificationChannels() {
    NotificationManager notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);
    List<NotificationChannel> serviceChannels = new ArrayList<>();

    if (notificationManager.getNotificationChannel("navigation_channel") == null) {
      String name = getString(R.string.app_name) + "_navigation_channel";
      NotificationChannel navigationChannel =
          new NotificationChannel("navigation_channel", name,
              NotificationManager.IMPORTANCE_HIGH);
      serviceChannels.add(navigationChannel);
    }

    if (notificationManager.getNotificationChannel("notification_channel") == null) {
      String name = getString(R.string.app_name) + "_notification_channel";
      NotificationChannel notificationChannel =
          new NotificationChannel("notification_channel", name,
              NotificationManager.IMPORTANCE_DEFAULT);
      serviceChannels.add(notificationChannel);
    }

    notificationManager.createNotificationChannels(serviceChannels);
  }


  /**
   * Asks for updates every 60 s, and no faster than every 30 s. The null guard makes repeat calls
   * do nothing.
   */
  private void createLocationRequest() {
    if (locationRequest == null) {
      locationRequest = new LocationRequest();
      locationRequest.setInterval(60000L);
      locationRequest.setFastestInterval(30000L);
      locationRequest.setPriority(100);
    }
  }

  private void buildLocationSettings() {
    if (locationSettingsRequest == null) {
      LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
      builder.addLocationRequest(locationRequest);
      locationSettingsRequest = builder.build();
    }
  }

  /**
   * Reports the state of the SDK's location manager rather than any field of this service.
   */
  private boolean isPositioningRunning() {
    return ZaltarenSdk.locationManager().isRunning();
  }

  /**
   * Runs AppointmentListTask and shows a notification for the first appointment in the response,
   * but only if its time lies between now and 23:59 today on the calendar from
   * AppUtils.getTurkeyCalendar.
   */
  private void fetchEvents(String hospitalId, String subscriberId, String medricsKey) {

    Callback listener = new Callback<AppointmentsResponse>() {
      @Override
      public void onSuccess(AppointmentsResponse result) {
        // Only element 0 is considered. An empty list shows nothing.
        if(result.getAppointments().size()>0) {

          Appointment lastAppointment = (Appointment) result.getAppointments().get(0);



          // The hour is overwritten with the hour of a second fresh calendar, so currentDate is
          // effectively the current time.
          Calendar currentDate = AppUtils.getTurkeyCalendar();
          currentDate.set(Calendar.HOUR_OF_DAY,AppUtils.getTurkeyCalendar().get(Calendar.HOUR_OF_DAY) );


          Calendar endDate = AppUtils.getTurkeyCalendar();
          endDate.set(Calendar.HOUR_OF_DAY, 23);
          endDate.set(Calendar.MINUTE, 59);

          Calendar lastAppointmentDate = AppUtils.getTurkeyCalendar();
          lastAppointmentDate.setTimeInMillis(lastAppointment.getTimestamp());

          // Example at 14:20: an appointment at 16:00 today is shown, one at 13:00 is before now
          // and one tomorrow at 09:00 is after endDate, so both are skipped.
          if (lastAppointmentDate.before(currentDate) || lastAppointmentDate.after(endDate)) {
            return;
          }


          showAppointmentNotification((Appointment) result.getAppointments().get(0));
        }
      }

      @Override
      public void onError(int code, String reason) {
        Log.d(TAG, reason);
        // Clearing the flag makes the next indoor fix post WORKING again and retry the fetch.
        positioningStarted.set(false);
      }
    };

    AppointmentListTask appointmentTask = new AppointmentListTask(this,listener,hospitalId,subscriberId ,medricsKey);
    appointmentTask.execute();
  }

  /**
   * Also has a side effect: it replaces the subscriber field with the stored value, so every
   * caller refreshes it.
   */
  public boolean hasSubscriber() {
    Log.d(TAG, "subscriber id check");
    this.subscriber = AppPreferences.get("subscriber",null);
    return this.subscriber!= null ;
  }


  /**
   * Builds a Building with only its identifier and loads it through BuildingLoader. Success fills
   * eventsByFloor and buildingInfo and reports the loaded identifier to the callback. Failures
   * become callback errors.
   */
  private void loadBuilding(final Callback callback,String buildingIdentifier) {

    Building building = new Building.Builder().identifier(buildingIdentifier).build();

    BuildingLoader.BuildingLoadListener listener = new BuildingLoader.BuildingLoadListener() {
      @Override
      public void onLoaded(BuildingInfo info) {

        for (ZaltarenEvent ev : info.getEvents()) {


          // Floor ids are stored as String.valueOf(getFloor_id()), so the listener's lookup by
          // location.getFloorIdentifier() finds them only when both render the id the same way.
          if("notification".equals(ev.getCustomFields().get("category"))) {
            String floor = String.valueOf(ev.getFloor_id());

            // The map is never cleared, so repeated loads add to the same sets. Duplicates
            // collapse only as far as ZaltarenEvent equality allows.
            if (!eventsByFloor.containsKey(floor)) {
              eventsByFloor.put(floor, new HashSet<ZaltarenEvent>());
            }
            eventsByFloor.get(floor).add(ev);
          }
        }

        // Assigned before callback.onSuccess because startPositioning dereferences buildingInfo
        // right away.
        buildingInfo = info;

        callback.onSuccess(buildingInfo.getBuilding().getIdentifier());
      }

      // A load failure maps to NO_INTERNET_CONNECTION and a load error maps to REQUEST_ERROR. In
      // START, both end in INFO_REQUEST_FAILED.
      @Override
      public void onFailed() {
        Log.d(TAG, getString(R.string.dialog_text_no_internet_connection));
        callback.onError(ResultCodes.NO_INTERNET_CONNECTION,getString(R.string.dialog_text_no_internet_connection));
      }

      @Override
      public void onError(String error) {
        Log.d(TAG, "code : " + ResultCodes.REQUEST_ERROR + ", reason : " + error);
        callback.onError(ResultCodes.REQUEST_ERROR,error);
      }
    };

    BuildingLoader buildingLoader = new BuildingLoader();
    buildingLoader.load(this,building,listener);
  }

  /**
   * Removes any earlier listener first, so at most one of this service's listeners is registered.
   * Positioning uses BLE only, filtered to the beacon UUID in the building's "beacons_uuids"
   * custom field, in by-foot motion mode.
   */
  private void startPositioning(String buildingIdentifier) {

    stopPositioning();

    es.zaltaren.sdk.location.LocationRequest.Builder locationRequestBuilder =
        new es.zaltaren.sdk.location.LocationRequest.Builder().useWifi(false)
                                     .useBle(true)
                                     .useGps(false)
                                     .addBeaconFilter(new BeaconFilter.Builder()
                                         .uuid(buildingInfo.getBuilding()
                                                                    .getCustomFields()
                                                                    .get("beacons_uuids"))
                                         .build())
                                     .buildingIdentifier(buildingIdentifier)
                                     .motionMode(
                                         es.zaltaren.sdk.location.LocationRequest.MotionMode.BY_FOOT);

    // On API 26+ the SDK runs its own foreground service, showing a notification built the same
    // way as this service's.
    if (Build.VERSION.SDK_INT >= 26) {
      locationRequestBuilder.useForegroundService(true);
      locationRequestBuilder.foregroundServiceNotification(createForegroundNotification());
    } else {
      locationRequestBuilder.useForegroundService(false);
    }
    es.zaltaren.sdk.location.LocationRequest locationRequest = locationRequestBuilder.build();

    locationListener = new LocationListener() {
      @Override
      public void onLocationChanged(es.zaltaren.sdk.model.location.Location location) {

        // Low-quality fixes are broadcast as not indoor, and they skip the first-fix and event
        // handling.
        if (es.zaltaren.sdk.model.location.Location.Quality.LOW.equals(location.getQuality())) {
          //Low quality position.
        broadcastLocation(location,false);
        }

        else if (location.isIndoor() && location.getBuildingIdentifier()
                           .equals(buildingInfo.getBuilding().getIdentifier())) {
          // getAndSet makes this block run on the first qualifying fix only, until a fetch error
          // clears the flag.
          if( ! positioningStarted.getAndSet(true))
          {
            EventBus.getDefault().postSticky(new NavigationServiceEvent(NavigationServiceEvent.EState.NAVIGATION_SERVICE_WORKING));

            String medricsKey = AppPreferences.get("medrics.key", null);

            // Without a saved medrics key no appointments are fetched, but WORKING is still posted
            // and the flag stays set.
            if (medricsKey != null) {

              fetchEvents(
                  buildingInfo.getBuilding().getCustomFields().get("hospital_id"),
                  subscriber.getId().toString(), medricsKey);
            }
          }

          // A floor with no collected events, or one whose events were all shown, yields null or
          // an empty set.
          Set<ZaltarenEvent> eventsOnFloor =
              eventsByFloor.get(location.getFloorIdentifier());
          if (eventsOnFloor != null) {
            Iterator<ZaltarenEvent> zaltarenEventIterator =
                eventsOnFloor.iterator();
            while (zaltarenEventIterator.hasNext()) {
              ZaltarenEvent ev = zaltarenEventIterator.next();
              double distance = AppUtils.vectorToPoint(ev.getX(), ev.getY(),
                  location.getPosition());
              // Example: an event with radius 5 at a distance of 3.2 is shown, while one at 7
              // stays for later fixes. Both values are in whatever units vectorToPoint and
              // getRadius share.
              if (distance < ev.getRadius()) {

                showEventNotification(ev);
                // Removing through the iterator avoids a ConcurrentModificationException, and it
                // means each collected event notifies at most once.
                zaltarenEventIterator.remove();
              }
            }
          }

          // Broadcast after event handling, flagged as indoor.
          broadcastLocation(location, true);
        } else {
          //Location out of building.
          broadcastLocation(location, false);

        }
      }


      @Override
      public void onStatusChanged(LocationStatus status) {
        Log.d(TAG, status.name());
      }

      @Override
      public void onError(es.zaltaren.sdk.error.Error error) {
        // Any SDK error ends the session and the service with ERROR_OCCURED.
        Log.d(TAG, error.getMessage());
        finishWithState(NavigationServiceEvent.EState.ERROR_OCCURED);
      }
    };

    ZaltarenSdk.locationManager().requestLocationUpdates(locationRequest, locationListener);
  }

  /**
   * Posts only while something is registered for LocationEvent. The post is not sticky, so a
   * subscriber that registers later receives only later fixes.
   */
  private void broadcastLocation(es.zaltaren.sdk.model.location.Location location, boolean isIndoor) {
    Log.d(TAG, "location received and broadcasting...");

    if(EventBus.getDefault().hasSubscriberForEvent(LocationEvent.class)){
      EventBus.getDefault().post(new LocationEvent(location,isIndoor));
    }

  }

  /**
   * Unregisters first so no fix arrives after the final state. The state is sticky so late
   * subscribers see how the service ended. stopSelf then leads to onDestroy, whose second
   * stopPositioning call does nothing.
   */
  private void finishWithState(NavigationServiceEvent.EState state) {
    stopPositioning();
    EventBus.getDefault().postSticky(new NavigationServiceEvent(state));
    stopSelf();
  }

  /**
   * Safe to call repeatedly, because the null check and reset make later calls no-ops.
   */
  private void stopPositioning() {
    if (locationListener != null) {
      ZaltarenSdk.locationManager().removeUpdates(locationListener);
      locationListener = null;
    }
  }

  /**
   * Keeps the most recent fused-provider fix in lastLocation. The null guard creates the callback
   * once.
   */
  private void createLocationCallback() {
    if (locationCallback == null) {
      locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
          super.onLocationResult(locationResult);

          lastLocation = locationResult.getLastLocation();
        }
      };
    }
  }

  /**
   * Uses the subscriber's language when one is saved and English otherwise. Resources are
   * reconfigured first so the app name comes out in that language.
   */
  private Notification createForegroundNotification() {

    Configuration configuration = new Configuration();
    ELanguage language = ELanguage.EN;
    if(hasSubscriber()){
      language = subscriber.getLanguage();
    }

    // Changes the process-wide default locale, not just this notification's. Later getString calls
    // elsewhere in the service use it too.
    Locale.setDefault(language.getLocale());
    configuration.locale = language.getLocale();

    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "navigation_channel")
        .setSound(notificationUri)
        .setContentTitle((CharSequence) getString(R.string.app_name)).setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setWhen(System.currentTimeMillis());
    return  builder.build();
  }


  /**
   * Builds an event notification on notification_channel, titled with the event's custom field
   * named after the subscriber's language. A custom layout with a header and an image is used when
   * the event HTML holds both a language block and an image block.
   */
  private void showEventNotification(ZaltarenEvent event)
  {
    Locale.setDefault(subscriber.getLanguage().getLocale());
    Configuration configuration = new Configuration();
    configuration.locale = subscriber.getLanguage().getLocale();
    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());



    String header = "";
    String htmlText = event.getHtml();
    if (!htmlText.isEmpty()) {
      // The header is the text between "<p>" + language + "-START</p>" and the matching END
      // marker. Each split must yield exactly two parts. Because String.split drops trailing empty
      // strings, some text must follow the END marker, otherwise header stays empty.
      String nhEn[] = htmlText.split("<p>"+subscriber.getLanguage().toString()+"-START</p>");

      if (nhEn.length == 2) {
        String headerEn[] = nhEn[1]
            .split("<p>"+subscriber.getLanguage().toString()+"-END</p>");
        if (headerEn.length == 2) {
          header = headerEn[0];
        }
      }
    }

    String imageHeader = "";
    String htmlText2 = event.getHtml();
    if (!htmlText2.isEmpty()) {
      // The same two-part rule applies to the IMG-START/IMG-END block, which is parsed as HTML
      // later.
      String imgParts[] = htmlText2.split("<p>IMG-START</p>");
      if (imgParts.length == 2) {
        String headerEn[] =
            imgParts[1].split("<p>IMG-END</p>");
        if (headerEn.length == 2) {
          imageHeader = headerEn[0];
        }
      }
    }


    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    final NotificationManager notificationManager = (NotificationManager)
        getSystemService(Context.NOTIFICATION_SERVICE);




    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel")
        .setSound(defaultSoundUri)
        .setSmallIcon(R.drawable.ic_logo)
        .setContentTitle(event.getCustomFields().get(subscriber.getLanguage().toString()))
        .setAutoCancel(true);


    // With either block missing, the notification shows only the title.
    if( ! imageHeader.isEmpty() && !header.isEmpty()) {
      Elements galleryImgs =
          Jsoup.parse(imageHeader).select("[src]");

      if (galleryImgs.size() > 0) {
        final RemoteViews notificationLayout =
            new RemoteViews(getPackageName(), R.layout.notification_event);
        notificationLayout.setTextViewText(R.id.text_view_header,
            Html.fromHtml(header));
        // Only the src of the first element with a src attribute is loaded.
        final String weatherImage = galleryImgs.eq(0).first().attr("src");


        Target eventImageTarget = new Target() {
          @Override
          public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The target drops itself from the set so it can be collected. The custom layout is
            // applied only once the bitmap exists.
            eventImageTargets.remove(this);
            notificationLayout.setImageViewBitmap(R.id.image_view_body, bitmap);
            notificationBuilder.setCustomContentView(notificationLayout);
            // The id is "1" followed by the building identifier, so a building "42" gives 142.
            // Each event notification replaces the previous one for that building. The identifier
            // must be digits within int range, or Integer.valueOf throws.
            notificationManager.notify(Integer.valueOf("1" + buildingInfo.getBuilding()
                                                                               .getIdentifier()),
                notificationBuilder.build());
          }

          @Override
          public void onBitmapFailed(Drawable errorDrawable) {
            // On failure the notification is posted without the custom layout, showing just the
            // title.
            eventImageTargets.remove(this);
            notificationManager.notify(Integer.valueOf("1" + buildingInfo.getBuilding()
                                                                               .getIdentifier()),
                notificationBuilder.build());
          }

          @Override
          public void onPrepareLoad(Drawable placeHolderDrawable) {
          }
        };
        // Added before loading so the target stays referenced while Picasso works.
        eventImageTargets.add(eventImageTarget);
        Picasso.with(this).load(weatherImage).into(eventImageTarget);
      }
      else{
        notificationManager.notify(Integer.valueOf("1" + buildingInfo.getBuilding()
            .getIdentifier()),
            notificationBuilder.build());

      }
      }
      else{
      notificationManager.notify(Integer.valueOf("1" + buildingInfo.getBuilding()
          .getIdentifier()),
          notificationBuilder.build());

      }
  }

  /**
   * Builds an appointment notification with Check-in and Navigate buttons, each a broadcast to
   * NavigationActionReceiver. Its strings come from the resource configuration last applied by
   * createForegroundNotification or showEventNotification.
   */
  private void showAppointmentNotification(Appointment appointment){





    NotificationManager notificationManager = (NotificationManager)
        getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel");

    Intent checkinIntent = new Intent(this, NavigationActionReceiver.class);
    Intent navigateIntent = new Intent(this, NavigationActionReceiver.class);

    // The "2" prefix keeps this id apart from event notifications: building "42" gives 242 versus
    // 142.
    int eventNotificationId = Integer.valueOf("2" + buildingInfo.getBuilding().getIdentifier());

    navigateIntent.putExtra("notificationId", eventNotificationId);
    navigateIntent.putExtra("action", 3001);
    navigateIntent.putExtra("buildingIdentifier", appointment.getBuildingIdentifier());
    navigateIntent.putExtra("poiIdentifier", appointment.getPoiIdentifier());
    navigateIntent.putExtra("languageIndex",subscriber.getLanguage().ordinal());
    navigateIntent.putExtra("buildingLat", appointment.getLatitude());
    navigateIntent.putExtra("buildingLon", appointment.getLongitude());

    checkinIntent.putExtra("notificationId", eventNotificationId);
    checkinIntent.putExtra("action", 3002);

    // Different request codes keep the two PendingIntents distinct. Intents that differ only in
    // extras count as equal, so with FLAG_UPDATE_CURRENT one would otherwise overwrite the other's
    // extras.
    PendingIntent navigatePendingIntent =
        PendingIntent.getBroadcast(this, 3001, navigateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    PendingIntent checkinPendingIntent =
        PendingIntent.getBroadcast(this, 3002, checkinIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    RemoteViews notificationLayout =
        new RemoteViews(getPackageName(), R.layout.notification_appointment);

    String title = String.format(getResources().getString(R.string.notification_text_title),buildingInfo.getBuilding().getCustomFields().get(subscriber.getLanguage().toString()));

    String buttonText ;
    String context ;

    // A checked-in appointment gets the details button label and checked-in wording. Any other
    // state, including null, gets the check-in label.
    if(EAppointmentState.CHECKEDIN.equals(appointment.getState()))
    {
       buttonText = getString(R.string.dialog_button_details);
       context =  String.format(getResources().getString(R.string.notification_text_navigation),appointment.getHospital(),timeFormat.format(appointment.getTimestamp()), getString(R.string.notification_text_navigation_detail_checkin));
    }
    else{
      buttonText = getString(R.string.dialog_button_checkin);
      context =  String.format(getResources().getString(R.string.notification_text_navigation),appointment.getHospital(),timeFormat.format(appointment.getTimestamp()), getString(R.string.notification_text_navigation_detail_unknown));
    }


    notificationLayout.setTextViewText(R.id.button_checkin,buttonText);
    notificationLayout.setTextViewText(R.id.button_navigate,getString(R.string.dialog_button_navigate));

    notificationLayout.setTextViewText(R.id.text_view_title,title);
    notificationLayout.setTextViewText(R.id.text_view_context,context);

    notificationLayout.setOnClickPendingIntent(R.id.button_checkin, checkinPendingIntent);
    notificationLayout.setOnClickPendingIntent(R.id.button_navigate, navigatePendingIntent);



    notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setSmallIcon(R.drawable.ic_logo)
        .setContentTitle((CharSequence) title)
        .setCustomContentView(notificationLayout)
        .setAutoCancel(true);

    // Notifying again with the same id replaces the earlier appointment notification for this
    // building.
    notificationManager.notify(eventNotificationId, notificationBuilder.build());
  }


  /**
   * Unregisters SDK updates when the service is destroyed, including when the system destroys it
   * without a STOP.
   */
  @Override
  public void onDestroy() {
    stopPositioning();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

}
