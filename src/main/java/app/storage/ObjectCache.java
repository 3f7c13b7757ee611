package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import common.AppContextHolder;

/** Objects and lists kept across starts as Gson JSON in their own preferences file, by key. */
public final class ObjectCache {
    private static final Gson GSON = new Gson();

    private ObjectCache() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("object_cache", Context.MODE_PRIVATE);
    }

    /** The object stored under key, or null when there is none. */
    public static <T> T get(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void put(String key, Object value) {
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The list stored under key; an empty list when there is none. */
    public static <T> List<T> getList(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        List<T> list = json == null ? null : GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void putList(String key, List<?> list) {
        put(key, list);
    }
}
