package es.zaltaren.sdk.model.cartography.calibration;

import java.util.List;

/**
 * The scan counts of a floor over a grid of square cells.
 */
public class Grid {

    public final int width;
    public final int height;
    public final int cellSize;
    public final int maxValue;
    public final List<IntegerCell> cells;

    public Grid(int width, int height, int cellSize, int maxValue, List<IntegerCell> cells) {
        this.width = width;
        this.height = height;
        this.cellSize = cellSize;
        this.maxValue = maxValue;
        this.cells = cells;
    }
}
