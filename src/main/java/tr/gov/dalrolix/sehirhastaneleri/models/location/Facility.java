/*
 * A mutable holder of a pharmacy's text fields, distance and coordinates, with a getter and a
 * setter for each field. Nothing is validated or derived: every getter returns exactly what was
 * last set, and an unset field is null or 0.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

/**
 * A pharmacy found by LocationBox; distance in metres, 0 when unknown.
 */
public class Facility {

    private String name;
    private String district;
    private String phone;
    private String address;
    private String neighborhood;
    /**
     * An int, so a fractional distance must be rounded or truncated before setDistance. A real
     * distance of 0 and an unknown one cannot be told apart.
     */
    private int distance;
    /**
     * The default 0 also stands for a pharmacy whose position was never set.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
