/*
 * Checks device settings for risky states and keeps the result. The first getItems call runs scan
 * on the application context and caches the list until reset() clears it, and getResults returns
 * only the items flagged as risks. The single instance is created lazily, and all access to the
 * cache is synchronized on it.
 */
package android.text.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.gd.nnclean.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Network and system part of the virus scan: reads the device settings that open it to attacks.
 * An item is selected (a risk) when the setting is on. Also the cache of scanned items that
 * TrashProvider (the privacy part) keeps.
 */
public class CacheProvider {
    private static CacheProvider instance;

    private List<ScanResultItem> items;

    /**
     * The constructor is protected so that a subclass can supply its own scan.
     */
    protected CacheProvider() {
    }

    public static synchronized CacheProvider getInstance() {
        if (instance == null) {
            instance = new CacheProvider();
        }
        return instance;
    }

    public synchronized List<ScanResultItem> getItems() {
        if (items == null) {
            items = scan(MyApp.appContext);
        }
        // Callers get the cached list itself, so changes they make to it are seen by later calls.
        return items;
    }

    public synchronized ArrayList<ScanResultItem> getResults() {
        ArrayList<ScanResultItem> results = new ArrayList<>();
        for (ScanResultItem item : getItems()) {
            if (item.selected) {
                results.add(item);
            }
        }
        return results;
    }

    public synchronized void reset() {
        items = null;
    }

    /** reads the items (once, until reset) */
    protected List<ScanResultItem> scan(Context context) {
        ContentResolver resolver = context.getContentResolver();
        List<ScanResultItem> result = new ArrayList<>();
        // Each setting is read with 0 as its default, so a setting missing on the device counts as
        // no risk.
        result.add(item("USB debugging", Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1));
        result.add(item("Developer options",
                Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1));
        result.add(item("Unknown sources", Settings.Secure.getInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1));
        result.add(item("Mobile data roaming", Settings.Global.getInt(resolver, Settings.Global.DATA_ROAMING, 0) == 1));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Flagged as a risk when there is no connectivity service, no active network, or an active
        // network that is not connected.
        result.add(item("Network connection", network == null || !network.isConnected()));
        return result;
    }

    private static ScanResultItem item(String name, boolean risk) {
        return new ScanResultItem(name, name, null, risk);
    }
}
