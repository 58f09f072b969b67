package android.text.sdk;

import com.belvino.cleaner.view.floatingview.FloatingMagnetView;

/**
 * Hears a click on the floating magnet view.
 */
public interface MagnetClickListener {

    void O8〇oO8〇88(FloatingMagnetView view);
}
