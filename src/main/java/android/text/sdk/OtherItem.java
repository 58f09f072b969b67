package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A running background app (memory junk). The key is its package name; cleaning asks
 * ActivityManager to kill its background processes.
 */
public class OtherItem extends AbstractImageItem {
    public String key;
    public String name;
    public long size;

    public OtherItem(Context context, String key, String name, long size, Drawable icon) {
        this.context = context;
        this.key = key;
        this.name = name;
        this.size = size;
        this.timestamp = size;
        this.drawable = icon;
        this.scaleType = ParseMode.MEMORY;
    }

    public ParseMode getType() {
        return ParseMode.MEMORY;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getLabel() {
        return name != null ? name : key;
    }

    public String getName() {
        return getLabel();
    }

    public String getSubtitle() {
        return key;
    }

    public String getPath() {
        return key;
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

    @Override
    public void draw() {
        if (context == null || key == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(key);
        }
    }
}
