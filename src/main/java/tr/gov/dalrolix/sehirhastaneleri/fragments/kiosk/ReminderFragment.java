/*
 * Runs a kiosk password-reminder form. The user enters an identity value and either a phone number
 * or an email address, chosen with two toggle buttons that set contactType and swap which field is
 * visible. submit() validates the inputs and normalizes a phone number. It then starts a
 * RemindTask on the thread pool, keeps it in task and shows the progress overlay. The task's
 * callback clears task and either posts a LoginPageEvent back to sign-in or shows an error dialog.
 * onPause() detaches and cancels a running task but leaves the field set, and onResume() treats a
 * task without a listener as interrupted and calls submit() again.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.RemindTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EContactType;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;

public class ReminderFragment extends Fragment {

    private final static String TAG = "d";

    private EditText usernameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private TextView infoText;
    private Button phoneButton;
    private Button mailButton;

    private View progressView;
    private View progressContainer;

    /**
     * The request in flight, or null. A non-null task with no listener means onPause() interrupted
     * it, and the callback sets it back to null once the request ends.
     */
    private BaseTask task;

    /**
     * Starts as SMS, so until the mail button is pressed submit() reads and validates the phone
     * field.
     */
    private EContactType contactType = EContactType.SMS;
    /**
     * The error dialog currently shown, if any. It is replaced on each error and cleared by
     * dismissDialog().
     */
    private Dialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_reminder, container, false);

        initViews(rootView);

        return rootView;
    }

    /**
     * A task detached from its listener by onPause() is submitted again, using whatever the fields hold
     * now.
     */
    @Override
    public void onResume() {

        super.onResume();

        // A task left without a listener is restarted
        if (task != null && !task.hasListener()) {

            // Cleared first so createReminderTask() finds nothing to cancel. If validation now
            // fails, task stays null and a later resume tries no restart.
            task = null;
            submit();
        }
    }

    /**
     * Closes any dialog, then detaches and cancels a running task. The task field stays set, which
     * is the state onResume() checks before resubmitting.
     */
    @Override
    public void onPause() {

        dismissDialog();

        if (task != null) {

            task.clearListener();
            task.cancel(true);
            // Hides the overlay here, since with its listener cleared the task cannot hide it
            // through the callback.
            showProgress(false);
        }

        super.onPause();
    }

    private void initViews(View view) {

        progressView = view.findViewById(R.id.progress);
        // The spinner sits above the dimming container (1500 over 1400), so it is drawn on top
        // while both are visible.
        progressView.setZ(1500);

        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        // init views
        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.imageButton_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back returns to sign-in by posting an event rather than switching pages from
                // this fragment.
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNIN));
            }
        });

        usernameInput = (EditText) view.findViewById(R.id.editTextUsername);
        emailInput = (EditText) view.findViewById(R.id.editTextEmail);
        phoneInput = (EditText) view.findViewById(R.id.editTextPhone);
        infoText = (TextView) view.findViewById(R.id.textView_info);
        phoneButton = (Button) view.findViewById(R.id.button_phone);
        mailButton = (Button) view.findViewById(R.id.button_mail);

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each toggle sets contactType, swaps which button looks selected, shows only its
                // matching input and updates the hint text; submit() then reads only the field for
                // the chosen type.
                contactType = EContactType.SMS;
                phoneButton.setBackgroundResource(R.drawable.shape_button_slim_left_full);
                mailButton.setBackgroundResource(R.drawable.shape_button_slim_right);
                phoneButton.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolor));
                mailButton.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorprimary));

                phoneInput.setVisibility(View.VISIBLE);
                emailInput.setVisibility(View.GONE);
                infoText.setText(getString(R.string.info_text_reminder_viaphone));
            }
        });
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactType = EContactType.EMAIL;
                phoneButton.setBackgroundResource(R.drawable.shape_button_slim_left);
                mailButton.setBackgroundResource(R.drawable.shape_button_slim_right_full);
                phoneButton.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorprimary));
                mailButton.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolor));

                phoneInput.setVisibility(View.GONE);
                emailInput.setVisibility(View.VISIBLE);
                infoText.setText(getString(R.string.info_text_reminder_viamail));
            }
        });

        Button remindButton = (Button) view.findViewById(R.id.button_reminder);

        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submit();
            }
        });
    }

    private void submit() {
        // Reset errors.
        usernameInput.setError(null);
        phoneInput.setError(null);
        emailInput.setError(null);

        // Store values at the time of the reminder
        View focusView = null;
        // contact stays null unless contactType is SMS or EMAIL, and the final check before
        // starting the task relies on that.
        String username, contact = null;
        boolean cancel = false;

        username = usernameInput.getText().toString();

        // Tck validation
        if (TextUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.error_field_required));
            focusView = usernameInput;
            cancel = true;
        } else if (!AppUtils.isPhoneValid(username)) {
            usernameInput.setError(getString(R.string.error_invalid_tckn));
            focusView = usernameInput;
            cancel = true;
        }

        // Contact (Mail or Phone) validation
        if (EContactType.SMS.equals(contactType)) {

            // Check phone number
            contact = phoneInput.getText().toString();

            if (TextUtils.isEmpty(contact)) {
                phoneInput.setError(getString(R.string.error_field_required));
                focusView = phoneInput;
                cancel = true;
            } else {

                // Removes every plus sign before the numeric check, so an entry typed with a
                // leading + is judged on its digits alone.
                contact = contact.replace("+", "");

                if (!AppUtils.isNumericCodeValid(contact)) {
                    phoneInput.setError(getString(R.string.error_invalid_field));
                    focusView = phoneInput;
                    cancel = true;
                } else if(contact.length() == 10) {
                    contact = "90" + contact;
                } else if(contact.length() == 11) {
                    contact = "9" + contact;
                }
            }
        } else if (EContactType.EMAIL.equals(contactType)) {

            // Check email
            contact = emailInput.getText().toString();

            if (TextUtils.isEmpty(contact)) {
                emailInput.setError(getString(R.string.error_field_required));
                focusView = emailInput;
                cancel = true;
            } else if (!AppUtils.isEmailValid(contact)) {
                emailInput.setError(getString(R.string.error_invalid_field));
                focusView = emailInput;
                cancel = true;
            }
        }

        // Check for error
        if (cancel) {

            // focusView is non-null here because every branch that sets cancel also sets it.
            focusView.requestFocus();
        } else if (contact != null) {

            // Only valid input reaches here. The task is stored before it runs so onPause() can
            // find and cancel it, and contactType is passed in its string form.
            task = createReminderTask(username, contact, contactType.toString());
            showProgress(true);
            ((RemindTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {

        // Fades the dimming container to half opacity, or to transparent, over the platform's
        // short animation time; the spinner's visibility switches at once.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The container is made visible first so a fade-out can be seen. The end listener then
        // sets it GONE when hiding, so it stops covering the form.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 0.5f : 0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }


    /**
     * Reminder  task used to remind the password.
     */
    private RemindTask createReminderTask(String username, String contact, String method) {

        // A pending request is detached and cancelled before a new one is built, so only the
        // newest callback acts on this fragment; repeated taps on the remind button restart the
        // request.
        if (task != null) {

            task.clearListener();
            task.cancel(true);
        }

        Callback callback = new Callback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {

                // Clears task so onResume() will not resend the request, then returns to sign-in.
                task = null;
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNIN));
            }

            @Override
            public void onError(int code, String reason) {

                // Cleared so onResume() does not resubmit a request that has already finished.
                task = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showProgress(false);
                        dismissDialog();

                        // The error code selects an ErrorInfo whose type, title and message
                        // resources build the dialog.
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);

                        // With setDismissible(false) the OK button is the way to close the dialog,
                        // and its listener hides it.
                        dialog = new DuoDialog(getActivity(), errorInfo.getType())
                                .setHeader(getString(errorInfo.getTitleRes()))
                                .setText(getString(errorInfo.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {

                                    @Override
                                    public void onClick() {

                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });

                // The code and reason are also logged under TAG alongside the dialog.
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        return new RemindTask(getActivity(), callback, username, contact, method);
    }

    /**
     * Dismisses only a dialog still on screen, but always drops the reference so the next error
     * creates a fresh one.
     */
    private void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
        dialog = null;
    }
}
