package android.text.sdk;

/**
 * An image of the preview was (un)selected.
 */
public class ImageSelectEvent {
    public final boolean selected;
    public final int position;

    public ImageSelectEvent(boolean selected, int position) {
        this.selected = selected;
        this.position = position;
    }
}
