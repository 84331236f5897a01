/*
 * Holds one Floor, set at construction, and hands that same reference back from getWrapped.
 */
package es.zaltaren.sdk.v1;

import es.zaltaren.sdk.model.cartography.Floor;

/**
 * v1 wrapper of a floor.
 */
@Deprecated
public class ZaltarenLevel {
    private final Floor wrapped;

    public ZaltarenLevel(Floor floor) {
        this.wrapped = floor;
    }

    public Floor getWrapped() {
        return wrapped;
    }
}
