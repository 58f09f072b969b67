package android.text.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class AbstractImageItem implements Displayable {
    public Context context;
    public Bitmap bitmap = null;
    public Drawable drawable = null;
    public long timestamp = 0L;
    public boolean highlighted = false;
    public ParseMode scaleType = ParseMode.DEFAULT;
    public float scale = 1.2F;

    public abstract String getLabel();

    public abstract void draw();

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void recycleBitmap() {
        if (this.bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public ParseMode getScaleType() {
        return scaleType;
    }

    public boolean isDurationZero() {
        return getTimestamp() == 0L;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
