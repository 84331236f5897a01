/*
 * Holds the seven colours of an organization theme as public final fields, set once by the
 * constructor and stored as given, null included; nothing here checks their format.
 */
package es.zaltaren.sdk.model.organization;

/**
 * The colours of an organization's theme, each "#rrggbb" or null when not set.
 */
public class ThemeColors {

    public final String primary;
    public final String secondary;
    public final String success;
    public final String warning;
    public final String danger;
    public final String info;
    /**
     * Called defaultColor because default is a Java keyword.
     */
    public final String defaultColor;

    public ThemeColors(String primary, String secondary, String success, String warning,
                       String danger, String info, String defaultColor) {
        this.primary = primary;
        this.secondary = secondary;
        this.success = success;
        this.warning = warning;
        this.danger = danger;
        this.info = info;
        this.defaultColor = defaultColor;
    }
}
