/*
 * Builds a list of Appointment objects from an API JSON response. The ApiResponse constructor runs
 * first and supplies getStatus(). Only when that status is 0 is the "appointments" array read,
 * giving one Appointment per element in array order. Any JSON error, such as a missing key, is
 * rethrown unchanged through sneakyThrow, so the constructor needs no throws clause.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAppointmentState;

public class AppointmentsResponse extends ApiResponse {
    private List<Appointment> appointments;

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public AppointmentsResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        try {
            // The list is created before the status check, so getAppointments never returns null
            // after construction; for a non-zero status it is simply empty.
            setAppointments(Collections.synchronizedList(new ArrayList<Appointment>(0)));

            if (getStatus() == 0) {
                // getJSONArray throws if the key is missing or not an array, so a status-0
                // response must contain it.
                JSONArray array = jsonResponse.getJSONArray("appointments");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Appointment appointment = new Appointment();
                    // Every key read for an element must be present; a single absent key throws
                    // and fails the whole response, not just that entry.
                    appointment.setId(object.getString("id"));
                    appointment.setTitle(object.getString("appointmentId"));
                    // checkinStatus is used as an index into the enum constants: 0 maps to the
                    // first declared constant, and any value outside 0 to count-1 throws
                    // ArrayIndexOutOfBoundsException.
                    appointment.setState(EAppointmentState.values()[object.getInt("checkinStatus")]);
                    appointment.setDepartment(object.getString("hospitalName"));
                    appointment.setDoctor(object.getString("departmentName"));
                    appointment.setDate(object.getString("buildingIdentifier"));
                    appointment.setNotes(object.getString("roomId"));
                    appointment.setTime(object.getString("venueId"));
                    appointment.setHospital(object.getString("doctorFullName"));
                    appointment.setTimestamp(object.getLong("appointmentTime"));
                    appointment.setLatitude(object.getDouble("hospitalLatitude"));
                    appointment.setLongitude(object.getDouble("hospitalLongitude"));
                    appointment.setRoom(object.getString("medulaNo"));
                    appointment.setReference(object.getString("receptionNo"));
                    appointments.add(appointment);
                }
            }

        } catch (Throwable _throw) {
            throw sneakyThrow(_throw);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
