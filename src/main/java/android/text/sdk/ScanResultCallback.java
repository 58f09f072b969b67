package android.text.sdk;

import java.util.List;

/**
 * Hears the result of one category of a chat-app scan (type: the CleanPresenter.TYPE_ codes).
 */
public interface ScanResultCallback {

    void onResult(int type, long size, List<CacheEntry> items);
}
