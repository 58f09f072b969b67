package android.text.sdk;

import java.util.ArrayList;

/**
 * The virus screen's steps: the scan hands over its results, the result screen starts the
 * clean-up, the clean screen reports the end.
 */
public interface VirusClearPresenter {
    void onScanResults(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems);

    void onCleanStart(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems);

    void onCleanFinished();
}
