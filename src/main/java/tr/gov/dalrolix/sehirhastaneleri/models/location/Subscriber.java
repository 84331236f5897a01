/*
 * Builds the signed-in user from one JSON object in a single constructor pass and then serves the
 * values through getters. Only language and account state can change afterwards. Text fields fall
 * back to empty strings. Gender, language and account state are turned into enum constants by
 * their exact names.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.location;

import java.io.Serializable;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.enums.EAccountState;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.EGender;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;

/**
 * The signed-in user as the medrics service returns it. Serializable, because it travels as an
 * intent extra and is stored whole in AppPreferences.
 */
public class Subscriber implements Serializable {

    /**
     * Kept as the raw JSON value, so its type follows what the service sends; it is null when the
     * key is absent.
     */
    private Object id;
    private String uid, sessionId, name, lastname, phone, email, birthdate, profile;
    private EGender gender;
    private ELanguage language;
    private EAccountState accountState;
    private boolean himsUser;

    /**
     * Reads the "subscriber" object of a medrics answer. Missing optional text stays empty.
     */
    public Subscriber(JSONObject object) {
        id = object.opt("id");
        uid = object.optString("uid");
        sessionId = object.optString("sessionId");
        name = object.optString("name");
        lastname = object.optString("lastname");
        phone = object.optString("phone");
        // Read from the key "mail", not "email".
        email = object.optString("mail");
        birthdate = object.optString("birthdate");
        profile = object.optString("profile");
        // Without "sex" the gender is UNKNOWN. A value that names no EGender constant makes
        // valueOf throw IllegalArgumentException, and the whole constructor fails with it.
        gender = EGender.valueOf(object.optString("sex", EGender.UNKNOWN.name()));
        // Falls back to TR when "language" is absent, with the same exact-name matching as gender.
        language = ELanguage.valueOf(object.optString("language", ELanguage.TR.name()));
        // An absent or empty accountState leaves the field null, because valueOf("") would throw.
        accountState = object.optString("accountState").isEmpty() ? null : EAccountState.valueOf(object.optString("accountState"));
        // False when the key is absent.
        himsUser = object.optBoolean("himsUser");
    }

    public Object getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getName() {
        return name;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getProfile() {
        return profile;
    }

    public EGender getGender() {
        return gender;
    }

    public ELanguage getLanguage() {
        return language;
    }

    public void setLanguage(ELanguage language) {
        this.language = language;
    }

    public EAccountState getAccountState() {
        return accountState;
    }

    public void setAccountState(EAccountState accountState) {
        this.accountState = accountState;
    }

    public boolean getHimsUser() {
        return himsUser;
    }
}
