package android.text.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * An entry of a junk scan list: what it is, how big, its picture, and whether it is checked for
 * cleaning. The scan screens name some members twice (getName / getLabel, getPath / getSubtitle,
 * canClean / isCleanable, getIconBitmap / getBitmap, getIcon / getDrawable, isChecked /
 * isHighlighted): the first of each pair answers with the second unless an item overrides it.
 */
public interface Displayable {

    String getLabel();

    long getSize();

    boolean isHighlighted();

    void setHighlighted(boolean highlighted);

    default ParseMode getType() {
        return ParseMode.DEFAULT;
    }

    default long getTimestamp() {
        return 0L;
    }

    default String getSubtitle() {
        return null;
    }

    default boolean isCleanable() {
        return false;
    }

    default Bitmap getBitmap() {
        return null;
    }

    default Drawable getDrawable() {
        return null;
    }

    default String getName() {
        return getLabel();
    }

    default String getPath() {
        return getSubtitle();
    }

    default boolean canClean() {
        return isCleanable();
    }

    default Bitmap getIconBitmap() {
        return getBitmap();
    }

    default Drawable getIcon() {
        return getDrawable();
    }

    default boolean isChecked() {
        return isHighlighted();
    }

    default void setChecked(boolean checked) {
        setHighlighted(checked);
    }
}
