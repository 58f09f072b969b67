package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A running background app (memory junk). The key is its package name (also its path); cleaning
 * asks ActivityManager to kill its background processes.
 */
public class OtherItem extends KeyedItem {

    public OtherItem(Context context, String key, String name, long size, Drawable icon) {
        super(ParseMode.MEMORY, key, name, key);
        this.context = context;
        this.size = size;
        this.timestamp = size;
        this.drawable = icon;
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
