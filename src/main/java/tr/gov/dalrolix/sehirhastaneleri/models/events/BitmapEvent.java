/*
 * Immutable holder carrying one Bitmap as an event payload.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import android.graphics.Bitmap;

public class BitmapEvent {

    private Bitmap bitmap;

    public BitmapEvent(Bitmap b) {
        bitmap = b;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
