/*
 * Runs the kiosk sign-in form. It validates the entered or remembered username and the password,
 * then starts a SignInTask on the thread pool. A success posts a LoginPageEvent on the EventBus,
 * chosen by the subscriber's account state, and a failure shows an error dialog. The task field
 * links the request to the lifecycle: onPause detaches and cancels it but keeps the reference, and
 * onResume reads a held task with no listener as a signal to sign in again. A stored username is
 * shown masked and sent in place of the field text until the user touches that field.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.SignInTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAccountState;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;

public class SignInFragment extends android.support.v4.app.Fragment {

    private static final String TAG = "f";

    private EditText usernameField;
    private EditText passwordField;
    private View progressView;
    private View progressContainer;

    /**
     * The request in flight, or a detached request that onPause left for onResume to restart.
     * Either callback sets it back to null once a result arrives.
     */
    private BaseTask task;
    /**
     * The error dialog currently built, if any. Each error replaces it, and dismissDialog drops
     * it.
     */
    private Dialog dialog = null;
    /**
     * Full username loaded from AppPreferences. While it is non-null it is the value sent, because
     * the field then holds only a masked copy.
     */
    private String savedUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A task whose listener was cleared in onPause() is still held here. Its result would reach no
        // one, so it is dropped and the sign-in is rerun from the current field values.
        if(task != null && !task.hasListener()) {
            task = null;
            attemptSignIn();
        }
    }

    @Override
    public void onPause() {
        dismissDialog();
        // The listener is cleared before cancelling so that a result already on its way cannot
        // touch this fragment. task stays non-null so that onResume() knows to restart it.
        if(task!=null) {
            task.clearListener();
            task.cancel(true);
            showProgress(false);
        }
        super.onPause();
    }


    private void initViews(View view) {
        progressView = view.findViewById(R.id.progress);
        // The spinner is raised above the dimming container (1500 over 1400), so it draws on top
        // of the overlay and of the form beneath it.
        progressView.setZ(1500f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400f);

        Button signinButton = view.findViewById(R.id.button_signin);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignIn();
            }
        });

        Button reminderButton = view.findViewById(R.id.button_reminder);
        reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page is changed here. The event is only posted for an EventBus subscriber to
                // act on, as with the back button below.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.REMINDER));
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
        passwordField = view.findViewById(R.id.editTextPassword);

        usernameField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch on a masked field clears both the remembered name and the text,
                // so the user types a full username that attemptSignIn then reads from the field.
                // Returning false leaves the touch unconsumed, so normal focus and cursor handling
                // still runs.
                if (savedUsername != null) {
                    savedUsername = null;
                    usernameField.setText("");
                }

                return false;
            }
        });

        // A username is stored after any successful sign-in. With one present, the form opens
        // masked with focus on the password; for example, a stored 12345678901 is shown as
        // 1*********1.
        String username = AppPreferences.getString("username", null);
        if (username != null) {
            savedUsername = username;
            // Show only the first and last characters of the stored username
            usernameField.setText(savedUsername.charAt(0) + "*********" + savedUsername.charAt(savedUsername.length() - 1));
            passwordField.requestFocus();
        } else {
            usernameField.requestFocus();
        }
    }

    /**
     * Clears old errors, checks both fields, and starts a request only if nothing failed. The
     * password is checked before the username, so when both fail, the username field, set last,
     * gets focus.
     */
    private void attemptSignIn() {
        usernameField.setError(null);
        passwordField.setError(null);

        String tckn = usernameField.getText().toString();
        // The field shows only the masked text, so the remembered full value is validated and sent
        // instead.
        if (savedUsername != null) {
            tckn = savedUsername;
        }
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        }

        if (TextUtils.isEmpty(tckn)) {
            usernameField.setError(getString(R.string.error_field_required));
            focusView = usernameField;
            cancel = true;
        } else if (!AppUtils.isPhoneValid(tckn)) {
            usernameField.setError(getString(R.string.error_invalid_tckn));
            focusView = usernameField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            // createSignInTask also detaches and cancels any older task, so only the newest
            // request can report back.
            task = createSignInTask(tckn, password);
            ((SignInTask) task).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * On show, the overlay is made visible and its alpha moves to 0.5. On hide, it stays visible
     * while fading to 0, then goes GONE. setListener replaces the previous call's listener, so the
     * latest call decides the final visibility.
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
        // The reference is cleared even when the dialog was already hidden, so the next error
        // always builds a fresh dialog.
        dialog = null;
    }

    /**
     * Builds the task together with its callback. The callback captures username and password so
     * they can be stored and forwarded after a success.
     */
    private SignInTask createSignInTask(String username, String password) {

        if (task != null) {
            task.clearListener();
            task.cancel(true);
        }

        Callback<SubscriberResponse> taskListener = new Callback<SubscriberResponse>() {
            @Override
            public void onSuccess(SubscriberResponse object) {
                // No request is in flight now, so onResume() will not restart anything.
                task = null;

                // A language already saved in the app's private preferences wins: it is written
                // onto the subscriber. Otherwise the server's language is saved with commit, which
                // writes synchronously, so the next sign-in takes the first branch.
                String language = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE )
                        .getString("language", null);

                if(language != null) {
                    object.getSubscriber().setLanguage(ELanguage.valueOf(language));
                } else {
                    SharedPreferences.Editor editor = getActivity().getApplicationContext().
                            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                    editor.putString("language", object.getSubscriber().getLanguage().toString());
                    editor.commit();
                }

                // Saved so the next opening of this form shows the name masked and reuses it.
                AppPreferences.putString("username", username);

                // EXPIRED and DELETED post no event, so no page change follows for those states;
                // the progress is hidden so the sign-in form can be used again.
                if (EAccountState.ACTIVE.equals(object.getSubscriber().getAccountState())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.STARTACTIVITY, object.getSubscriber()));

                } else if (EAccountState.PENDING.equals(object.getSubscriber().getAccountState())) {
                    // Only the PENDING page also receives the username and password.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.CONFIRMATION, object.getSubscriber(), username, password));

                } else if (EAccountState.PASSCHANGED.equals(object.getSubscriber().getAccountState())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.RESET, object.getSubscriber()));

                } else if (EAccountState.EXPIRED.equals(object.getSubscriber().getAccountState())) {
                    showProgress(false);
                } else if (EAccountState.DELETED.equals(object.getSubscriber().getAccountState())) {
                    showProgress(false);
                }
            }

            @Override
            public void onError(final int code, final String response) {
                // Cleared first so onResume will not restart a request that has already failed.
                task = null;

                // The dialog and overlay work is posted to the main thread, since views may be
                // touched only there.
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
                                        // The dialog is not dismissible, so this button is the way
                                        // out. It only hides the dialog, and the reference stays
                                        // until the next error or onPause calls dismissDialog.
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
        return new SignInTask(getActivity(), taskListener , username, password);
    }

}
