/*
 * Shows the phone number a signup code was sent to, collects a four-digit code typed into four
 * single-character fields, and either verifies it or asks for a new code. Both requests go through
 * pendingTask: submitCode builds a ConfirmationTask and the resend button builds a SignUpTask,
 * each showing the progress overlay and reporting back through a Callback. Each callback clears
 * pendingTask, then syncs the stored language and either opens a dialog or posts a LoginPageEvent.
 * onPause detaches and cancels a running task and onResume sends it again, so this lifecycle order
 * matters. registrationData, token and deviceId come from newInstance and are read when views are
 * bound and when tasks are built.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.ConfirmationTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.SignUpTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;

/**
 * Signup confirmation code verify page
 */
public class ConfirmationFragment extends android.support.v4.app.Fragment {

    private static final String TAG = "a";

    /**
     * Holds the one request in flight. Creating a new task detaches and cancels the previous one,
     * and each callback sets this back to null when it finishes. A non-null value with no listener
     * means the task was detached in onPause().
     */
    private BaseTask pendingTask;
    private View progressView;
    private View progressContainer;
    private EditText codeDigit1;
    private EditText codeDigit2;
    private EditText codeDigit3;
    private EditText codeDigit4;
    private TextView phoneTextView;
    /**
     * Replaced by the subscriber returned from a successful resend, so later verify and resend
     * requests use that response's session id, phone, names and language.
     */
    private Subscriber registrationData = null;
    /**
     * Passed as the first argument of createResendTask, which stores it under "username" when a
     * resend succeeds.
     */
    private String token;
    /**
     * At most one dialog is referenced here; every callback dismisses the previous one before
     * building its own, and onPause dismisses it too.
     */
    private Dialog currentDialog = null;
    private String deviceId;

    /**
     * The values are set straight into fields. data must be non-null, because bindViews reads its
     * phone and both task builders read it.
     */
    public static ConfirmationFragment newInstance(
            Subscriber data,
            String token,
            String deviceId)
    {
        ConfirmationFragment fragment = new ConfirmationFragment();
        fragment.registrationData = data;
        fragment.token = token;
        fragment.deviceId = deviceId;

        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_confirmation, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A task left without a listener was detached in onPause(), so its result was never delivered.
        // It is dropped and sent again: a resend is repeated through the resend button, and any
        // other task is retried through submitCode from the digit fields.
        if (pendingTask != null && !pendingTask.hasListener()) {
            // The type is read before the reference is cleared, since it cannot be checked
            // afterwards.
            boolean resend = pendingTask instanceof SignUpTask;
            pendingTask = null;
            if (resend) {
                // performClick runs the resend listener again, so a new SignUpTask is built from
                // the current registrationData.
                getView().findViewById(R.id.button_resend).performClick();
            } else {
                // submitCode rereads the fields; if they no longer hold four characters in total,
                // it clears them instead of sending.
                submitCode();
            }
        }
    }

    @Override
    public void onPause() {
        dismissDialog();

        // The listener is cleared before cancelling so a late result cannot touch views or
        // dialogs. pendingTask stays non-null on purpose, so onResume() can detect it.
        if (pendingTask != null) {
            pendingTask.clearListener();
            pendingTask.cancel(true);
            // No callback will run for the detached task, so the overlay is hidden here.
            showProgress(false);
        }

        super.onPause();
    }


