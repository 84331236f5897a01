/*
 * Plays a list of showcases in the order they were added, each one started from a delayed task on
 * the main thread. start checks a boolean stored under the sequence id in the private "showcase"
 * preferences. showNext and each showcase's dismiss callback call each other in turn, sharing the
 * position field, until the index passes the end. At that point the id is written as done.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its showcases one after another, each once the one before is dismissed. A sequence runs
 * to its end once per install: its id is then remembered and start does nothing.
 */
public class ShowcaseSequence {

    public interface OnSequenceItemShownListener {
        void onShow(Showcase showcase, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(Showcase showcase, int position);
    }

    private final Activity activity;
    private final String sequenceId;
    private final SharedPreferences preferences;
    private final List<Showcase> items = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed show always runs on the UI thread, whatever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener shownListener;
    private OnSequenceItemDismissedListener dismissedListener;
    /**
     * Index of the showcase now on screen. showNext reads it, and the dismiss callback advances
     * it.
     */
    private int position;

    public ShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        this.preferences = activity.getSharedPreferences("showcase", Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /**
     * Items are kept in insertion order, and adding the same showcase twice shows it twice.
     */
    public ShowcaseSequence addSequenceItem(Showcase showcase) {
        items.add(showcase);
        return this;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.shownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.dismissedListener = listener;
    }

    /**
     * With no items, showNext at once finds 0 >= 0 and marks the id done, so nothing is ever
     * shown.
     */
    public void start() {
        if (!preferences.getBoolean(sequenceId, false)) {
            position = 0;
            showNext();
        }
    }

    private void showNext() {
        if (position >= items.size()) {
            // apply writes the flag in the background. Later start calls with this id return
            // without showing anything.
            preferences.edit().putBoolean(sequenceId, true).apply();
            return;
        }
        final Showcase showcase = items.get(position);
        // Each item waits config.getDelay() milliseconds, counted from start for the first item
        // and from the previous dismissal for the others.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is finishing, the chain stops here. position is not advanced and
                // the flag is not set, so a later start begins again from the first item.
                if (activity.isFinishing()) {
                    return;
                }
                showcase.show(activity, new Runnable() {
                    @Override
                    public void run() {
                        if (dismissedListener != null) {
                            dismissedListener.onDismiss(showcase, position);
                        }
                        // The dismissed listener got the old index; incrementing before the
                        // recursive call makes showNext pick the following item.
                        position++;
                        showNext();
                    }
                });
                if (shownListener != null) {
                    shownListener.onShow(showcase, position);
                }
            }
        }, config.getDelay());
    }
}
