/*
 * A full-screen result panel that inflates its layout into itself, sizes its background to the
 * screen, and offers setters for an icon, a headline and a description. Callers fill in the
 * content and can push the content block down with setViewTop. They then call playScaleAnimation,
 * which grows the icon from half to full size while fading the headline in. When that animation
 * ends it reports through the AnimationEndListener, and cancelAnimations stops any animator still
 * running.
 */
package com.belvino.cleaner.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.sdk.LogUtils;
import android.text.sdk.ScreenUtils;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

public class FunctionFinishView extends RelativeLayout {

    public RelativeLayout finishBgLayout;
    public RelativeLayout viewLayout;
    public ImageView finishIcon;
    public TextView finishText;
    public TextView descriptionText;
    /**
     * Replaced on each playScaleAnimation call, so cancelAnimations can only reach the most
     * recently started animator.
     */
    public ValueAnimator scaleAnimator;
    /**
     * Nothing in this class assigns it, so it stays null unless set from outside; cancelAnimations
     * checks for null before using it.
     */
    public AnimatorSet animatorSet = null;
    public RelativeLayout.LayoutParams viewLayoutParams;
    public int screenWidth = 0;   //屏幕宽度
    public int screenHeight = 0;  //屏幕高度
    /**
     * When true, initView starts the icon and headline at the same 0.5 value that
     * playScaleAnimation begins from, so the animation does not visibly jump on its first frame.
     */
    public boolean beginViewState = false;
    public AnimationEndListener animEndListener;

    public FunctionFinishView(Context context) {
        super(context);
        initView(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int bgheight = viewLayout.getTop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The listener is read from the field only when the animation ends, so setting it after
     * playScaleAnimation has started still takes effect.
     */
    public void setAnimaEndListenner(AnimationEndListener listenner) {
        animEndListener = listenner;
    }

    public void setBeginViewStats(boolean ret) {
        beginViewState = ret;
    }

    public void initView(Context context) {
        // Passing this view as the root attaches the inflated children directly under this layout,
        // so view and this share one hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.phone_boost_finish_layout, FunctionFinishView.this);
        finishBgLayout = view.findViewById(R.id.finish_bg_layout);

        screenWidth = ScreenUtils.getScreenSize().x;
        screenHeight = ScreenUtils.getScreenSize().y;

        LogUtils.logError(screenWidth + StringHelper.decode("REFBHA==") + screenHeight);

        // The background is forced to the full screen size in pixels (for example 1080 by 2340)
        // whatever size the parent gives; the cast requires the parent of finishBgLayout to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams p = (LayoutParams) finishBgLayout.getLayoutParams();
        p.height = screenHeight;
        p.width = screenWidth;
        finishBgLayout.setLayoutParams(p);

        viewLayout = view.findViewById(R.id.view_layout);
        finishIcon = view.findViewById(R.id.finish_iv);
        finishText = view.findViewById(R.id.finish_tv);
        descriptionText = view.findViewById(R.id.finish_tv_des);

        if (beginViewState) {
            finishIcon.setScaleX(0.5f);
            finishIcon.setScaleY(0.5f);
            finishIcon.setAlpha(0.5f);
            finishText.setAlpha(0.5f);
        }

        RelativeLayout.LayoutParams rootParam = (LayoutParams) finishBgLayout.getLayoutParams();
        viewLayoutParams=(RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        // Only horizontal centring is set here; the vertical position comes from the top margin
        // that setViewTop writes.
        viewLayoutParams.addRule(CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) finishIcon.getLayoutParams();
    }

    /**
     * Sets the top margin to the header dimension plus height, for example 200 px + 50 = 250 px;
     * each call replaces the earlier margin rather than adding to it.
     */
    public void setViewTop(int height) {
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        layoutParams.topMargin=getResources().getDimensionPixelSize(R.dimen.result_header_height)+height;
        viewLayout.setLayoutParams(layoutParams);
    }

    public void setShowtext(String error) {
        this.finishText.setText(error);
    }

    public void setShowtextDes(String desc) {
        this.descriptionText.setText(desc);
    }

    /**
     * The CharSequence overloads keep any spans or styling, while the String ones take plain text.
     */
    public void setShowtext(CharSequence error) {
        this.finishText.setText(error);
    }

    public void setShowtextDes(CharSequence desc) {
        this.descriptionText.setText(desc);
    }

    public void setShowImg(int resid) {
        this.finishIcon.setImageResource(resid);
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp), so the text follows the
     * user's font-size setting.
     */
    public void setShowSize(float size) {
        this.finishText.setTextSize(size);
    }

    /**
     * Animates from 0.5 to 1.0 over duration ms, and the same value drives the icon scale and the
     * headline alpha. The AccelerateInterpolator squares elapsed time, so halfway through the
     * value is 0.5 + 0.5 × 0.25 = 0.625, not 0.75.
     */
    public void playScaleAnimation(int duration) {
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                finishIcon.setScaleX(value);
                finishIcon.setScaleY(value);
                finishText.setAlpha(value);
                finishText.setAlpha(value);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel(), so this runs for animations
                // stopped by cancelAnimations too, still passing true.
                if (animEndListener != null) {
                    animEndListener.onFinished(true);
                }
            }
        });
        scaleAnimator.start();
    }

    /**
     * May be called before any animation has been played; the null checks make it a no-op then,
     * and finished animators are left untouched.
     */
    public void cancelAnimations() {
        if (scaleAnimator != null) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }
        }

        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
    }

    /**
     * Reports that the scale animation has ended; this class only ever passes true.
     */
    public interface AnimationEndListener {
        void onFinished(boolean ret);
    }
}
