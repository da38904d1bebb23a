// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.zx.zxutils.ZXApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences wrapper on the application context from {@link ZXApp}. Lists are stored as
 * Base64 text of a Java-serialised ArrayList, so they come back with their own element type.
 */
public class ZXSharedPrefUtil {
    private static final String PREFS_NAME = "zxutils_shared_pref";
    private static final String TAG = "ZXSharedPrefUtil";

    public ZXSharedPrefUtil() {
        // The preferences are fetched on each call, so creating this before ZXApp.init is harmless.
    }

    private SharedPreferences prefs() {
        return ZXApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" if the key is missing. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The list stored by {@link #putList}, or null if there is none or it can't be read.
     * Raw return type: the app both assigns it to typed lists and casts it.
     */
    public List getList(String key) {
        String text = prefs().getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new AppObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (List) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            Log.e(TAG, "can't read list " + key, e);
            return null;
        }
    }

    /** Stores the list; its elements must be Serializable. A null list removes the key. */
    public void putList(String key, List<?> list) {
        if (list == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(list));
        } catch (NotSerializableException e) {
            throw new IllegalArgumentException("list elements must be Serializable: " + e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, "can't write list " + key, e);
            return;
        }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** Resolves stored classes with the loader of the app's own classes first. */
    private static class AppObjectInputStream extends ObjectInputStream {
        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, ZXSharedPrefUtil.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
