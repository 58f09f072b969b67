package android.text.sdk;

import com.belvino.cleaner.junkclean.LeritasService;

/**
 * Makes sure the background service (pushes, scan engine) runs when a page is opened from a push.
 */
public class IntentExtras {

    public static void ensureLoaded() {
        LeritasService.initController(AppContext.get());
        LeritasService.startAction(null);
    }
}
