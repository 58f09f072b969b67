package android.text.sdk;

/**
 * Told when the checked junk items of the list change.
 */
public interface OnCheckChangedListener {
    void onCheckChanged(boolean updateOnly);
}
