package es.zaltaren.sdk.model.organization;

import es.zaltaren.sdk.model.URL;

/**
 * How an organization presents itself: name, identifier, colours and logo.
 */
public class OrganizationTheme {

    private final String name;
    private final String uuid;
    private final ThemeColors colors;
    private final URL logo;

    public OrganizationTheme(String name, String uuid, ThemeColors colors, URL logo) {
        this.name = name;
        this.uuid = uuid;
        this.colors = colors;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    /** Null when the organization sets no colours. */
    public ThemeColors getColors() {
        return colors;
    }

    /** Null when the organization has no logo. */
    public URL getLogo() {
        return logo;
    }
}
