/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the touched
 * child view and its adapter position. The intercept hook feeds touches to a GestureDetector. A
 * single tap makes the detector report true, which triggers onItemClick and claims the event. A
 * long press is reported from the detector's own callback. Touches that land on no child, or
 * arrive while the listener is null, never reach the detector.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // The gesture listener is built once per instance; its long-press callback reads the outer
        // listener field each time rather than a copy.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A long press on empty space, or with no listener set, is ignored.
                if (childView != null && RecyclerItemClickListener.this.listener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION if the child has no
                    // current adapter position.
                    RecyclerItemClickListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes the detector's onTouchEvent report true for the up event
                // that completes a tap, which is what onInterceptTouchEvent treats as a click.
                return true;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        View childView = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The checks run left to right, so the detector is only fed events that land over a child
        // while a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            // Returning true intercepts the gesture, so the RecyclerView does not handle this tap
            // itself.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
