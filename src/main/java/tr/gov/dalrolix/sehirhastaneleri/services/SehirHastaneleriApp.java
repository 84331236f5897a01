/*
 * Sets up process-wide state when the app process starts: the Zaltaren SDK and its dashboard URL,
 * the AppPreferences singleton with a logging hook, and the static table in ResultCodes that links
 * each result code to a dialog type and a pair of string resources. Code that gets a result code
 * can look it up in ResultCodes.placesById to decide how to show it in a DuoDialog. Because all of
 * this runs in onCreate, other components can rely on it without any setup of their own.
 */
package tr.gov.dalrolix.sehirhastaneleri.services;

import android.app.Application;
import android.util.Log;

import es.zaltaren.sdk.ZaltarenSdk;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.AppPreferences;
import tr.gov.dalrolix.sehirhastaneleri.controllers.preferences.LogListener;
import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDialog;
import tr.gov.dalrolix.sehirhastaneleri.models.location.ErrorInfo;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.ResultCodes;

public class SehirHastaneleriApp extends Application {

    private static final String TAG = "SehirHastaneleriApp";


    /**
     * Android calls Application.onCreate once per process, before any activity, service or
     * receiver is created, so everything set here is ready before any screen runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Zaltaren is initialised first, with the application context, so any later code in this
        // process can use the SDK.
        ZaltarenSdk.init(this);
        // The URL is read from a string resource rather than hard-coded, so it can be changed
        // through resources alone. It is set after init, so it applies to the SDK that was just
        // initialised.
        ZaltarenSdk.configuration().setDashboardURL(getString(R.string.zaltaren_dashboard_url));
        // The listener is attached earlier in the same call chain than init(), so it is already in
        // place when init() runs.
        AppPreferences
                .getInstance(this)
                .setLogListener(new LogListener() {
                    @Override
                    public void log(String s) {
                        // Each preferences log line goes to logcat at debug level under the fixed
                        // tag "HAWK", not under this class's tag.
                        Log.d("HAWK", s);
                    }
                })
                .init();


        // Map each result code to the dialog shown for it
        ResultCodes.placesById.clear();
        // Each entry is keyed by its code, and the same code is stored inside the ErrorInfo, so a
        // looked-up value can report its own code. If two constants share a value, the later put
        // replaces the earlier entry. The map is cleared first so that it holds only the entries
        // put below. A code with no entry here has nothing to look up.
        ResultCodes.placesById.put(ResultCodes.RESULT_1001,new ErrorInfo(ResultCodes.RESULT_1001,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1002,new ErrorInfo(ResultCodes.RESULT_1002,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        // 1003 is the only code in the 1001–1005 group that uses the session texts, and it is
        // shown as a warning rather than an error.
        ResultCodes.placesById.put(ResultCodes.RESULT_1003,new ErrorInfo(ResultCodes.RESULT_1003,DuoDialog.DialogType.WARNING,R.string.dialog_header_session_error,R.string.dialog_text_session_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1004,new ErrorInfo(ResultCodes.RESULT_1004,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1005,new ErrorInfo(ResultCodes.RESULT_1005,DuoDialog.DialogType.WARNING,R.string.dialog_header_image_error,R.string.dialog_text_image_error));

        // Codes 1011–1015 each have their own header and text about the user or sign-in, and all
        // of them are warnings.
        ResultCodes.placesById.put(ResultCodes.RESULT_1011,new ErrorInfo(ResultCodes.RESULT_1011,DuoDialog.DialogType.WARNING,R.string.dialog_header_recorded_user_error,R.string.dialog_text_recorded_user_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1012,new ErrorInfo(ResultCodes.RESULT_1012,DuoDialog.DialogType.WARNING,R.string.dialog_header_usernotfound,R.string.dialog_text_usernotfound));
        ResultCodes.placesById.put(ResultCodes.RESULT_1013,new ErrorInfo(ResultCodes.RESULT_1013,DuoDialog.DialogType.WARNING,R.string.dialog_header_email_not_match_error,R.string.dialog_text_email_not_match_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1014,new ErrorInfo(ResultCodes.RESULT_1014,DuoDialog.DialogType.WARNING,R.string.dialog_header_phone_not_match_error,R.string.dialog_text_phone_not_match_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1015,new ErrorInfo(ResultCodes.RESULT_1015,DuoDialog.DialogType.WARNING,R.string.dialog_header_sigin_error,R.string.dialog_text_sigin_error));

        // 1021 uses the general texts like 1001, but as a WARNING, so the same message can appear
        // with a different dialog type depending on the code.
        ResultCodes.placesById.put(ResultCodes.RESULT_1021,new ErrorInfo(ResultCodes.RESULT_1021,DuoDialog.DialogType.WARNING,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1022,new ErrorInfo(ResultCodes.RESULT_1022,DuoDialog.DialogType.WARNING,R.string.dialog_header_wrong_confirmation_code_error,R.string.dialog_text_wrong_confirmation_code_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1023,new ErrorInfo(ResultCodes.RESULT_1023,DuoDialog.DialogType.WARNING,R.string.dialog_header_confirmation_valid_util_error,R.string.dialog_text_confirmation_valid_util_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1031,new ErrorInfo(ResultCodes.RESULT_1031,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));

        // Codes 1041–1071 point to "not found" texts for doctors, appointments, slots, hospitals
        // and hospital groups. Of these, only 1053, the full-slot case, is a warning.
        ResultCodes.placesById.put(ResultCodes.RESULT_1041,new ErrorInfo(ResultCodes.RESULT_1041,DuoDialog.DialogType.ERROR,R.string.dialog_header_doctor_not_found_error,R.string.dialog_text_doctor_not_found_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1051,new ErrorInfo(ResultCodes.RESULT_1051,DuoDialog.DialogType.ERROR,R.string.dialog_header_appointment_not_found_error,R.string.dialog_text_appointment_not_found_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1052,new ErrorInfo(ResultCodes.RESULT_1052,DuoDialog.DialogType.ERROR,R.string.dialog_header_slot_not_found_error,R.string.dialog_text_slot_not_found_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1053,new ErrorInfo(ResultCodes.RESULT_1053,DuoDialog.DialogType.WARNING,R.string.dialog_header_slot_full_error,R.string.dialog_text_slot_full_error));

        ResultCodes.placesById.put(ResultCodes.RESULT_1061,new ErrorInfo(ResultCodes.RESULT_1061,DuoDialog.DialogType.ERROR,R.string.dialog_header_hospital_not_found_error,R.string.dialog_text_hospital_not_found_error));
        ResultCodes.placesById.put(ResultCodes.RESULT_1071,new ErrorInfo(ResultCodes.RESULT_1071,DuoDialog.DialogType.ERROR,R.string.dialog_header_hospital_group_not_found_error,R.string.dialog_text_hospital_group_not_found_error));

        // Statuses 2000–2007 fall back to the general error texts, except 2003, which uses the
        // no-internet texts as a warning.
        ResultCodes.placesById.put(ResultCodes.STATUS_2000,new ErrorInfo(ResultCodes.STATUS_2000,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2001,new ErrorInfo(ResultCodes.STATUS_2001,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2002,new ErrorInfo(ResultCodes.STATUS_2002,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2003,new ErrorInfo(ResultCodes.STATUS_2003,DuoDialog.DialogType.WARNING,R.string.dialog_header_no_internet_connection,R.string.dialog_text_no_internet_connection));
        ResultCodes.placesById.put(ResultCodes.STATUS_2004,new ErrorInfo(ResultCodes.STATUS_2004,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2005,new ErrorInfo(ResultCodes.STATUS_2005,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2006,new ErrorInfo(ResultCodes.STATUS_2006,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2007,new ErrorInfo(ResultCodes.STATUS_2007,DuoDialog.DialogType.ERROR,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        // 2008 and 2009 have their own texts for location settings and permission, while 2010 and
        // 2011 share the same no-location texts.
        ResultCodes.placesById.put(ResultCodes.STATUS_2008,new ErrorInfo(ResultCodes.STATUS_2008,DuoDialog.DialogType.WARNING,R.string.dialog_header_location_setting_error,R.string.dialog_text_location_setting_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2009,new ErrorInfo(ResultCodes.STATUS_2009,DuoDialog.DialogType.WARNING,R.string.dialog_header_location_permission_error,R.string.dialog_text_location_permission_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2010,new ErrorInfo(ResultCodes.STATUS_2010,DuoDialog.DialogType.WARNING,R.string.dialog_header_no_location_error,R.string.dialog_text_no_location_error));
        ResultCodes.placesById.put(ResultCodes.STATUS_2011,new ErrorInfo(ResultCodes.STATUS_2011,DuoDialog.DialogType.WARNING,R.string.dialog_header_no_location_error,R.string.dialog_text_no_location_error));

        // The 3000-series entries are all warnings. 3003 reuses the no-internet texts that 2003
        // uses.
        ResultCodes.placesById.put(ResultCodes.ERROR_3000,new ErrorInfo(ResultCodes.ERROR_3000,DuoDialog.DialogType.WARNING,R.string.dialog_header_task_canceled_error,R.string.dialog_text_task_canceled_error));
        ResultCodes.placesById.put(ResultCodes.EVENT_3001,new ErrorInfo(ResultCodes.EVENT_3001,DuoDialog.DialogType.WARNING,R.string.dialog_header_general_error,R.string.dialog_text_general_error));
        ResultCodes.placesById.put(ResultCodes.EVENT_3002,new ErrorInfo(ResultCodes.EVENT_3002,DuoDialog.DialogType.WARNING,R.string.dialog_header_try_again_error,R.string.dialog_text_try_again_error));
        ResultCodes.placesById.put(ResultCodes.EVENT_3003,new ErrorInfo(ResultCodes.EVENT_3003,DuoDialog.DialogType.WARNING,R.string.dialog_header_no_internet_connection,R.string.dialog_text_no_internet_connection));

        // These two statuses pair the try-again header with the pharmacy-not-found text, and both
        // map to the same strings.
        ResultCodes.placesById.put(ResultCodes.STATUS_20012,new ErrorInfo(ResultCodes.STATUS_20012,DuoDialog.DialogType.WARNING,R.string.dialog_header_try_again_error,R.string.dialog_text_pharmacy_notfound));
        ResultCodes.placesById.put(ResultCodes.STATUS_20014,new ErrorInfo(ResultCodes.STATUS_20014,DuoDialog.DialogType.WARNING,R.string.dialog_header_try_again_error,R.string.dialog_text_pharmacy_notfound));


    }
}
