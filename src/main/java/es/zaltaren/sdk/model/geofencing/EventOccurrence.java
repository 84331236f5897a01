package es.zaltaren.sdk.model.geofencing;

import java.util.Date;

/**
 * One time an event was seen on this device; the server gives it an identifier, and it may then
 * be clicked and converted.
 */
public class EventOccurrence {

    private final String id;
    private final long eventId;
    private final long phoneId;
    private Date whenClicked;
    private Date whenConverted;

    /** A new occurrence, not yet known to the server. */
    public EventOccurrence(long eventId, long phoneId) {
        this(null, eventId, phoneId, null, null);
    }

    public EventOccurrence(String id, long eventId, long phoneId, Date whenClicked, Date whenConverted) {
        this.id = id;
        this.eventId = eventId;
        this.phoneId = phoneId;
        this.whenClicked = whenClicked;
        this.whenConverted = whenConverted;
    }

    /** The server's identifier, null until the server has recorded the occurrence. */
    public String getId() {
        return id;
    }

    public boolean hasId() {
        return id != null;
    }

    public long getEventId() {
        return eventId;
    }

    public long getPhoneId() {
        return phoneId;
    }

    public boolean isClicked() {
        return whenClicked != null;
    }

    public void clickedNow() {
        whenClicked = new Date();
    }

    public Date getWhenClicked() {
        return whenClicked;
    }

    public boolean isConverted() {
        return whenConverted != null;
    }

    public void convertedNow() {
        whenConverted = new Date();
    }

    public Date getWhenConverted() {
        return whenConverted;
    }

    @Override
    public String toString() {
        return "EventOccurrence{id='" + id + "', eventId=" + eventId + ", whenClicked=" + whenClicked
                + ", whenConverted=" + whenConverted + '}';
    }
}
