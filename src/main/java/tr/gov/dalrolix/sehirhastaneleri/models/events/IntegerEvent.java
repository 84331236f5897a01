/*
 * Holder carrying one Integer, which may be null because it is boxed.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class IntegerEvent {

    private Integer value;

    public IntegerEvent(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
