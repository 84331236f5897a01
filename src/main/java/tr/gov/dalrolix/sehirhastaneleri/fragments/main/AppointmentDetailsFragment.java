/*
 * Displays one appointment. newInstance stores the appointment on a new fragment, and each time
 * the view is inflated, bindViews copies three of its text fields into labels of the details
 * layout.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;

public class AppointmentDetailsFragment extends Fragment {

  /**
   * Assigned only by newInstance and read in bindViews, so a fragment made with the plain
   * constructor reaches onCreateView with this still null.
   */
  Appointment appointment;

  // Creates the fragment for the given appointment
  public static AppointmentDetailsFragment newInstance(Appointment appointment)
  {
    AppointmentDetailsFragment fragment = new AppointmentDetailsFragment();
    fragment.appointment = appointment;
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    View view = layoutInflater.inflate(R.layout.fragment_appointment_details, container, false);

    bindViews(view);
    return view;
  }

  /**
   * Runs on every onCreateView, so the labels are refilled from the same stored appointment
   * whenever the view is recreated.
   */
  private void bindViews(View view) {
    TextView hospitalNameTextView = (TextView) view.findViewById(R.id.text_view_hospital_name);
    TextView doctorNameTextView = (TextView) view.findViewById(R.id.text_view_doctor_name);
    TextView departmentNameTextView = (TextView) view.findViewById(R.id.text_view_department_name);

    hospitalNameTextView.setText(appointment.getDepartment());
    doctorNameTextView.setText(appointment.getHospital());
    departmentNameTextView.setText(appointment.getDoctor());
  }
}
