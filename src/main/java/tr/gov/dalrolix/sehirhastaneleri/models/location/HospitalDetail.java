/*
 * A mutable holder of a hospital's identifying, contact and location fields. Some are write-only
 * in this class: id, phone, fax and working hours have setters but no getters. The others are
 * returned exactly as set, so null or 0 means the parser never set them.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

/**
 * A hospital as HospitalResponse fills it (see there for which JSON key lands in which field).
 */
public class HospitalDetail {

    /**
     * Set through setId but never read by this class.
     */
    private String id;
    private String code;
    private String name;
    private String website;
    /**
     * Phone, fax and working hours have only setters; their values cannot be read back through
     * this class.
     */
    private String phone;
    private String district;
    private String neighborhood;
    private String fax;
    private String workingHours;
    private String address;
    /**
     * Defaults to 0, like longitude, when the response gave no coordinates.
     */
    private double latitude;
    private double longitude;

    public void setId(String id) {
        this.id = id;
    }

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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
