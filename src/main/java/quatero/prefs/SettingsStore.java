/*
 * Typed wrapper over the private preferences file named settings. put writes a value and get reads
 * one, each choosing the matching typed preferences call from the runtime type of the value or
 * default it receives. Supported types are String, Integer, Long, Float and Boolean. A value of
 * any other type, or null, is not stored, and get returns null for it.
 */
package quatero.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.b.log.Logger;

public class SettingsStore
{
    private SharedPreferences prefs;

    public SettingsStore(Context context)
    {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final void put(String str, Object obj) {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            // The branch follows the runtime class, so put(key, 5) stores an int and put(key, 5L)
            // stores a long. Reading either one with a default of the other type throws
            // ClassCastException inside get, which is caught there and yields null.
            if (obj instanceof String) {
                edit.putString(str, (String) obj);
            } else if (obj instanceof Integer) {
                edit.putInt(str, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                edit.putLong(str, ((Long) obj).longValue());
            } else if (obj instanceof Float) {
                edit.putFloat(str, ((Float) obj).floatValue());
            } else {
                if (obj instanceof Boolean) {
                    edit.putBoolean(str, ((Boolean) obj).booleanValue());
                }
            }

            // commit also runs when no branch matched, writing an empty edit, and it blocks until
            // the write finishes.
            edit.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The default decides the type that is read: get(key, 0) returns an Integer holding the stored
     * int, or 0 when the key is missing. A null or unsupported default, or a failed read, returns
     * null.
     */
    public final Object get(String str, Object obj) {
        try {
            SharedPreferences sharedPreferences = prefs;
            if (obj instanceof String) {
                return sharedPreferences.getString(str, (String) obj);
            } else if (obj instanceof Integer) {
                return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
            } else if (obj instanceof Long) {
                return Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue()));
            } else if (obj instanceof Float) {
                return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
            } else {
                if (obj instanceof Boolean) {
                    return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }
}
