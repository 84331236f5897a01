/*
 * Edits a subscriber profile: fills the form from the given Subscriber, checks the input, and
 * sends the changes through background tasks. Tapping update runs submitForm, which either starts
 * an UpdateProfileTask or first uploads a picked image with an ImageUploadTask whose success
 * callback then starts the update. The field currentTask holds whichever task is running. onPause
 * cancels it and clears its listener, and onResume resubmits when it finds a task in that state.
 * The form values are copied into fields before any task starts, so the chained callback sends the
 * same data that passed validation. A successful update saves the language to preferences and
 * restarts MainActivity with the updated subscriber.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.BaseTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.ImageUploadTask;
import tr.gov.dalrolix.sehirhastaneleri.controllers.asynctasks.UpdateProfileTask;
import tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk.DatePickerFragment;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EGender;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;
import tr.gov.dalrolix.sehirhastaneleri.models.events.BitmapEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.ApiResponse;
import tr.gov.dalrolix.sehirhastaneleri.models.pharmacy.SubscriberResponse;

public class ProfileEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = "q";
    private View progressView;
    private View progressContainer;
    private EditText nameField;
    private EditText lastnameField;
    private EditText phoneField;
    private EditText emailField;
    private TextView genderView;
    private TextView languageView;
    private TextView birthdateView;
    private ImageView profileImageView;
    private BaseTask currentTask;
    /**
     * Supplies the prefilled values in bindViews and the uid and id that submitForm sends; it is
     * set only through newInstance.
     */
    private Subscriber profile;
    private String locationKey;

    /**
     * These fields keep the values read by the latest submitForm call, so the upload callback can
     * build the update task from them after the upload finishes.
     */
    private String nameValue;
    private String lastnameValue;
    private String phoneValue;
    private String emailValue;
    private Object genderTag;
    private String birthdateValue;
    private Object languageTag;
    private Dialog dialog = null;

    /**
     * Set by onMessage; when not null, submitForm uploads it before updating the profile.
     */
    private Bitmap selectedImage;

    public static ProfileEditFragment newInstance(Subscriber profile, String locationKey) {
        ProfileEditFragment fragment = new ProfileEditFragment();
        // The values are assigned to fields directly rather than put into an arguments Bundle.
        fragment.profile = profile;
        fragment.locationKey = locationKey;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here must stay paired with the unregister in onDestroy(), or events would keep
        // arriving after that point.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart a submission that was interrupted before it completed
        if (null != currentTask && !currentTask.hasListener()) {
            currentTask = null;
            submitForm();
        }
    }

    @Override
    public void onPause() {
        // Closes any picker or error dialog before the fragment leaves the foreground.
        dismissDialog();

        if (null != currentTask) {
            // Clearing the listener first keeps the cancelled task from calling back into this
            // fragment, and it is also the marker that onResume looks for.
            currentTask.clearListener();
            currentTask.cancel(true);
            this.showProgress(Boolean.FALSE);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void bindViews(View view) {

        progressView = view.findViewById(R.id.progress);
        // The z values stack the spinner above the dimming container, and both above the form
        // content at 0, so the overlay covers the form while a task runs.
        progressView.setZ(1500.0f);
        progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.setZ(1400.0f);
        view.findViewById(R.id.container_context).setZ(0);

        ((Button) view.findViewById(R.id.button_update)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        ((ImageButton) view.findViewById(R.id.imageButton_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MAIN));
            }
        });

        profileImageView = (ImageView) view.findViewById(R.id.imageButton_profile);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The storage permission is requested first and the camera permission only after
                // it is granted, each with its own request code, 1 and 7. The image picker opens
                // only when both are already granted, so the user may have to tap more than once.
                if(ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else if(ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 7);
                } else {
                    com.theartofdev.edmodo.cropper.CropImage.startPickImageActivity(getActivity());
                }
            }
        });

        nameField = (EditText) view.findViewById(R.id.editTextName);
        nameField.requestFocus();
        lastnameField = (EditText) view.findViewById(R.id.editTextLastname);
        emailField = (EditText) view.findViewById(R.id.editTextEmail);
        phoneField = (EditText) view.findViewById(R.id.editTextPhone);

        genderView = (TextView) view.findViewById(R.id.textView_gender);
        languageView = (TextView) view.findViewById(R.id.textView_language);

        birthdateView = (TextView) view.findViewById(R.id.textView_birthdate);
        // The tag records whether a real date is shown; submitForm reads it to choose between
        // sending the text and sending null, so the placeholder text is never sent.
        birthdateView.setTag(Boolean.FALSE);
        birthdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(getView());
            }
        });

        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                dialog = new MaterialDialog.Builder(getActivity())
                        .items(R.array.gender)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                                // The bounds check guards against a mismatch between the gender
                                // string array and EGender. The tag stores the enum constant
                                // itself, and submitForm requires that type.
                                if(i >= 0 && i < EGender.values().length) {
                                    genderView.setText(text);
                                    genderView.setTag(EGender.values()[i]);
                                    genderView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
                                }
                                // Returning true accepts the selection even when the index fell
                                // outside the enum range.
                                return true;
                            }
                        })
                        .widgetColorRes(R.color.colorwarning)
                        .backgroundColorRes(R.color.backgroundcolor)
                        .itemsColorRes(R.color.textcolordark)
                        .positiveText(R.string.dialog_button_ok)
                        .show();
            }
        });

        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                dialog = new MaterialDialog.Builder(getActivity())
                        .items(R.array.language)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                                // Same pattern as gender: the list index maps to an ELanguage
                                // constant by position, so the language array must keep the enum's
                                // order.
                                if(i >= 0 && i < ELanguage.values().length) {
                                    languageView.setText(text);
                                    languageView.setTag(ELanguage.values()[i]);
                                    languageView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
                                }
                                return true;
                            }
                        })
                        .widgetColorRes(R.color.colorwarning)
                        .backgroundColorRes(R.color.backgroundcolor)
                        .itemsColorRes(R.color.textcolordark)
                        .positiveText(R.string.dialog_button_ok)
                        .show();
            }
        });

        if(null != profile) {
            nameField.setText(profile.getName());
            nameField.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            lastnameField.setText(profile.getLastname());
            lastnameField.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            // The literal string "null" is treated like a missing value, so that text never
            // appears in the field.
            if(!"null".equals(profile.getEmail())) {
                emailField.setText(profile.getEmail());
                emailField.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            }
            phoneField.setText(profile.getPhone());
            if(!"null".equals(profile.getBirthdate())) {
                // A loaded birthdate counts as a chosen date, so it is sent again on submit unless
                // the user changes it.
                birthdateView.setTag(Boolean.TRUE);
                birthdateView.setText(profile.getBirthdate());
                birthdateView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            }

            // For UNKNOWN the placeholder text stays, but the tag is still set below. Because
            // UNKNOWN is an EGender, it passes the gender check in submitForm.
            if(EGender.UNKNOWN != profile.getGender()) {
                genderView.setText(getResources().getTextArray(R.array.gender)[profile.getGender().ordinal()]);
                genderView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            }
            genderView.setTag(profile.getGender());

            // Indexes the language array by enum ordinal with no bounds check, so the array needs
            // at least as many entries as ELanguage has constants.
            languageView.setText(getResources().getTextArray(R.array.language)[profile.getLanguage().ordinal()]);
            languageView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
            languageView.setTag(profile.getLanguage());

            // The image URL is the configured base string followed by the stored file name, loaded
            // through the Picasso instance from AppUtils.
            if(null != profile.getProfile() && !profile.getProfile().isEmpty() && !"null".equals(profile.getProfile())) {
                String url = getString(R.string.medrics_images_profile) + profile.getProfile();

                AppUtils.getPicasso(getActivity()).load(url).into(profileImageView);
            }
        }
    }

    private void submitForm() {
        boolean cancel = false;
        View focusView = null;

        // Errors from an earlier attempt are cleared so only problems from this attempt are shown.
        nameField.setError(null);
        lastnameField.setError(null);
        emailField.setError(null);
        phoneField.setError(null);
        genderView.setError(null);
        languageView.setError(null);
        birthdateView.setError(null);

        nameValue = nameField.getText().toString();
        lastnameValue = lastnameField.getText().toString();
        emailValue = emailField.getText().toString();
        // Stripping "+" lets a number typed as "+905321234567" pass the numeric check as
        // "905321234567".
        phoneValue = phoneField.getText().toString().replace("+", "");
        genderTag = genderView.getTag();
        languageTag = languageView.getTag();
        // The tag is always a Boolean here because bindViews sets it to FALSE. Slashes become
        // dashes, and dashed text such as that written by onDateSet is left as it is.
        birthdateValue = ((Boolean)birthdateView.getTag()).booleanValue() ? birthdateView.getText().toString().replace("/", "-") : null;

        // Every failing check overwrites focusView. Checks run in the order name, lastname, email,
        // phone, birthdate, gender, language, so focus lands on the last invalid field in that
        // order, while every invalid field keeps its own error.
        if (TextUtils.isEmpty(nameValue)) {
            nameField.setError(getString(R.string.error_field_required));
            focusView = nameField;
            cancel = true;
        } else if(!AppUtils.isNameValid(nameValue)){
            nameField.setError(getString(R.string.error_invalid_field));
            focusView = nameField;
            cancel = true;
        }

        if (TextUtils.isEmpty(lastnameValue)) {
            lastnameField.setError(getString(R.string.error_field_required));
            focusView = lastnameField;
            cancel = true;
        } else if(!AppUtils.isNameValid(lastnameValue)) {
            lastnameField.setError(getString(R.string.error_invalid_field));
            focusView = lastnameField;
            cancel = true;
        }

        // Email is optional: it is checked only when something was entered.
        if (!TextUtils.isEmpty(emailValue) && !AppUtils.isEmailValid(emailValue)) {
            emailField.setError(getString(R.string.error_invalid_field));
            focusView = emailField;
            cancel = true;
        }

        if (TextUtils.isEmpty(phoneValue)) {
            phoneField.setError(getString(R.string.error_field_required));
            focusView = phoneField;
            cancel = true;
        } else if(!AppUtils.isNumericCodeValid(phoneValue)) {
            phoneField.setError(getString(R.string.error_invalid_field));
            focusView = phoneField;
            cancel = true;
        } else {
            // Complete the number with the country code
            if (10 == phoneValue.length()) {
                phoneValue = "90" + phoneValue;
            } else if (11 == phoneValue.length()) {
                phoneValue = "9" + phoneValue;
            }
        }

        if(!TextUtils.isEmpty(birthdateValue) && !AppUtils.isValidDate(birthdateValue)) {
            birthdateView.setError(getString(R.string.error_invalid_date));
            focusView = birthdateView;
            cancel = true;
        }

        // Also rejects a tag that is not an EGender. The view's tag starts unset until the profile
        // or a dialog choice sets it.
        if (null == genderTag || !(genderTag instanceof EGender)) {
            genderView.setError(getString(R.string.error_field_required));
            focusView = genderView;
            cancel = true;
        }

        if (null == languageTag || !(languageTag instanceof ELanguage)) {
            languageView.setError(getString(R.string.error_field_required));
            focusView = languageView;
            cancel = true;
        }

        if (cancel) {
            // focusView is never null here, because every branch that sets cancel also sets it.
            focusView.requestFocus();
        } else if (null != selectedImage) {
            // The upload URL ends with the subscriber uid, and the profile id is passed as the
            // image name. The profile update starts only from this task's success callback.
            currentTask = createImageUploadTask(getString(R.string.medrics_services_upload_image) + profile.getUid(), selectedImage, profile.getId().toString());
            showProgress(Boolean.TRUE);
            ((ImageUploadTask)currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // Enum tags are sent by their toString value. The birthdate may be null when no date
            // was chosen, and the email may be empty.
            currentTask = createProfileUpdateTask(genderTag.toString(), nameValue, lastnameValue, languageTag.toString(), birthdateValue, phoneValue, emailValue, profile.getUid());
            showProgress(Boolean.TRUE);
            ((UpdateProfileTask)currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    private void showProgress(boolean show) {
        // Uses the platform's short animation duration so the fade matches standard system timing.
        final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The container is made visible before the fade so the animation can be seen both ways. It
        // is only hidden (GONE) in onAnimationEnd, after fading to 0, so a hidden overlay stops
        // covering the form.
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 0.5f : 0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared in every case, so a later check against null means no dialog is
        // open.
        dialog = null;
    }

    /**
     * The view parameter is not used; the picker reports back through onDateSet because this
     * fragment is its listener.
     */
    public void showDatePicker(View view) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setListener(this);
        datePicker.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {

        String birthdate = "";

        if (day < 10) {
            birthdate += "0" + day + "-";
        } else {
            birthdate += day + "-";
        }

        // DatePicker months are zero-based, hence month + 1. For example, year 1990, month 0, day
        // 5 gives "05-01-1990".
        if (month + 1 < 10) {
            birthdate += "0" + String.valueOf(month + 1) + "-";
        } else {
            birthdate += (month + 1) + "-";
        }

        birthdate += year;
        birthdateView.setText(birthdate);
        birthdateView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.textcolordark));
        // Marks the date as chosen so submitForm sends it.
        birthdateView.setTag(Boolean.TRUE);
    }

    /**
     * Delivered on the main thread, so the image view can be updated directly. A null bitmap is
     * ignored and any earlier selection stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BitmapEvent event) {
        if (null != event.getBitmap()) {
            selectedImage = event.getBitmap();
            profileImageView.setImageBitmap(event.getBitmap());
        }
    }

    /**
     * Cancels and detaches any running task first, so only one task can report to this fragment at
     * a time.
     */
    private ImageUploadTask createImageUploadTask(final String url, final Bitmap bitmap, final String name) {
        if (null != currentTask) {
            currentTask.clearListener();
            currentTask.cancel(true);
        }

        final Callback<ApiResponse> callback = new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {

                // Chains the profile update after a successful upload, using the values stored by
                // submitForm rather than rereading the form. This replaces currentTask with the
                // update task.
                currentTask = createProfileUpdateTask(genderTag.toString(),
                        nameValue,
                        lastnameValue,
                        languageTag.toString(),
                        birthdateValue,
                        phoneValue,
                        emailValue,
                        profile.getUid());

                showProgress(Boolean.TRUE);

                ((UpdateProfileTask)currentTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

            }

            @Override
            public void onError(int code, final String reason) {

                // Clearing currentTask stops onResume from resubmitting. On this path only the
                // progress overlay is hidden and the code is logged; no dialog is shown.
                currentTask = null;
                // The callback may run off the main thread, so UI work is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(Boolean.FALSE);
                    }
                });

                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        return new ImageUploadTask(getActivity(), callback, url, bitmap, name);
    }

    /**
     * Like the upload task factory, this first cancels and detaches any running task, then wraps
     * the given values in a new UpdateProfileTask with callbacks that finish the flow.
     */
    private UpdateProfileTask createProfileUpdateTask(final String gender,
                                                      final String name,
                                                      final String lastname,
                                                      final String language,
                                                      final String birthdate,
                                                      final String phone,
                                                      final String mail,
                                                      final String uid) {
        if (null != currentTask) {
            currentTask.clearListener();
            currentTask.cancel(true);
        }

        final Callback<SubscriberResponse> callback = new Callback<SubscriberResponse>() {
            @Override
            public void onSuccess(SubscriberResponse response) {
                currentTask = null;

                // The language is stored under "language" in preferences named after the app_name
                // string. commit writes it synchronously, so it is saved before the activity
                // restarts.
                SharedPreferences prefs = getActivity().getApplicationContext()
                        .getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("language", response.getSubscriber().getLanguage().toString());
                editor.commit();

                // The current activity is finished and MainActivity is started again with the
                // updated subscriber and the same location key. No progress reset is needed
                // because the fragment leaves.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("subscriber", response.getSubscriber());
                intent.putExtra("locationbox.key", locationKey);
                startActivity(intent);
            }

            @Override
            public void onError(int code, final String reason) {
                currentTask = null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showProgress(Boolean.FALSE);

                        dismissDialog();

                        // The server error code is mapped to an ErrorInfo that supplies the dialog
                        // type, title and message resources.
                        final ErrorInfo errorInfo = AppUtils.getLandmarkById(code);

                        // The dialog is stored in the shared field so dismissDialog and onPause
                        // can close it. It cannot be dismissed from outside, so the OK button is
                        // the way out.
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

                Log.d(TAG, "code : " + code + ", reason : " + reason);
            }
        };

        return new UpdateProfileTask(getActivity(), callback,
                gender,
                name,
                lastname,
                language,
                birthdate,
                phone,
                mail,
                uid);
    }
}
