package android.text.sdk;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slides and fades a layout in (after a clean).
 */
public class LayoutAnimHelper {

    public static void startLayoutAnim(View view) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(500);
        set.addAnimation(slide);
        view.startAnimation(set);
    }

    public static void animate(View view) {
        startLayoutAnim(view);
    }
}
