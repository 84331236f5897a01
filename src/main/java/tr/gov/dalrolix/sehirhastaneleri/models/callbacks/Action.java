package tr.gov.dalrolix.sehirhastaneleri.models.callbacks;

/**
 * A deferred action, such as the page to go back to.
 */
public interface Action {

    void perform();
}
