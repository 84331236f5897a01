package tr.gov.dalrolix.sehirhastaneleri.models.location;

/**
 * A city: CityResponse keeps its id, its code (plate number or id) in name and its name in address.
 */
public class Campus {

    private String id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
