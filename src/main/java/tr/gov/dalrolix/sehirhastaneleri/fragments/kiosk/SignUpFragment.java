/*
 * Runs the kiosk sign-up form. It validates six fields, normalises the phone number, and sends
 * them with the language given at creation through a SignUpTask on the thread pool. On success it
 * stores the language and username and posts a CONFIRMATION LoginPageEvent carrying the
 * credentials. On failure it hides the progress overlay and shows an error dialog chosen by the
 * error code. The task field ties the request to the lifecycle: onPause detaches and cancels it
 * but keeps it, and onResume reruns the sign-up when it finds such a detached task.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.SignUpTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;

public class SignUpFragment extends android.support.v4.app.Fragment {

    private static final String TAG = "g";

    /**
     * Set only by newInstance. Its toString is sent with the request as the chosen language.
     */
    private ELanguage language;
    private EditText usernameField;
    private EditText nameField;
    private EditText lastnameField;
    private EditText phoneField;
    private EditText passwordField;
    private EditText passwordAgainField;
    private View progressView;
    private View progressContainer;

    private Dialog dialog = null;

    /**
     * The request in flight, or a detached one left by onPause for onResume to restart. Either
     * callback sets it to null when a result arrives.
     */
    private BaseTask task;

    public static SignUpFragment newInstance(ELanguage language) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.language = language;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A task whose listener was cleared in onPause() is dropped, and the sign-up is rerun from the
        // current field values.
        if(task != null && !task.hasListener()) {
            task = null;
            attemptSignUp();
        }
    }

    @Override
    public void onPause() {
        dismissDialog();
        // The listener is cleared before cancelling so no late result reaches this fragment. task
        // stays non-null so that onResume() restarts it.
        if (task != null) {
            task.clearListener();
            task.cancel(true);
            showProgress(false);
        }
        super.onPause();
    }

    private void initViews(View view) {
        progressView = view.findViewById(R.id.progress);
        progressView.setZ(1500f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400f);
        // The form content sits at Z 0, below the dimming container (1400) and the spinner (1500),
        // so the overlay draws over it.
        View contextContainer = view.findViewById(R.id.container_context);
        contextContainer.setZ(0f);

        Button signinButton = view.findViewById(R.id.button_signup);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignUp();
            }
        });

        ImageButton backButton = view.findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.WELCOME));
            }
        });

        usernameField = view.findViewById(R.id.editTextUsername);
        // Focus starts on the username, the first field that attemptSignUp checks.
        usernameField.requestFocus();
        nameField = view.findViewById(R.id.editTextName);
        lastnameField = view.findViewById(R.id.editTextLastname);
        phoneField = view.findViewById(R.id.editTextPhone);
        passwordField = view.findViewById(R.id.editTextPassword);
        passwordAgainField = view.findViewById(R.id.editTextPassword_again);
    }

    /**
     * On show, the overlay is made visible and fades to 0.5. On hide, it fades to 0 while
     * visible, then goes GONE. The latest call's listener decides the final visibility.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime).alpha(show ? 0.5f : 0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Clears all six errors, then validates each field in form order so every error shows at once.
     * Focus goes to the last failing field; for example, if name and password both fail, the
     * password field is focused.
     */
    private void attemptSignUp() {
        usernameField.setError(null);
        nameField.setError(null);
        lastnameField.setError(null);
        phoneField.setError(null);
        passwordField.setError(null);
        passwordAgainField.setError(null);

        String tckn = usernameField.getText().toString();
        String name = nameField.getText().toString();
        String lastname = lastnameField.getText().toString();
        // Every plus sign is stripped before validation; for example, +905551234567 becomes
        // 905551234567.
        String phone = phoneField.getText().toString().replace("+","");
        String password = passwordField.getText().toString();
        String passwordAgain = passwordAgainField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(tckn)) {
            usernameField.setError(getString(R.string.error_field_required));
            focusView = usernameField;
            cancel = true;
        } else if (!AppUtils.isPhoneValid(tckn)) {
            usernameField.setError(getString(R.string.error_invalid_tckn));
            focusView = usernameField;
            cancel = true;
        }

        if (TextUtils.isEmpty(name)) {
            nameField.setError(getString(R.string.error_field_required));
            focusView = nameField;
            cancel = true;
        } else if (!AppUtils.isNameValid(name)) {
            nameField.setError(getString(R.string.error_invalid_field));
            focusView = nameField;
            cancel = true;
        }

        if (TextUtils.isEmpty(lastname)) {
            lastnameField.setError(getString(R.string.error_field_required));
            focusView = lastnameField;
            cancel = true;
        } else if (!AppUtils.isNameValid(lastname)) {
            lastnameField.setError(getString(R.string.error_invalid_field));
            focusView = lastnameField;
            cancel = true;
        }

        if (TextUtils.isEmpty(phone)) {
            phoneField.setError(getString(R.string.error_field_required));
            focusView = phoneField;
            cancel = true;
        } else if (!AppUtils.isNumericCodeValid(phone)) {
            phoneField.setError(getString(R.string.error_invalid_field));
            focusView = phoneField;
            cancel = true;
        } else if (phone.length() == 10) {
            // Complete the number with the country code 90
            phone = "90" + phone;
        } else if (phone.length() == 11) {
            // An 11-digit number gets 9 in front, so 05551234567 becomes 905551234567. That is the
            // same result the 10-digit branch gives for 5551234567. Any other length that passes
            // isNumericCodeValid is sent as is.
            phone = "9" + phone;
        }

        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (!AppUtils.isPasswordValid(password)) {
            passwordField.setError(getString(R.string.error_password_insufficient));
            focusView = passwordField;
            cancel = true;
        }

        if (TextUtils.isEmpty(passwordAgain)) {
            passwordAgainField.setError(getString(R.string.error_field_required));
            focusView = passwordAgainField;
            cancel = true;
        } else if (!password.equals(passwordAgain)) {
            // A mismatch is reported even when the first password was empty or too weak, so both
            // password fields can show errors together.
            passwordAgainField.setError(getString(R.string.error_password_not_matched));
            focusView = passwordAgainField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {

            // The task is built before the overlay shows. createSignUpTask detaches and cancels
            // any earlier task, so only this one reports back.
            task = createSignUpTask(tckn, name, lastname, language.toString(), phone, password);
            showProgress(true);
            ((SignUpTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds the task and its callback. The callback keeps username and password so it can store
     * and forward them after a success.
     */
    private SignUpTask createSignUpTask(String username, String name, String lastname, String language, String phone, String password) {

        if (task != null) {
            task.clearListener();
            task.cancel(true);
        }

        Callback<SubscriberResponse> taskListener = new Callback<SubscriberResponse>() {
            @Override
            public void onSuccess(final SubscriberResponse object) {
                // No request is in flight now, so onResume() will not rerun the sign-up.
                task = null;

                // One editor serves the whole success path and is committed once, whether or not
                // the language was added to it.
                SharedPreferences.Editor editor = getActivity().getApplicationContext().
                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();

                String language = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE )
                        .getString("language", null);

                // A saved language overrides the server's on the subscriber. If none is saved, the
                // server's value is stored, so later sign-ins and sign-ups reuse it.
                if(language != null) {
                    object.getSubscriber().setLanguage(ELanguage.valueOf(language));
                } else {
                    editor.putString("language", object.getSubscriber().getLanguage().toString());
                }

                editor.commit();

                // Stored under the same key the sign-in form reads, so that form later opens with
                // this username masked.
                AppPreferences.putString("username", username);
                // Every successful sign-up goes to the confirmation page with the credentials,
                // with no check of the account state.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent( LoginPageEvent.LoginPages.CONFIRMATION, object.getSubscriber(), username, password));
            }

            @Override
            public void onError(final int code, final String response) {
                // Cleared so onResume will not repeat a sign-up that has already failed.
                task = null;

                // The overlay and dialog work is posted to the main thread, where views must be
                // touched.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);
                        dismissDialog();

                        // The error code selects the dialog type, title and message through
                        // getLandmarkById.
                        final ErrorInfo info = AppUtils.getLandmarkById(code);
                        dialog = new DuoDialog(getActivity(), info.getType())
                                .setHeader(getString(info.getTitleRes()))
                                .setText(getString(info.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        // Only hides the dialog. The reference stays until the
                                        // next error or onPause calls dismissDialog.
                                        dialog.hide();
                                    }
                                });
                        dialog.show();
                    }
                });

                // Debug log of the error code and the raw response.
                Log.d(TAG, "code : " + code + ", reason : " + response);
            }
        };
        return new SignUpTask(getActivity(), taskListener, username, name, lastname, language, phone, password);
    }
}
