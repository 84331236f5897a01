/*
 * Runs the kiosk form that sets a new password for the Subscriber handed to newInstance(), sending
 * that account's session id as the token. submit() checks the password and its confirmation and
 * clears both fields on any failure. Otherwise it starts a PasswordResetTask on the thread pool
 * behind a progress overlay. On success the account is marked ACTIVE and posted with a
 * STARTACTIVITY LoginPageEvent; on error a dialog built from the error code is shown. onPause()
 * cancels a running task without clearing task, and onResume() resubmits it from the current field
 * values.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.PasswordResetTask;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAccountState;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;

public class ResetFragment extends Fragment {

    private final static String TAG = "e";

    private EditText passwordInput;
    private EditText confirmInput;

    private View progressView;
    private View progressContainer;

    /**
     * Set only by newInstance(). submit() and the success callback dereference it, so the fragment
     * must be created through that factory.
     */
    private Subscriber account = null;
    private BaseTask task;

    private Dialog dialog = null;

    public static ResetFragment newInstance(Subscriber account) {

        ResetFragment fragment = new ResetFragment();
        // The account goes straight into the field rather than into the fragment's arguments, so
        // it exists only on this instance.
        fragment.account = account;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_reset, container, false);

        initViews(rootView);

        return rootView;
    }

    /**
     * A task detached by onPause() is submitted again with the current field values. Clearing task first
     * leaves createResetTask nothing to cancel.
     */
    @Override
    public void onResume() {

        super.onResume();

        // A task left without a listener is restarted
        if (task != null && !task.hasListener()) {

            task = null;
            submit();
        }
    }

    /**
     * Closes any dialog, then detaches and cancels a running task. The task field stays set so onResume()
     * can resubmit.
     */
    @Override
    public void onPause() {

        dismissDialog();

        if (task != null) {

            task.clearListener();
            task.cancel(true);
            // Hides the overlay here, since a task with its listener cleared cannot do it through
            // the callback.
            showProgress(false);
        }

        super.onPause();
    }

    private void initViews(View view) {

        progressView = view.findViewById(R.id.progress);
        // The spinner is given a higher Z than the dimming container so it draws on top.
        progressView.setZ(1500);

        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400);

        // init views
        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.imageButton_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back leaves the reset form for sign-in without submitting anything.
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNIN));
            }
        });
        Button resetButton = (Button) view.findViewById(R.id.button_reset);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submit();
            }
        });

        passwordInput = (EditText) view.findViewById(R.id.editTextPassword);
        confirmInput = (EditText) view.findViewById(R.id.editTextPasswordConfirm);
    }

    private void submit() {

        // Reset errors.
        passwordInput.setError(null);
        confirmInput.setError(null);

        // Store values at the time of the reset attempt.
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();

        boolean cancel = false;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!AppUtils.isPasswordValid(password)) {
            passwordInput.setError(getString(R.string.error_password_insufficient));
            cancel = true;
        }

        // Check for a valid confirm password
        if (TextUtils.isEmpty(confirm)) {
            confirmInput.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!password.equals(confirm)) {
            confirmInput.setError(getString(R.string.error_password_not_matched));
            cancel = true;
        }

        if (cancel) {

            // Any failure focuses the password field and empties both inputs, so the pair must be
            // typed again.
            passwordInput.requestFocus();
            passwordInput.setText("");
            confirmInput.setText("");
        } else {

            // The account's session id is sent as the token, together with the password that
            // passed validation.
            task = createResetTask(account.getSessionId(), password);
            showProgress(true);
            ((PasswordResetTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {

        // Fades the dimming container to half opacity, or to transparent, over the platform's
        // short animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Made visible before the fade so hiding animates, and the end listener then sets GONE.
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

    private void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
        // Always dropped, so the next error builds a new dialog.
        dialog = null;
    }

    /**
     * Creates the password reset task, cancelling any running one.
     */
    private PasswordResetTask createResetTask(String token, String password) {

        // Detaches and cancels an earlier request so only the newest callback acts on this
        // fragment.
        if (task != null) {

            task.clearListener();
            task.cancel(true);
        }

        Callback callback = new Callback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {

                task = null;
                // Marks the shared Subscriber ACTIVE before posting it, so the STARTACTIVITY event
                // carries the updated state.
                account.setAccountState(EAccountState.ACTIVE);
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.STARTACTIVITY, account));
            }

            @Override
            public void onError(int code, String reason) {

                // Cleared so onResume() does not resubmit a finished request.
                task = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showProgress(false);
                        dismissDialog();

                        // The error code selects an ErrorInfo whose type, title and message
                        // resources build the dialog.
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);

                        // Not dismissible, so the OK button, which hides the dialog, is the way to
                        // close it.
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

                // The code and reason are also logged under TAG.
                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        return new PasswordResetTask(getActivity(), callback, token, password);
    }
}
