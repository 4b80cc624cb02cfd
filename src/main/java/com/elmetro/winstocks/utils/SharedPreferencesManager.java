package com.elmetro.winstocks.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next. They are kept in memory only, because the stored
 * models are inner classes that cannot be serialized.
 */
public class SharedPreferencesManager {

    private static final Map<String, Object> mObjects = new HashMap<>();

    public static void init(Context context) {
    }

    public static void writeObject(String key, Object value) {
        mObjects.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObject(String key) {
        return (T) mObjects.get(key);
    }
}
