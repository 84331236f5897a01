/*
 * Pairs a floor with a bitmap in final fields; only the image can be read back from this class.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

import android.graphics.Bitmap;

import es.zaltaren.sdk.model.cartography.Floor;

/**
 * A floor together with its fetched map image.
 */
public class FloorPlan {

    /**
     * Stored but exposed by no getter.
     */
    private final Floor floor;
    private final Bitmap image;

    public FloorPlan(Floor floor, Bitmap image) {
        this.floor = floor;
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
