/*
 * A plain mutable holder of four strings. Name, url and description have getters; code is
 * write-only here.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

/**
 * An announcement entry: name, description and a link.
 */
public class Department {

    /**
     * Set through setCode but never read by this class.
     */
    private String code;
    private String name;
    private String url;
    private String description;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
