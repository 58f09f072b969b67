package android.text.sdk;

import java.util.List;

/**
 * Receives the junk scan results per category (with a progress, 100 = category done)
 * and the labels of the items that the clean pass removes.
 */
public abstract class ResultCallback implements NotificationCallback {
    private final boolean[] finished = new boolean[5];
    private boolean completed;

    public void onTypeOne(int percent, List<AbstractImageItem> items) {
    }

    public void onTypeTwo(int percent, List<AbstractImageItem> items) {
    }

    public void onTypeThree(int percent, List<AbstractImageItem> items) {
    }

    public void onTypeFour(int percent, List<AbstractImageItem> items) {
    }

    public void onTypeFive(int percent, List<AbstractImageItem> items) {
    }

    public void onItem(String path) {
    }

    @Override
    public void onResult(String label) {
    }

    /**
     * Marks a category as done when its progress reached 100.
     *
     * @return true once, when every category is done.
     */
    public final synchronized boolean markFinished(int type, int percent) {
        if (percent >= 100 && type >= 0 && type < finished.length) {
            finished[type] = true;
        }
        if (completed) {
            return false;
        }
        for (boolean done : finished) {
            if (!done) {
                return false;
            }
        }
        completed = true;
        return true;
    }
}
