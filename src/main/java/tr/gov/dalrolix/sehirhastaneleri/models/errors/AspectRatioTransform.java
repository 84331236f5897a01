/*
 * A Picasso transformation that scales a bitmap to a fixed width while keeping its height-to-width
 * ratio.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.errors;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class AspectRatioTransform implements Transformation {

    int width;

    public AspectRatioTransform(int w) {
        width = w;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        // A non-positive width falls back to 100 and is stored, so key() afterwards reports 100.
        if (width <= 0) {
            width = 100;
        }
        // Example: a 400x200 source gives ratio 0.5, so width 300 yields height 150.
        int targetHeight = (int) (width * aspectRatio);
        if (targetHeight <= 0) {
            targetHeight = 100;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, width, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "KeepAspectRatioTransform" + width;
    }
}
