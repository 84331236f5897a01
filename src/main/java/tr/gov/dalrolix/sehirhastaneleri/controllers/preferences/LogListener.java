package tr.gov.dalrolix.sehirhastaneleri.controllers.preferences;

/**
 * Receives the log lines of AppPreferences.
 */
public interface LogListener {

    void log(String message);
}
