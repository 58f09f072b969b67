package android.text.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A junk item made of files (a cache folder, an apk, a residual folder). The key names the
 * owner package when there is one; cleaning deletes the files.
 */
public class KeyedItem extends AbstractImageItem {
    public String key;
    public String name;
    public String path;
    public final List<File> files = new ArrayList<>();
    public ParseMode type;
    public long size;

    public KeyedItem(ParseMode type, String key, String name, String path) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.path = path;
        this.scaleType = type;
    }

    public KeyedItem addFile(File file) {
        files.add(file);
        size += FileDeleter.sizeOf(file);
        timestamp = size;
        return this;
    }

    public ParseMode getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getLabel() {
        return name != null ? name : path;
    }

    public String getName() {
        return getLabel();
    }

    public String getSubtitle() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isCleanable() {
        return true;
    }

    public boolean canClean() {
        return isCleanable();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getIconBitmap() {
        return getBitmap();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getIcon() {
        return getDrawable();
    }

    public boolean isChecked() {
        return isHighlighted();
    }

    public void setChecked(boolean checked) {
        setHighlighted(checked);
    }

    /**
     * Deletes the files of this item.
     */
    @Override
    public void draw() {
        FileDeleter deleter = new FileDeleter();
        for (File file : files) {
            deleter.delete(file.getAbsolutePath());
        }
    }
}
