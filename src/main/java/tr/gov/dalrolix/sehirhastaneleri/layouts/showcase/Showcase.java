/*
 * Builder sets fields on one Showcase, which show attaches at full size to the activity's decor
 * view; hide detaches it and runs the callback that show stored. Layout and drawing both recompute
 * the target's padded bounds relative to the overlay, so the target must be set before the overlay
 * is laid out.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tutorial overlay over the whole window: it dims everything but its target (cut out as a
 * circle, or a rectangle) and shows a text below the target, or above it when the target is in
 * the lower half. A tap hides it when it is dismissed on touch.
 */
public class Showcase extends FrameLayout {

    /**
     * Raw pixels that widen the cutout on each side and separate the text from it.
     */
    private static final int PADDING = 16;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView contentView;
    private View target;
    private boolean dismissOnTouch;
    private boolean rectangle;
    private Runnable onHide;

    private Showcase(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so without this the dimming would never be painted.
        setWillNotDraw(false);
        overlayPaint.setColor(Color.argb(0xCC, 0, 0, 0));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void show(Activity activity, Runnable onHide) {
        this.onHide = onHide;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the overlay; its sequence then goes on to the next showcase.
     */
    public void hide() {
        // Does nothing when not attached, so onHide runs at most once for each show.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (onHide != null) {
                onHide.run();
            }
        }
    }

    /**
     * Both window positions are made relative to the overlay; with the overlay at (0,0) and a
     * 50x40 target at (100,200), the bounds are (84,184)-(166,256).
     */
    private RectF targetBounds() {
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float left = at[0] - own[0] - PADDING;
        float top = at[1] - own[1] - PADDING;
        return new RectF(left, top, left + target.getWidth() + 2 * PADDING, top + target.getHeight() + 2 * PADDING);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RectF bounds = targetBounds();
        // With a height of 1000 and a target centered at y=220, 220 < 500, so the text goes at 256
        // + 16 = 272.
        boolean below = bounds.centerY() < getHeight() / 2f;
        // Above the target, the text's bottom edge ends PADDING above the cutout; its height comes
        // from super.onLayout.
        float y = below ? bounds.bottom + PADDING : bounds.top - PADDING - contentView.getHeight();
        contentView.setTranslationY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = targetBounds();
        Path path = new Path();
        if (rectangle) {
            path.addRect(bounds, Path.Direction.CW);
        } else {
            // The radius is half the longer side of the padded box, so an 82x72 box gives 41.
            path.addCircle(bounds.centerX(), bounds.centerY(), Math.max(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        }
        // The inverse fill paints everything outside the shape, leaving the target undimmed.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, overlayPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        // Every touch is consumed, so views beneath get none while the overlay is shown.
        return true;
    }

    /**
     * Each setter writes straight into the one Showcase, so setter calls made after build still
     * change it.
     */
    public static class Builder {
        private final Showcase showcase;

        public Builder(Activity activity) {
            showcase = new Showcase(activity);
        }

        public Builder setTarget(View target) {
            showcase.target = target;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcase.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setContentText(String text) {
            showcase.contentView.setText(text);
            return this;
        }

        public Builder withRectangleShape() {
            showcase.rectangle = true;
            return this;
        }

        /**
         * Back to the default shape, a circle.
         */
        public Builder applyDefaults() {
            showcase.rectangle = false;
            return this;
        }

        public Showcase build() {
            // Repeated calls return the same instance.
            return showcase;
        }
    }
}