    private void bindViews(View view) {
        progressView = view.findViewById(R.id.progress);
        // A higher Z than the container (1500 against 1400) keeps the spinner drawn above the
        // dimmed container.
        progressView.setZ(1500f);

        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400f);

        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.imageButton_back);
        buttonBack.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only posts a SIGNIN event; switching pages is left to whatever
                // EventBus subscriber handles LoginPageEvent.
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNIN));
            }
        });

        Button buttonConfirmation = (Button) view.findViewById(R.id.button_confirmation);
        buttonConfirmation.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View View) {
                submitCode();
            }
        });

        Button buttonResend = (Button) view.findViewById(R.id.button_resend);
        buttonResend.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createResendTask cancels any earlier task before returning, so pressing resend
                // twice leaves only the newer request running.
                pendingTask = createResendTask(
                        token,
                        registrationData.getName(),
                        registrationData.getLastname(),
                        registrationData.getLanguage().toString(),
                        registrationData.getPhone(),
                        deviceId);
                showProgress(true);
                ((SignUpTask) pendingTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        phoneTextView = (TextView) view.findViewById(R.id.textViewPhone);
        codeDigit1 = (EditText) view.findViewById(R.id.editTextCode1);
        codeDigit2 = (EditText) view.findViewById(R.id.editTextCode2);
        codeDigit3 = (EditText) view.findViewById(R.id.editTextCode3);
        codeDigit4 = (EditText) view.findViewById(R.id.editTextCode4);

        // Move focus forward when a digit is typed and back when it is cleared
        codeDigit1.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // The first field has no previous field, so it only moves forward.
                if (s.length() > 0) {
                    codeDigit2.requestFocus();
                }
            }
        });

        codeDigit2.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Text dropping to zero characters means the digit was deleted, so focus goes
                // back; any other change moves it forward.
                if (s.length() == 0){
                    codeDigit1.requestFocus();
                } else {
                    codeDigit3.requestFocus();
                }
            }
        });

        codeDigit3.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if (s.length() == 0){
                    codeDigit2.requestFocus();
                } else {
                    codeDigit4.requestFocus();
                }
            }
        });

        codeDigit4.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // The last field only moves back; filling it does not submit, which is left to the
                // confirmation button.
                if (s.length() == 0) {
                    codeDigit3.requestFocus();
                }
            }
        });

        // The TextWatchers do not fire when delete is pressed in a field that is already empty, so
        // these key listeners cover that case. They return false, so the EditText still handles
        // the key. Example: after digit 3 is deleted, focus sits in empty field 3, and pressing
        // delete again moves focus to field 2.
        codeDigit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((event.getKeyCode()==KeyEvent.KEYCODE_DEL) && (codeDigit3.length()==0)){
                    codeDigit2.requestFocus();
                }

                return false;
            }
        });

        codeDigit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((event.getKeyCode()==KeyEvent.KEYCODE_DEL) && (codeDigit4.length()==0)){
                    codeDigit3.requestFocus();
                }

                return false;
            }
        });

        codeDigit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((event.getKeyCode()==KeyEvent.KEYCODE_DEL) && (codeDigit2.length()==0)){
                    codeDigit1.requestFocus();
                }

                return false;
            }
        });

        // Shows the number the code was sent to.
        phoneTextView.setText(registrationData.getPhone());
    }

    private void submitCode(){
        // The four fields are joined in order, so "1","2","3","4" gives "1234".
        String confirmationCode = codeDigit1.getText().toString()
                + codeDigit2.getText().toString()
                + codeDigit3.getText().toString()
                + codeDigit4.getText().toString();

        // Any total other than four characters resets the entry. For example, fields
        // "1","2","","4" give "124" (length 3), so all four are cleared and focus returns to the
        // first field.
        if (confirmationCode.length() != 4){
            codeDigit1.setText("");
            codeDigit2.setText("");
            codeDigit3.setText("");
            codeDigit4.setText("");
            codeDigit1.requestFocus();
            return;
        }

        // The session id comes from registrationData, which a successful resend may already have
        // replaced.
        pendingTask = createVerifyTask(registrationData.getSessionId(), confirmationCode);

        showProgress(true);
        ((ConfirmationTask) pendingTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Spinner visibility changes immediately. When showing, the container is made visible and its
     * alpha moves to 0.5. When hiding, it stays visible while fading to 0 and is removed at the end.
     */
    private void showProgress(final boolean show) {
        // The duration is the platform's short animation time, used for both fading in and fading
        // out.
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The container is made visible before animating, so the fade-in can be seen and a
        // fade-out starts from a shown view.
        progressContainer.setVisibility(View.VISIBLE);
        // setListener replaces any listener left by an earlier call on this view's animator, so
        // the last showProgress call decides the final visibility.
        progressContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 0.5F : 0F).setListener(new
                        AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressContainer.setVisibility(show ?
                                View.VISIBLE : View.GONE);
                    }
                });
    }

    private void dismissDialog(){
        // A dialog already closed with hide() is no longer showing, so only the reference is
        // dropped.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = null;
    }

    /**
     * @param username  is necessary for resend request
     * @return          SignUpTask to resend
     */
    private SignUpTask createResendTask(
            String username,
            String name,
            String lastname,
            String language,
            String phone,
            String deviceId)
    {
        // The listener is cleared before cancelling, so the old callback cannot reset pendingTask
        // or replace the dialog after the new task takes over.
        if (pendingTask != null) {
            pendingTask.clearListener();
            pendingTask.cancel(true);
        }

        Callback<SubscriberResponse> resendCallback = new Callback<SubscriberResponse>() {
            @Override
            public void onSuccess(SubscriberResponse response) {
                // Cleared first so that onResume never reissues a request that has already
                // finished.
                pendingTask = null;

                // A stored "language" preference overrides the response's language; with none
                // stored, the response's language is saved. ELanguage.valueOf needs the stored
                // text to match a constant name exactly.
                SharedPreferences.Editor loginEditor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.app_name), getActivity().getApplicationContext().MODE_PRIVATE).edit();
                String sharedprefLanguage=getActivity().getSharedPreferences(getString(R.string.app_name),getActivity().MODE_PRIVATE).getString("language",null);
                if(sharedprefLanguage!=null) {
                    response.getSubscriber().setLanguage(ELanguage.valueOf(sharedprefLanguage));
                }else {
                    loginEditor.putString("language", response.getSubscriber().getLanguage().toString());
                }

                loginEditor.commit();
                // Saves the first argument under "username"; when called from the resend button,
                // that argument is token.
                AppPreferences.putString("username", username);

                // View and dialog work is posted through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);

                        dismissDialog();
                        currentDialog = new DuoDialog(getActivity(), DuoDialog.DialogType.SUCCESS)
                                .setHeader(getString(R.string.dialog_header_confirmation_resend))
                                .setText(String.format(getResources().getString(R.string.dialog_text_confirmation_resend), registrationData.getPhone()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        // hide() keeps the dialog object, and currentDialog still
                                        // refers to it until the next dismissDialog.
                                        currentDialog.hide();
                                    }
                                });

                        currentDialog.show();
                    }
                });

                // Assigned after the runnable is posted, so the dialog text reads whichever
                // registrationData is set when the runnable runs.
                registrationData = response.getSubscriber();
            }

            @Override
            public void onError(final int code, String reason) {
                pendingTask = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);

                        dismissDialog();

                        // The error code picks an ErrorInfo that supplies the dialog type, title
                        // and message resources; reason is only logged.
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);
                        currentDialog = new DuoDialog(getActivity(), errorInfo.getType())
                                .setHeader(getString(errorInfo.getTitleRes()))
                                .setText(getString(errorInfo.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        currentDialog.hide();
                                    }
                                });

                        currentDialog.show();
                    }
                });

                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        // The task is only built here; the caller starts it on THREAD_POOL_EXECUTOR.
        return new SignUpTask(
                getActivity(),
                resendCallback,
                username,
                name,
                lastname,
                language,
                phone,
                deviceId);
    }

    private ConfirmationTask createVerifyTask(String sessionId, String confirmationCode) {
        // Same detach-then-cancel order as createResendTask, for the same reason.
        if (pendingTask != null) {
            pendingTask.clearListener();
            pendingTask.cancel(true);
        }

        Callback<SubscriberResponse> verifyCallback = new Callback<SubscriberResponse>() {
            @Override
            public void onSuccess(SubscriberResponse response) {
                pendingTask = null;
                // Same language rule as the resend success: a stored preference wins, otherwise
                // the response's language is saved.
                SharedPreferences.Editor loginEditor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.app_name), getActivity().getApplicationContext().MODE_PRIVATE).edit();
                String sharedprefLanguage=getActivity().getSharedPreferences(getString(R.string.app_name),getActivity().MODE_PRIVATE).getString("language",null);
                if(sharedprefLanguage!=null) {
                    response.getSubscriber().setLanguage(ELanguage.valueOf(sharedprefLanguage));
                }else {
                    loginEditor.putString("language", response.getSubscriber().getLanguage().toString());
                }
                loginEditor.commit();

                // Success neither hides the progress overlay nor opens a dialog here; it posts
                // STARTACTIVITY with the confirmed subscriber and leaves the next screen to the
                // event's handler.
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.STARTACTIVITY, response.getSubscriber()));
            }

            @Override
            public void onError(final int code, String reason) {
                pendingTask = null;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(false);

                        dismissDialog();

                        // The same code-to-ErrorInfo mapping as for resend errors.
                        ErrorInfo errorInfo = AppUtils.getLandmarkById(code);
                        currentDialog = new DuoDialog(getActivity(), errorInfo.getType())
                                .setHeader(getString(errorInfo.getTitleRes()))
                                .setText(getString(errorInfo.getMessageRes()))
                                .setPositiveText(getString(R.string.dialog_button_ok))
                                .setDismissible(false)
                                .setPositiveListener(new DuoDialog.ButtonListener() {
                                    @Override
                                    public void onClick() {
                                        currentDialog.hide();
                                    }
                                });

                        currentDialog.show();
                    }
                });

                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        // The code is sent only after submitCode has checked it is exactly four characters.
        return new ConfirmationTask(
                getActivity(),
                verifyCallback,
                sessionId,
                confirmationCode);
    }
}
