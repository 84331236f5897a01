package tr.gov.dalrolix.sehirhastaneleri.layouts.showcase;

/**
 * Settings shared by the showcases of a sequence: the delay before each one shows.
 */
public class ShowcaseConfig {

    private long delay;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
