package tr.gov.dalrolix.sehirhastaneleri.controllers.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A key/value store for strings and any Serializable object, kept in private SharedPreferences.
 * getInstance(context).setLogListener(..).init() opens it once per process; the static methods
 * then read and write it. Every value is stored serialized, so put/get and putString/getString
 * share one store.
 */
public class AppPreferences {

    private static final String STORE_NAME = "AppPreferences";

    private static SharedPreferences store;
    private static LogListener logListener;

    private final Context context;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public AppPreferences setLogListener(LogListener listener) {
        logListener = listener;
        return this;
    }

    public void init() {
        store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        log("init: " + store.getAll().size() + " keys");
    }

    /**
     * A null value removes the key.
     */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            store.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
            log("put " + key);
            return true;
        } catch (Exception e) {
            log("put " + key + " failed: " + e);
            return false;
        }
    }

    /**
     * The stored value, or the default when the key is absent or cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String stored = store.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            T value = (T) in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            log("get " + key + " failed: " + e);
            return defaultValue;
        }
    }

    public static boolean remove(String key) {
        store.edit().remove(key).apply();
        log("remove " + key);
        return true;
    }

    public static boolean putString(String key, String value) {
        return put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    private static void log(String message) {
        if (logListener != null) {
            logListener.log(message);
        }
    }
}
