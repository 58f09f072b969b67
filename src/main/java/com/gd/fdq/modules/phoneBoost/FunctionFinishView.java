/*
 * A RelativeLayout for a "task finished" result screen: a full-screen background and a content
 * block holding an image, a title and a description. Every constructor calls initView, which
 * inflates the layout, caches the child views, sizes the background to the screen and centres the
 * content horizontally. Callers fill in the image, texts and top offset through the setters, then
 * call startScaleAnimation. That grows the image from half to full scale, raises the title's alpha
 * with it and reports the end to an AnimEndListener; cancelAnimations stops any running animator.
 */
package com.gd.fdq.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;
import com.common.ScreenUtils;
import com.common.AppLogger2;

public class FunctionFinishView extends RelativeLayout {

    public RelativeLayout bgLayout;
    public ImageView finishImage;
    public RelativeLayout viewLayout;
    public RelativeLayout.LayoutParams contentLayoutParams;
    /**
     * Created anew by each startScaleAnimation call and null until the first one, hence the null
     * check in cancelAnimations.
     */
    public ValueAnimator scaleAnimator;
    public TextView titleText;
    public TextView descText;
    public AnimatorSet animatorSet = null;

    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Optional; when null, the end of the animation is not reported.
     */
    public AnimEndListener animEndListener;
    /**
     * Read by initView to start the image at half scale and the image and title at half alpha.
     */
    public boolean startScaledDown = false;
    public Context context;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewLayout.getTop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimaEndListenner(AnimEndListener endListenner) {
        animEndListener = endListenner;
    }

    public void setBeginViewStats(boolean b) {
        startScaledDown = b;
    }

    public void setShowImg(int resid) {
        finishImage.setImageResource(resid);
    }

    public void setShowSize(float size) {
        titleText.setTextSize(size);
    }

    public void setShowtext(String text) {
        titleText.setText(text);
    }

    public void setShowtext(CharSequence text) {
        titleText.setText(text);

    }

    public void setShowtextDes(String text) {
        descText.setText(text);
    }

    public void setShowtextDes(CharSequence text) {
        descText.setText(text);

    }

    /**
     * The top margin is the result_header_height dimension plus the given offset, e.g. a 200 px
     * header and 48 gives 248 px.
     */
    public void setViewTop(int getTopArea) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                viewLayout.getLayoutParams();
        layoutParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.result_header_height) + getTopArea;
        viewLayout.setLayoutParams(layoutParams);
    }

    public interface AnimEndListener {
        void onAnimationFinished(boolean bFinish);
    }

    public FunctionFinishView(Context context) {
        super(context);
        initView(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this view, so v
        // is this view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.phone_boost_finish_layout, this);
        bgLayout = (RelativeLayout) v.findViewById(R.id.finish_bg_layout);

        // The background is sized to the full screen size reported by ScreenUtils, independent of
        // this view's own measured bounds.
        screenWidth = ScreenUtils.getScreenSize().x;
        screenHeight = ScreenUtils.getScreenSize().y;
        AppLogger2.log(screenWidth + "----" + screenHeight);
        RelativeLayout.LayoutParams bgLayoutParams =
                (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        bgLayoutParams.height = screenHeight;
        bgLayoutParams.width = screenWidth;
        bgLayout.setLayoutParams(bgLayoutParams);
        viewLayout = (RelativeLayout) v.findViewById(R.id.view_layout);
        finishImage = (ImageView) v.findViewById(R.id.finish_iv);
        titleText = (TextView) v.findViewById(R.id.finish_tv);
        descText = (TextView) v.findViewById(R.id.finish_tv_des);
        if (startScaledDown) {
            finishImage.setScaleX(0.5f);
            finishImage.setScaleY(0.5f);
            finishImage.setAlpha(0.5f);
            titleText.setAlpha(0.5f);
        }

        RelativeLayout.LayoutParams bglayoutParems =
                (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        // The content params are kept in a field, and the centring rule is added to that same
        // params object.
        contentLayoutParams = (RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
        contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) finishImage.getLayoutParams();
    }

    /**
     * duration is in milliseconds. With AccelerateInterpolator's default curve the fraction is t
     * squared, so halfway through the value is 0.5 + 0.25 × 0.5 = 0.625.
     */
    public void startScaleAnimation(int duration) {
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One value drives both the image's scale and the title's alpha, so they change in
                // step.
                float old = (float) animation.getAnimatedValue();
                finishImage.setScaleX(old);
                finishImage.setScaleY(old);
                titleText.setAlpha(old);
                titleText.setAlpha(old);
            }
        });

        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != animEndListener) {
                    animEndListener.onAnimationFinished(true);
                }
            }
        });
        scaleAnimator.start();
    }

    /**
     * Can be called before any animation has started, since each animator is checked for null and
     * only running ones are cancelled.
     */
    public void cancelAnimations() {
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }

        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

}
