package es.zaltaren.sdk.utils.common;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Helps a service to keep running in "foreground mode": it can hold a wake lock, show the foreground
 * notification and keep renewing an alarm clock.
 */
public class ForegroundKeeper {

  private static final String TAG = ForegroundKeeper.class.getSimpleName();

  private final Service service;
  /**
   * Bound to the looper of the thread that builds this keeper, so that thread must have one; the
   * alarm runnable runs on it.
   */
  private final Handler handler = new Handler();
  private PowerManager.WakeLock wakeLock;

  public ForegroundKeeper(@NonNull Service service) {
    this.service = service;
  }

  /**
   * Counts only a service of that class whose process is named exactly like the package (case
   * ignored), so one in a separate process such as ":remote" is not found. A null context gives
   * false.
   */
  public static boolean isServiceRunning(@Nullable Context context, @NonNull Class serviceClass) {
    if (context == null) {
      return false;
    }
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
    for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
      if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())
              && context.getPackageName().equalsIgnoreCase(runningServiceInfo.process)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Starts renewing an alarm clock every two seconds. Only done from API 21 on.
   */
  public synchronized final void start() {
    if (Build.VERSION.SDK_INT  >= 21) {
      // Removes any pending run first, so calling start twice still leaves a single two-second
      // chain.
      cancelAlarm();
      handler.post(alarmRunnable); // Sets up a repeating alarm.
    }
  }

  /**
   * Starts the service in foreground with the given notification.
   *
   * @param notification notification shown while the service is in foreground.
   */
  public final void showForeground(@NonNull Notification notification) {
    // The same id is used on every call, so calling again replaces the shown notification instead
    // of adding one.
    service.startForeground(191919, notification);
  }

  /**
   * Acquires a partial wake lock, which holds the CPU.
   */
  public final void acquireWakeLock() {
    PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
    // Each call makes a new lock and overwrites the field; stopForegroundMode releases only the
    // latest one.
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
    wakeLock.acquire();
  }

  public final void stopForegroundMode() {
    // The field is never cleared, and releasing a lock that is no longer held throws, so call this
    // once per acquire.
    if (wakeLock != null) {
      wakeLock.release();
    }
    service.stopForeground(true);
  }

  @TargetApi(21)
  private final Runnable alarmRunnable = new Runnable() {
    @Override
    public void run() {
      AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
      final long nextAlarmInMilliseconds = 2 * 1000;
      final int someRandomNumber = 0;
      // Creates a new pending intent
      Intent intent = new Intent();
      // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every run, so each
      // setAlarmClock replaces the previous alarm rather than adding one.
      PendingIntent servicePendingIntent = PendingIntent.getBroadcast(
          service.getApplicationContext(),
          someRandomNumber,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // Add new time to the alarm.
      am.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis()
          + nextAlarmInMilliseconds, servicePendingIntent), servicePendingIntent);
      // The alarm is set two seconds ahead and the run repeats two seconds later, so the alarm
      // keeps being pushed forward while the chain runs.
      handler.postDelayed(this, nextAlarmInMilliseconds);
    }
  };

  public final void cancelAlarm() {
    // Only stops the rescheduling; the alarm clock already set stays registered.
    handler.removeCallbacks(alarmRunnable);
  }

}
