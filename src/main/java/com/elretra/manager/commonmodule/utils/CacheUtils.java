/*
 * Stores values as JSON strings in the private "cache" SharedPreferences file and reads them back
 * into a given class.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class CacheUtils {

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, Object value) {
        // apply writes to disk in the background, but later reads in the same process see the
        // value at once.
        store(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    public static <T> T read(Context context, String key, Class<T> type) {
        // A missing key passes null to Gson, which returns null rather than throwing.
        return new Gson().fromJson(store(context).getString(key, null), type);
    }
}
