/*
 * Keeps one shared Store that saves the notification cleaner's app list as a single Gson JSON
 * string in the private "notification_apps" SharedPreferences. The Store reads the list back whole
 * or filtered by category. Its methods are synchronized on the Store and need MyApp.appContext to
 * be set before the first call.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.nnclean.MyApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Caches the notification cleaner's app list (apps with their category) in SharedPreferences. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Store store = new Store();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public Store getStore() {
        return store;
    }

    public static class Store {
        private static final String PREFS = "notification_apps";
        private static final String KEY_ITEMS = "items";
        private final Gson gson = new Gson();

        private SharedPreferences prefs() {
            return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public synchronized List<NotificationItem> getAll() {
            String json = prefs().getString(KEY_ITEMS, null);
            if (json == null) {
                return new ArrayList<>();
            }
            List<NotificationItem> items = gson.fromJson(json, new TypeToken<List<NotificationItem>>() {
            }.getType());
            // Gson gives null for the stored text "null", so that case returns an empty list, the
            // same as a missing key.
            return items == null ? new ArrayList<NotificationItem>() : items;
        }

        /** The cached apps whose category is one of the given ones. */
        public synchronized List<NotificationItem> getByPackages(String[] categories) {
            // Despite the method's name, items are matched by category through equals. For
            // example, with {"social"} only items whose category is "social" are kept. A null
            // array throws.
            List<String> wanted = Arrays.asList(categories);
            List<NotificationItem> result = new ArrayList<>();
            for (NotificationItem item : getAll()) {
                if (wanted.contains(item.getCategory())) {
                    result.add(item);
                }
            }
            return result;
        }

        public synchronized void saveAll(List<NotificationItem> items) {
            // apply() changes the in-memory value at once and writes it to disk later. The given
            // list replaces the whole stored one.
            prefs().edit().putString(KEY_ITEMS, gson.toJson(items)).apply();
        }
    }
}
