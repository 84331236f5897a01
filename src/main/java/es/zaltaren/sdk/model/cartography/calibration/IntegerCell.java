package es.zaltaren.sdk.model.cartography.calibration;

/**
 * One cell of a scans grid and its value.
 */
public class IntegerCell {

    public final int x;
    public final int y;
    public final int value;

    public IntegerCell(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
