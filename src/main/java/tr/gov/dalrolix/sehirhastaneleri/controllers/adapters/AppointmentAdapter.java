/*
 * Shows appointments as RecyclerView rows with three text fields plus a date and a time, both
 * formatted from the appointment's timestamp. The constructor builds both formatters once, and
 * every bind reuses them. Both are fixed to GMT, so the shown values do not move with the device's
 * time zone. Holders cache five text views per inflated row, and binding copies the fields of the
 * appointment at the requested position into them.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;

public class AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Appointment> appointments;
    /**
     * Pattern "dd MMMM yyyy" gives a two-digit day, the full month name and a four-digit year. The
     * month name follows the locale passed to the constructor.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Pattern "HH:mm" is 24-hour time, so a timestamp at half past two in the afternoon GMT shows
     * as 14:30. No locale is passed, so the default locale applies.
     */
    private SimpleDateFormat timeFormat;

    public AppointmentAdapter(List<Appointment> appointments, Locale locale) {
        this.appointments = appointments;
        this.dateFormat = new SimpleDateFormat("dd MMMM yyyy", locale);
        // Fixing the zone means a timestamp at 12:00 GMT shows 12:00 even on a device set to
        // GMT+3. Without this, the date could also roll over near midnight.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout and set the view holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_appointment, parent, false);
        return new AppointmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppointmentViewHolder appointmentHolder = (AppointmentViewHolder) holder;
        Appointment appointment = appointments.get(position);

        // A null entry skips binding, so a recycled row keeps the text of its previous position.
        if (appointment != null) {
            appointmentHolder.hospitalNameView.setText(appointment.getDepartment());
            appointmentHolder.departmentNameView.setText(appointment.getDoctor());
            appointmentHolder.doctorNameView.setText(appointment.getHospital());
            // The date and the time both come from the same getTimestamp value, formatted through
            // the two GMT formatters.
            appointmentHolder.dateView.setText(dateFormat.format(appointment.getTimestamp()));
            appointmentHolder.timeView.setText(timeFormat.format(appointment.getTimestamp()));
        }
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public TextView hospitalNameView;
        public TextView departmentNameView;
        public TextView doctorNameView;
        public TextView dateView;
        public TextView timeView;

        public AppointmentViewHolder(View view) {
            super(view);

            hospitalNameView = (TextView) view.findViewById(R.id.textView_hospitalname);
            departmentNameView = (TextView) view.findViewById(R.id.textView_departmentname);
            doctorNameView = (TextView) view.findViewById(R.id.textView_doctorname);
            dateView = (TextView) view.findViewById(R.id.textView_date);
            timeView = (TextView) view.findViewById(R.id.textView_time);
        }
    }
}
