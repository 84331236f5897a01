/*
 * Holder carrying one boolean value, set once at construction.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class BooleanEvent {

    private boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
