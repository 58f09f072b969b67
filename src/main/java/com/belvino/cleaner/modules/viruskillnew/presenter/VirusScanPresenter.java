/*
 * Drives a staged scan display from a stream of progress positions: updateProgress hands each
 * position to handleItemClick, which uses classifyPosition to pick one of seven fixed position
 * ranges, or a fallback, and calls the matching view update. onCreate must run before positions
 * arrive, because it loads the trash and cache item lists and the app list that later steps read.
 * Within the second and seventh ranges items are revealed one at a time, with lastTrashIndex and
 * lastCacheIndex making sure each item is shown only once. The constructor splits a reported count
 * into two static parts and persists them through VirusCountReporter.
 */
package com.belvino.cleaner.modules.viruskillnew.presenter;

import android.text.sdk.AppInfo;
import android.text.sdk.CacheProvider;
import android.text.sdk.DebugLogger;
import android.text.sdk.BaseScanPresenter;
import android.text.sdk.ProcessManager;
import android.text.sdk.RandomUtil;
import android.text.sdk.ScanResultItem;
import android.text.sdk.StringHelper;
import android.text.sdk.TrashProvider;
import android.text.sdk.VirusCountReporter;
import android.text.sdk.VirusModel;
import android.text.sdk.VirusModelImpl;
import android.text.sdk.VirusScanView;

