package android.text.sdk;

import java.util.List;

/**
 * Junk scan listener of the scan detail page: one call per junk category, the scanned path,
 * and the end of the scan.
 */
public abstract class ScanCallback extends ResultCallback {

    public abstract void onAppCacheScanned(int percent, List<AbstractImageItem> items);

    public abstract void onAdCacheScanned(int percent, List<AbstractImageItem> items);

    public abstract void onApkScanned(int percent, List<AbstractImageItem> items);

    public abstract void onResidueScanned(int percent, List<AbstractImageItem> items);

    public abstract void onMemoryScanned(int percent, List<AbstractImageItem> items);

    public abstract void onScanPath(String path);

    public abstract void onComplete();

    @Override
    public void onTypeOne(int percent, List<AbstractImageItem> items) {
        onAppCacheScanned(percent, items);
        checkComplete(0, percent);
    }

    @Override
    public void onTypeTwo(int percent, List<AbstractImageItem> items) {
        onAdCacheScanned(percent, items);
        checkComplete(1, percent);
    }

    @Override
    public void onTypeThree(int percent, List<AbstractImageItem> items) {
        onApkScanned(percent, items);
        checkComplete(2, percent);
    }

    @Override
    public void onTypeFour(int percent, List<AbstractImageItem> items) {
        onResidueScanned(percent, items);
        checkComplete(3, percent);
    }

    @Override
    public void onTypeFive(int percent, List<AbstractImageItem> items) {
        onMemoryScanned(percent, items);
        checkComplete(4, percent);
    }

    @Override
    public void onItem(String path) {
        onScanPath(path);
    }

    private void checkComplete(int type, int percent) {
        if (markFinished(type, percent)) {
            onComplete();
        }
    }
}
