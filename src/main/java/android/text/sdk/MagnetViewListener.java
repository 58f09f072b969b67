package android.text.sdk;

import com.belvino.cleaner.view.floatingview.FloatingMagnetView;

/**
 * Hears a click on the floating magnet view.
 */
public interface MagnetViewListener {

    void onClick(FloatingMagnetView view);
}
