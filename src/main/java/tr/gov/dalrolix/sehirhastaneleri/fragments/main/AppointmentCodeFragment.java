/*
 * Shows an appointment's check-in codes: a barcode made from its reference and its room value as
 * medula number text. initViews looks up the views once in onCreateView and fills them through
 * updateViews, hiding each part whose value is missing.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Appointment;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class AppointmentCodeFragment extends Fragment {

    /**
     * Set by newInstance or setAppointment; it must be non-null by onCreateView, since updateViews
     * reads it directly.
     */
    private Appointment appointment;

    private ImageView barcodeImage;
    private TextView  medulanoText;

    private View      barcodeTitle;
    private View      medulanoTitle;

    public static AppointmentCodeFragment newInstance(Appointment appointment) {
        AppointmentCodeFragment fragment = new AppointmentCodeFragment();
        fragment.appointment = appointment;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_appointment_code, container, false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {

        barcodeImage = (ImageView) rootView.findViewById(R.id.image_view_barcode);
        medulanoText = (TextView)  rootView.findViewById(R.id.text_view_medulano);

        barcodeTitle = rootView.findViewById(R.id.text_view_title_barcode);
        medulanoTitle = rootView.findViewById(R.id.text_view_title_medulano);

        updateViews();
    }

    /**
     * Only replaces the stored appointment; the views show it the next time onCreateView runs
     * initViews.
     */
    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }


    /**
     * A null reference, or a null bitmap from AppUtils.generateBarcode, hides the barcode title
     * and image; a null room hides the medula number title and text. Nothing here makes a hidden
     * view visible again.
     */
    private void updateViews() {

        if (null != appointment.getReference()) {
            Bitmap bitmap = AppUtils.generateBarcode(appointment.getReference());

            if (null != bitmap) {
                barcodeImage.setImageBitmap(bitmap);
            }
            else {
                barcodeTitle.setVisibility(View.GONE);
                barcodeImage.setVisibility(View.GONE);
            }
        }
        else {
            barcodeTitle.setVisibility(View.GONE);
            barcodeImage.setVisibility(View.GONE);
        }

        if (null != appointment.getRoom()) {
            medulanoText.setText(appointment.getRoom());
        }
        else {
            medulanoText.setVisibility(View.GONE);
            medulanoTitle.setVisibility(View.GONE);
        }
    }
}
