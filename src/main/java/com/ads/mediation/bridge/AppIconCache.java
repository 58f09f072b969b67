/*
 * Turns installed apps' icons into square ARGB bitmaps and keeps them in a weakly held cache keyed
 * by launch component. getAppIcon locks the cache and goes through getOrCreateEntry, which reuses
 * a live entry or loads a drawable via loadAppIcon, loadActivityIcon and loadDrawable, falling
 * back to the system default icon at each failure. drawToBitmap renders through one static canvas
 * and rect under a lock on that canvas, and sizes itself through initSizes on first use. One
 * shared instance is built on the first getInstance call from AppContext.context.
 */
package com.ads.mediation.bridge;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class AppIconCache {
    /**
     * Paints configured once by initSizes, with a blur, two colour fills and a desaturating
     * filter; until the first drawToBitmap call they carry no settings.
     */
    public static final Paint blurPaint;
    public static final Paint tintPaint;
    public static final Paint badgePaint;
    public static final Paint desaturatePaint;
    /**
     * Scratch rect and canvas shared by every drawToBitmap call; they must only be touched while
     * holding the drawCanvas lock, since concurrent renders would overwrite each other's target
     * bitmap and saved bounds.
     */
    public static final Rect boundsRect;
    public static final Canvas drawCanvas;
    /**
     * A value of -1 in these four sizes means they have not been computed; drawToBitmap checks
     * targetWidth for it and then calls initSizes.
     */
    public static int iconWidth;
    public static int iconHeight;
    public static int targetWidth;
    public static int targetHeight;

    static {
        AppIconCacheDecryption.decrypt("");
        //模糊
        blurPaint = new Paint();
        tintPaint = new Paint();
        badgePaint = new Paint();
        //减少饱和度
        desaturatePaint = new Paint();
        //边界矩形
        boundsRect = new Rect();

        //画布
        drawCanvas = new Canvas();

        //icon宽
        AppIconCache.iconWidth = -1;
        //icon高
        AppIconCache.iconHeight = -1;
        //设置宽目标
        AppIconCache.targetWidth = -1;
        //设置高目标
        AppIconCache.targetHeight = -1;

        //设置画布过滤器
        AppIconCache.drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
    }

    /**
     * The map holds its keys weakly and its values through WeakReference, so an entry can be
     * collected once nothing else uses it, and getOrCreateEntry then rebuilds it. Access is
     * guarded by locking this map in getAppIcon.
     */
    public final WeakHashMap<ComponentName, WeakReference<AppIconCache.CachedIcon>> iconCache;
    public final PackageManager packageManager;
    /**
     * Density passed to every getDrawableForDensity call, taken from the ActivityManager's
     * launcher large-icon density.
     */
    public int launcherDensity;

    public AppIconCache(Context context) {
        this.iconCache = new WeakHashMap<>(50);
        // The system service is cast to ActivityManager, and only its launcher large-icon density
        // is kept.
        final ActivityManager systemService = (ActivityManager) context.getSystemService(AppIconCacheDecryption.decrypt(""));
        this.packageManager = context.getPackageManager();
        this.launcherDensity = systemService.getLauncherLargeIconDensity();
    }

    /**
     * Draws any drawable centred into a new iconWidth x iconHeight bitmap, scaled to fit
     * targetWidth x targetHeight with its aspect ratio kept. The drawable's own bounds are saved
     * before drawing and restored after, so other users of the same drawable see them unchanged.
     */
    public static Bitmap drawToBitmap(final Drawable icon, Context context) {
        synchronized (AppIconCache.drawCanvas) {
            // Sizing happens on first use inside the lock, so only one thread computes it.
            if (AppIconCache.targetWidth == -1) {
                initSizes(context);
            }
            int n = AppIconCache.targetWidth;
            int n2 = AppIconCache.targetHeight;
            // A PaintDrawable gets the target size as its intrinsic size, so the ratio below comes
            // out 1:1 and it fills the whole target.
            if (icon instanceof PaintDrawable) {
                final PaintDrawable paintDrawable = (PaintDrawable) icon;
                paintDrawable.setIntrinsicWidth(n);
                paintDrawable.setIntrinsicHeight(n2);
            } else if (icon instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                // A bitmap density of 0 means none is recorded; targeting the display density
                // makes its intrinsic size scale like other resources.
                if (bitmapDrawable.getBitmap().getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            final int intrinsicWidth = icon.getIntrinsicWidth();
            final int intrinsicHeight = icon.getIntrinsicHeight();
            // Shrinks the shorter side to keep the aspect ratio, while square drawables or those
            // with no size keep the full target. Example: a 144x144 target and a 200x100 intrinsic
            // size give a ratio of 2.0, so n2 = 144 / 2 = 72 and the drawable is drawn at 144x72.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                final float n5 = intrinsicWidth / (float) intrinsicHeight;
                if (intrinsicWidth > intrinsicHeight) {
                    n2 = (int) (n / n5);
                } else if (intrinsicHeight > intrinsicWidth) {
                    n = (int) (n2 * n5);
                }
            }
            final int width = AppIconCache.iconWidth;
            final int height = AppIconCache.iconHeight;
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas drawCanvas = AppIconCache.drawCanvas;
            drawCanvas.setBitmap(bitmap);
            // Centres the scaled drawable; in the example, left = (144 - 144) / 2 = 0 and top =
            // (144 - 72) / 2 = 36.
            final int left = (width - n) / 2;
            final int top = (height - n2) / 2;
            AppIconCache.boundsRect.set(icon.getBounds());
            icon.setBounds(left, top, left + n, top + n2);
            icon.draw(drawCanvas);
            icon.setBounds(AppIconCache.boundsRect);
            // Detaches the bitmap so the shared canvas keeps no reference to it after returning.
            drawCanvas.setBitmap(null);
            return bitmap;
        }
    }

    /**
     * Sets both the target and the bitmap size to 48 dp, so the scaled icon's longer side fills
     * the bitmap, and configures the static paints. drawToBitmap calls it while holding the
     * drawCanvas lock.
     */
    public static void initSizes(Context context) {
        Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        final int dp2px = DimenUtil.dp2px(context, 48.0f);

        AppIconCache.targetHeight = dp2px;
        AppIconCache.targetWidth = dp2px;

        AppIconCache.iconHeight = dp2px;
        AppIconCache.iconWidth = dp2px;

        AppIconCache.blurPaint.setMaskFilter(new BlurMaskFilter(density * 5.0f, BlurMaskFilter.Blur.NORMAL));
        AppIconCache.tintPaint.setColor(-15616);
        AppIconCache.badgePaint.setColor(-29184);

        final ColorMatrix colorMatrix = new ColorMatrix();
        //设置减少饱和度
        colorMatrix.setSaturation(0.2f);
        AppIconCache.desaturatePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        AppIconCache.desaturatePaint.setAlpha(136);
    }

    public static AppIconCache getInstance() {
        return AppIconCache.InstanceHolder.INSTANCE;
    }

    /**
     * Loads the platform's default app icon from system resources at launcherDensity.
     */
    public final Drawable getDefaultIcon() {
        return this.loadDrawable(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    /**
     * Takes the activity's icon resource from the owning application's resources; a failed
     * resource lookup or an icon id of 0 falls back to the default icon.
     */
    public final Drawable loadActivityIcon(final ActivityInfo activityInfo) {
        Resources resourcesForApplication = null;
        try {
            resourcesForApplication = this.packageManager.getResourcesForApplication(activityInfo.applicationInfo);
        } catch (Exception ex) {
        }
        if (resourcesForApplication != null) {
            int iconResource = activityInfo.getIconResource();
            if (iconResource != 0) {
                return this.loadDrawable(resourcesForApplication, iconResource);
            }
        }
        return this.getDefaultIcon();
    }

    /**
     * A missing resource is swallowed and replaced by the default icon, so a NotFoundException
     * never reaches the caller.
     */
    public final Drawable loadDrawable(final Resources resources, final int n) {
        Drawable drawableForDensity = null;
        try {
            drawableForDensity = resources.getDrawableForDensity(n, this.launcherDensity);
        } catch (Resources.NotFoundException ex) {
        }
        if (drawableForDensity == null) {
            drawableForDensity = this.getDefaultIcon();
        }
        return drawableForDensity;
    }

    /**
     * Looks up the cache by launch component and rebuilds the entry when it is absent. Packages
     * with no launch intent get a component built from their package name, so they are still
     * cached per package. Callers must hold the iconCache lock, as getAppIcon does.
     */
    public final CachedIcon getOrCreateEntry(final ApplicationInfo applicationInfo) {
        final Intent launchIntentForPackage = this.packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
        ComponentName componentName;
        if (launchIntentForPackage == null) {
            componentName = new ComponentName(applicationInfo.packageName, AppIconCacheDecryption.decrypt(""));
        } else {
            componentName = launchIntentForPackage.getComponent();
        }
        //根据componentName安装包名+类名找到图标
        final WeakReference<CachedIcon> weakReference = this.iconCache.get(componentName);
        // A missing entry and one whose referent has been collected both lead to a fresh render,
        // stored behind a new WeakReference.
        if (weakReference == null || weakReference.get() == null) {
            final CachedIcon cachedIcon = new CachedIcon();
            applicationInfo.loadLabel(this.packageManager).toString();
            // Rendering reads its resources from AppContext.context.
            cachedIcon.bitmap = drawToBitmap(this.loadAppIcon(applicationInfo), AppContext.context);
            this.iconCache.put(componentName, new WeakReference<>(cachedIcon));
            return cachedIcon;
        }
        return weakReference.get();
    }

    /**
     * A null ApplicationInfo decodes the default icon directly and skips the cache; otherwise the
     * lookup runs under the map's lock, because WeakHashMap is not synchronized.
     */
    public Bitmap getAppIcon(ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return BitmapFactory.decodeResource(AppContext.context.getResources(), android.R.mipmap.sym_def_app_icon);
        }
        synchronized (this.iconCache) {
            return this.getOrCreateEntry(applicationInfo).bitmap;
        }
    }

    /**
     * Without a launch intent the application-level icon is used, falling back to the default on a
     * resource failure or an icon id of 0. With one, the intent is resolved to its activity and
     * that activity's icon is loaded; an exception while resolving gives the default icon.
     */
    public final Drawable loadAppIcon(final ApplicationInfo applicationInfo) {
        final Intent launchIntentForPackage = this.packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
        if (launchIntentForPackage == null) {
            Resources resources = null;

            try {
                resources = this.packageManager.getResourcesForApplication(applicationInfo);
            } catch (Exception ex) {
            }
            if (resources != null) {
                final int icon = applicationInfo.icon;
                if (icon != 0) {
                    return this.loadDrawable(resources, icon);
                }
            }
            return this.getDefaultIcon();
        }
        ActivityInfo activityInfo;
        try {
            activityInfo = launchIntentForPackage.resolveActivityInfo(this.packageManager, 0);
        } catch (Exception ex2) {
            return this.getDefaultIcon();
        }
        return this.loadActivityIcon(activityInfo);
    }

    // SingletonHolder
    public static class InstanceHolder {
        /**
         * The holder class delays building the instance until getInstance first touches it, so
         * AppContext.context must already be set by then.
         */
        public static final AppIconCache INSTANCE = new AppIconCache(AppContext.context);
    }

    //缓存的图标
    public static class CachedIcon {
        /**
         * Rendered icon; the cache holds this object only through a WeakReference.
         */
        public Bitmap bitmap;

        public CachedIcon() {
        }
    }
}
