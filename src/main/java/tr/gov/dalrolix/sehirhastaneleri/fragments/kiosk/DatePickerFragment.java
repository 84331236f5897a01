/*
 * Shows a date picker whose start and latest selectable date both come from
 * AppUtils.getTurkeyCalendar, and relays the chosen date to the listener given through
 * setListener. The fragment registers itself as the dialog's OnDateSetListener and only forwards
 * to that field.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class DatePickerFragment extends android.support.v4.app.DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Must be set before the user confirms a date, since onDateSet calls it directly.
     */
    public DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Initially selected date: 1 February 2000, noon
        Calendar calendar = AppUtils.getTurkeyCalendar();

        // Latest selectable date: one day before now
        final Calendar today = AppUtils.getTurkeyCalendar();
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.HOUR_OF_DAY,12);

        calendar.set(Calendar.DATE,1);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.YEAR, 2000);
        // Subtracting one day keeps the time of day, so at 15:00 on the 10th the maximum becomes
        // 15:00 on the 9th.
        today.add(Calendar.DATE,-1);
        int year = calendar.get(Calendar.YEAR);
        // The month is zero-based as Calendar returns it (FEBRUARY is 1), which is what
        // DatePickerDialog expects.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.AppTheme_Datepicker, this, year, month, day);

        DatePicker datePicker = datePickerDialog.getDatePicker();

        datePicker.setMaxDate(today.getTimeInMillis());

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month arrives zero-based and is passed on unchanged.
        listener.onDateSet(view, year, month, day);
    }
}
