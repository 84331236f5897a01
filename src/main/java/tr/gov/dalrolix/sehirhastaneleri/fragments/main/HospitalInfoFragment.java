/*
 * Shows one place's name, address and phone number, with a detail button whose click runs the
 * Action passed to newInstance. Tapping the phone number first checks the CALL_PHONE permission.
 * If it is missing, only a permission request is raised. Otherwise a yes/no DuoDialog asks for
 * confirmation, and a yes starts a direct call to the stored number. The pharmacy flag picks
 * between the pharmacy and hospital strings for the dialog texts and the button label. The dialog
 * field is shared by the click handler, onPause and dismissDialog, and any earlier dialog is
 * dismissed before a new one is built.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Action;

public class HospitalInfoFragment extends Fragment {
    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private Button detailButton;

    private Action actionCallback;

    private Dialog dialog = null;

    private String name;
    private String address;
    private String phone;

    private boolean pharmacy;

    /**
     * Values are stored straight into fields rather than an arguments Bundle, and initViews reads
     * them when onCreateView builds the view.
     */
    public static HospitalInfoFragment newInstance(String name, String address, String phone,
                                                   Action actionCallback, boolean pharmacy) {
        HospitalInfoFragment fragment = new HospitalInfoFragment();
        fragment.name = name;
        fragment.address = address;
        fragment.phone = phone;
        fragment.pharmacy = pharmacy;
        fragment.actionCallback = actionCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.textview_name);
        addressView = (TextView) rootView.findViewById(R.id.textview_address);
        phoneView = (TextView) rootView.findViewById(R.id.textview_phone);
        detailButton = (Button) rootView.findViewById(R.id.button_detail);

        // The strings from newInstance are shown unchanged; null values are passed to setText as
        // they are.
        nameView.setText(name);
        addressView.setText(address);
        phoneView.setText(phone);

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked before any dialog, so without CALL_PHONE the user sees
                // only the system request. The request code 4 is what the activity's
                // onRequestPermissionsResult receives.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 4);
                } else {
                    // A dialog still showing from an earlier tap is dismissed and the field is
                    // cleared before a new one is assigned, so a quick second tap does not stack
                    // dialogs.
                    dismissDialog();

                    String title;
                    String text;

                    if (pharmacy) {
                        title = getString(R.string.dialog_header_callpharmacy);
                        text = getString(R.string.dialog_text_callpharmacy);
                    } else {
                        title = getString(R.string.dialog_header_callhospital);
                        text = getString(R.string.dialog_text_callhospital);
                    }

                    dialog = new DuoDialog(getActivity(), DuoDialog.DialogType.QUESTION)
                            .setHeader(title)
                            .setText(text)
                            .setPositiveText(getString(R.string.dialog_button_yes))
                            .setNegativeText(getString(R.string.dialog_button_no))
                            .setPositiveListener(new DuoDialog.ButtonListener() {
                                @Override
                                public void onClick() {
                                    dialog.hide();

                                    // The permission is checked again at confirmation time because
                                    // it can be revoked while the dialog is open. ACTION_CALL
                                    // places the call without going through the dialer screen and
                                    // throws a SecurityException if the permission is missing.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 4);
                                    } else {
                                        // The phone string is appended to "tel:" as is, so "0312
                                        // 000 00 00" becomes the URI "tel:0312 000 00 00".
                                        getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                                    }
                                }
                            })
                            .setNegativeListener(new DuoDialog.ButtonListener() {
                                @Override
                                public void onClick() {
                                    dialog.hide();
                                }
                            });
                    dialog.show();
                }
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newInstance must receive a non-null Action, because it is called here without a
                // check.
                actionCallback.perform();
            }
        });

        if (pharmacy) {
            detailButton.setText(getString(R.string.button_text_pharmacy_detail));
        } else {
            detailButton.setText(getString(R.string.button_text_hospital_detail));
        }
    }

    @Override
    public void onPause() {
        // The dialog is closed before pausing so that it does not outlive the visible fragment;
        // the field stays null until the phone is tapped again.
        dismissDialog();
        super.onPause();
    }

    /**
     * This can be called any number of times: a null or hidden dialog is skipped, and the field is
     * cleared in every case.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
