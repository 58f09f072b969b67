/*
 * Callbacks the scan presenter uses to drive the virus scan screen, from the title and scanned
 * items to the final privacy and network results.
 */
package android.text.sdk;

import java.util.ArrayList;

/** The virus scan screen, driven by the scan presenter. */
public interface VirusScanView extends BaseView {
    void setScanTitle(String title);

    void showScanTextList();

    void showScanItem(ScanResultItem item);

    void showPrivacyCount(int count);

    void onItemScanFinished();

    void showScannedApps(ArrayList<AppInfo> apps);

    void addScanItem(ScanResultItem item);

    void onVirusScanFinished();

    void onScanFinished(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems);
}