import com.belvino.cleaner.modules.viruskillnew.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VirusScanPresenter extends BasePresenter<VirusModel, VirusScanView> implements BaseScanPresenter {

    /**
     * Each range is inclusive at both ends, and together they cover 0 to 96 with no gaps, so any
     * position outside 0..96 falls through to the fallback case in classifyPosition.
     */
    public final int[] categoryOneRange = new int[]{0, 2};
    public final int[] categoryTwoRange = new int[]{3, 36};
    public final int[] categoryThreeRange = new int[]{37, 40};
    public final int[] categoryFourRange = new int[]{41, 43};
    public final int[] categoryFiveRange = new int[]{44, 58};
    public final int[] categorySixRange = new int[]{59, 61};
    public final int[] categorySevenRange = new int[]{62, 96};


    /**
     * These are static, so every instance shares them, and they are only assigned when the
     * reported count is positive.
     */
    public static int startIndex, endIndex;
    public TrashProvider trashProvider;
    public CacheProvider cacheProvider;

    /**
     * Starting at -1 lets index 0 count as new on the first reveal.
     */
    public int lastCacheIndex = -1;
    public int lastTrashIndex = -1;


    public List<ScanResultItem> trashItems;
    public List<ScanResultItem> cacheItems;
    public int selectedCount = 0;
    public ArrayList<AppInfo> apps;

    public VirusScanPresenter(VirusScanView view) {
        super(new VirusModelImpl(), view);
        int virusCount = VirusCountReporter.getCount();
        if (virusCount > 0) {
            startIndex = VirusCountReporter.getSavedStart();
            endIndex = VirusCountReporter.getSavedEnd();
            // no valid split saved yet: split the count randomly and persist both parts
            if (endIndex < 0 || startIndex < 0) {
                startIndex = RandomUtil.nextInt(0, virusCount);
                // The end part is the remainder, so the two parts always sum to the count; for
                // example, a count of 5 with a start of 2 gives an end of 3.
                endIndex = virusCount - startIndex;
                VirusCountReporter.saveStart(startIndex);
                VirusCountReporter.saveEnd(endIndex);
            }
        }
    }

    @Override
    public void updateProgress(int position) {
        handleItemClick(position);
    }


    public final void resetView() {
        view.showScanTextList();
    }

    @Override
    public void onCreate() {
        lastCacheIndex = -1;
        lastTrashIndex = -1;
        trashProvider = TrashProvider.getInstance();
        trashItems = trashProvider.getItems();
        cacheProvider = CacheProvider.getInstance();
        cacheItems = cacheProvider.getItems();
        apps = ProcessManager.getRunningApps(view.getContext(), 10);
        // The random fill makes up the shortfall from ten; for example, 7 running apps requests 3
        // random ones, while 10 or more requests none.
        int size = 10, length = apps.size(), random = size - length;
        if (random > 0) {
            apps.addAll(ProcessManager.getRandomApps(view.getContext(), random));
        }
        length = apps.size();
    }




    public final void showWhiteList() {
        view.setScanTitle(StringHelper.get(""));
        view.showScannedApps(apps);
    }

    // maps a progress position to the phase whose range contains it, 8 when none does
    public final int classifyPosition(int position) {
        if (inRange(position, categoryOneRange)) {
            return 1;
        }
        if (inRange(position, categoryTwoRange)) {
            return 2;
        }
        if (inRange(position, categoryThreeRange)) {
            return 3;
        }
        if (inRange(position, categoryFourRange)) {
            return 4;
        }
        if (inRange(position, categoryFiveRange)) {
            return 5;
        }
        if (inRange(position, categorySixRange)) {
            return 6;
        }
        // Returns 8 for positions such as 97 or -1, which then leads to showResult.
        return inRange(position, categorySevenRange) ? 7 : 8;

    }

    public final void handleItemClick(int position) {
        int positionPattern = classifyPosition(position);
        switch (positionPattern) {
            case 1:
                resetCounter();
                break;
            case 2:
                selectItem(position);
                break;
            case 3:
                showScanning();
                break;
            case 4:
                showWhiteList();
                break;
            case 5:
                onScanStep(position);
                break;
            case 6:
                resetView();
                // resetView runs before finishScan, so the text list is shown before the
                // virus-finished callback fires.
                finishScan();
                break;
            case 7:
                selectVirusItem(position);
                break;
            default:
                showResult();
                break;
        }
    }



    public final void showScanning() {
        view.onItemScanFinished();
    }

    public final void resetCounter() {
        selectedCount = 0;
        if (view != null) {
            view.setScanTitle(StringHelper.get(""));
        }
    }


    public final boolean inRange(int position, int[] range) {
        // Both bounds are inclusive, so range {3, 36} accepts 3 and 36.
        return position >= range[0] && position <= range[1];
    }


    public final void onScanStep(int position) {

    }


    public final void selectVirusItem(int position) {
        // one item is revealed every three positions past the previous range
        int index = (position - categorySixRange[1]) / 3;
        // The strictly-greater test stops repeated or backward positions from adding the same item
        // again, and the size test keeps the index within the list.
        if (index > lastCacheIndex && index < cacheItems.size()) {
            lastCacheIndex = index;
            DebugLogger.log(StringHelper.get(""), StringHelper.get("") + lastCacheIndex);

            view.addScanItem(cacheItems.get(lastCacheIndex));
        }
    }


    public final void selectItem(int position) {
        // one item is revealed every three positions past the previous range
        int index = (position - categoryOneRange[1]) / 3;
        ScanResultItem item;
        if (index > lastTrashIndex && index < trashItems.size()) {
            lastTrashIndex = index;
            DebugLogger.log(StringHelper.get(""), StringHelper.get("") + lastTrashIndex);
            item = trashItems.get(lastTrashIndex);
            if (view != null) {
                view.showScanItem(item);
            }
            // Only items flagged as selected raise the counter, and resetCounter sets it back to
            // zero during the first range.
            if (item.selected) {
                selectedCount++;
                if (view != null) {
                    view.showPrivacyCount(selectedCount);
                }
            }
        }
    }

    public final void finishScan() {
        view.setScanTitle(StringHelper.get(""));
        view.onVirusScanFinished();
    }

    public final void showResult() {
        view.setScanTitle(StringHelper.get(""));
        // The final results come from the two providers, not from the items revealed during the
        // scan.
        view.onScanFinished(trashProvider.getResults(), cacheProvider.getResults());
    }
}
