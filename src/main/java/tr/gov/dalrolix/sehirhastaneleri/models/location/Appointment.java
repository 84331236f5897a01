/*
 * A mutable holder filled field by field through setters. Two fields are reused for location data:
 * date carries the building identifier, and notes and time carry POI identifiers.
 * getBuildingIdentifier and getPoiIdentifier read those fields, so the location lookups depend on
 * how the response parser fills them.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentState;

/**
 * An appointment as the medrics service lists it. AppointmentsResponse fills the fields from
 * the JSON keys noted there (date holds the building identifier, notes the room and time the venue).
 */
public class Appointment {

    /**
     * Written through setId, but this class has no getter for it.
     */
    private String id;
    private String title;
    private String department;
    private String doctor;
    private String hospital;
    /**
     * Holds the building identifier, so getDate and getBuildingIdentifier return the same value.
     */
    private String date;
    /**
     * May hold the literal text "null"; getPoiIdentifier treats that like an empty value.
     */
    private String notes;
    private String time;
    private String room;
    private String reference;
    private EAppointmentState state;
    /**
     * A long number; its unit is not set by this class.
     */
    private long timestamp;
    private double latitude;
    private double longitude;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public EAppointmentState getState() {
        return state;
    }

    public void setState(EAppointmentState state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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

    /**
     * The building of the appointment, kept in date.
     */
    public String getBuildingIdentifier() {
        return date;
    }

    /**
     * The room POI when notes holds one, else the venue POI in time, as the appointment card sends.
     */
    public String getPoiIdentifier() {
        // For example, notes "R12" and time "V3" give "R12". Notes of null, "" or "null" give
        // "V3", which may itself be null.
        return (notes != null && !notes.isEmpty() && !"null".equals(notes)) ? notes : time;
    }
}
