package android.text.sdk;

import java.util.List;

/**
 * Junk scan listener of the scan page: one call per category, the scanned path, and the end of the scan.
 */
public abstract class ScanObserver extends ResultCallback {

    public abstract void onScanItem(String path);

    public abstract void onCategory0(int percent, List<AbstractImageItem> items);

    public abstract void onCategory1(int percent, List<AbstractImageItem> items);

    public abstract void onCategory2(int percent, List<AbstractImageItem> items);

    public abstract void onCategory3(int percent, List<AbstractImageItem> items);

    public abstract void onCategory4(int percent, List<AbstractImageItem> items);

    public abstract void onScanComplete();

    @Override
    public void onTypeOne(int percent, List<AbstractImageItem> items) {
        onCategory0(percent, items);
        checkComplete(0, percent);
    }

    @Override
    public void onTypeTwo(int percent, List<AbstractImageItem> items) {
        onCategory1(percent, items);
        checkComplete(1, percent);
    }

    @Override
    public void onTypeThree(int percent, List<AbstractImageItem> items) {
        onCategory2(percent, items);
        checkComplete(2, percent);
    }

    @Override
    public void onTypeFour(int percent, List<AbstractImageItem> items) {
        onCategory3(percent, items);
        checkComplete(3, percent);
    }

    @Override
    public void onTypeFive(int percent, List<AbstractImageItem> items) {
        onCategory4(percent, items);
        checkComplete(4, percent);
    }

    @Override
    public void onItem(String path) {
        onScanItem(path);
    }

    private void checkComplete(int type, int percent) {
        if (markFinished(type, percent)) {
            onScanComplete();
        }
    }
}
