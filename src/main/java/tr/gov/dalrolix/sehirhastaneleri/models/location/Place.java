/*
 * Plain mutable holder filled through setters; code and name can be read back, and latitude and
 * longitude stay 0.0 until they are set.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

/**
 * A district of a city, with its LocationBox code.
 */
public class Place {

    private String code;
    private String name;
    private double latitude;
    private double longitude;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
