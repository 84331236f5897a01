/*
 * Counts started activities through the application's lifecycle callbacks and notifies listeners
 * only on the transitions 0→1 (resume) and 1→0 (pause), so switching between the app's own
 * activities fires nothing.
 */
package es.zaltaren.sdk.internal.broadcast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app goes to the background (its last started activity stops) and
 * when it comes back to the foreground (an activity starts again).
 */
public class AppStateBroadcaster implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void pause();

        void resume();
    }

    /**
     * Copy-on-write so listeners can be added or removed while a notification loop is iterating.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private int startedActivities;

    public AppStateBroadcaster(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0→1, resume), B starts (1→2), A stops (2→1), B stops (1→0, pause).
        if (startedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.resume();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below zero: a stop with no counted start, such as for an activity
        // started before registration, is ignored.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.pause();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
