/*
 * Shows a guide screen whose text is picked by an int intent extra, and where a hand image slides
 * in and flips a switch image on and off in a loop. onCreate inflates the layout, then initViews
 * binds the views and fills the message, then setRootClickListener makes a tap on the root close
 * the screen. If the hand is still visible, animateHand starts after 200 ms. It then re-arms
 * itself through the animator's end listener and a delayed post on buttonView, so the cycle
 * repeats until a step finds buttonView null, which onDestroy sets.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.sdk.DisplayUtil;
import android.text.sdk.StringHelper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.nnclean.MyApp;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class NotiPermissiionShowActivity extends AbstractBaseActivity {
    public RelativeLayout rootLayout; // 根布局
    public ImageView buttonView; // 开关

    public ImageView handView; // 手的移动

    public ObjectAnimator handAnimator; // 手的动画

    public TextView messageView;

    public int animCount = 0;

    public final void initViews() {

        // Clears the app-wide static flag MyApp.isNotiShowing as soon as this screen builds its
        // views.
        MyApp.isNotiShowing = false;
        rootLayout=findViewById(R.id.rl_root);
        buttonView=findViewById(R.id.iv_button);
        handView=findViewById(R.id.iv_hand);
        messageView=findViewById(R.id.tv_msg);
        // These two layouts are only changed in the guideType 4 branch; the others keep their
        // layout-defined visibility.
        RelativeLayout appInfoLayout= findViewById(R.id.rl_app);
        ConstraintLayout hwLayout= findViewById(R.id.huawei_layout);
        findViewById(R.id.img_close).setOnClickListener(v -> {
            finish();
        });
        // A missing extra gives 0, and 0 or any value other than 1 to 4 matches no branch, so
        // messageView keeps its layout text and nothing is hidden.
        int guideType = getIntent().getIntExtra(StringHelper.getString(""), 0);
        // The joined pieces go through Html.fromHtml, so they can carry HTML markup, which is
        // rendered as styled text rather than shown literally.
        StringBuffer stringBuffer = new StringBuffer();
        // Types 1 and 2 join five pieces each and type 3 joins nine; they differ only in the text
        // shown.
        if (guideType == 1) {
            stringBuffer.append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString(""))
                    .append(StringHelper.getString("")).append(StringHelper.getString(""));
            messageView.setText(Html.fromHtml(stringBuffer.toString()));

        } else if (guideType == 2) {
            stringBuffer.append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString(""))
                    .append(StringHelper.getString("")).append(StringHelper.getString(""));
            messageView.setText(Html.fromHtml(stringBuffer.toString()));
        } else if (guideType == 3) {
            stringBuffer.append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString(""))
                    .append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString("")).append(StringHelper.getString(""));
            messageView.setText(Html.fromHtml(stringBuffer.toString()));
        } else if (guideType == 4) {
            // Type 4 swaps the app row and hand for hwLayout; with handView GONE, the visibility
            // check in onCreate never starts the hand animation.
            appInfoLayout.setVisibility(View.GONE);
            handView.setVisibility(View.GONE);
            hwLayout.setVisibility(View.VISIBLE);
            stringBuffer.append(StringHelper.getString("")).append(StringHelper.getString(""))
                    .append(StringHelper.getString(""));
            messageView.setText(Html.fromHtml(stringBuffer.toString()));
        }
    }


    public final void setRootClickListener() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Animates a float property of handView from minus 64 dp (converted to pixels) to 0 over 500
     * ms, speeding up toward the end.
     */
    public final void animateHand() {
        // Counts how many cycles have started; nothing in this class reads it.
        animCount++;
        handView.setVisibility(View.VISIBLE);
        int width = DisplayUtil.dpToPx(this, 64);
        handAnimator = ObjectAnimator.ofFloat(handView, StringHelper.getString(""), -width, 0);
        handAnimator.setDuration(500);
        handAnimator.setInterpolator(new AccelerateInterpolator());
        handAnimator.start();
        // One cycle is 500 ms of hand movement, then the switch shows open for 1500 ms, then it is
        // reset to closed and the next cycle starts, so about 2 seconds per loop.
        handAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onDestroy nulls buttonView, so callbacks that arrive after destruction stop here
                // instead of touching a dead view.
                if (null == buttonView) {
                    return;
                }
                buttonView.setBackgroundResource(R.drawable.ic_new_setting_open); // 打开开关

                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard for the delayed step: when it runs after onDestroy, the loop
                        // ends here without calling animateHand again.
                        if (null == buttonView) {
                            return;
                        }
                        buttonView.setBackgroundResource(R.drawable.ic_new_setting_close); // 关闭开关,然后继续循环动画

                        animateHand();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void finish() {
        // Cancels the hand movement before closing; overridePendingTransition(0, 0) after
        // super.finish removes the exit animation.
        if (null != handAnimator) {
            handAnimator.cancel();
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_permission_show);
        initViews();
        setRootClickListener();
        // Only starts the loop when initViews left the hand visible; the 200 ms delay is posted on
        // buttonView's queue.
        if (handView.getVisibility() == View.VISIBLE) {
            buttonView.postDelayed(() -> animateHand(), 200);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing buttonView is what makes any pending loop step return early.
        if (null != buttonView) {
            buttonView = null;
        }
        if (null != handAnimator && handAnimator.isRunning()) {
            handAnimator.cancel();
        }
        super.onDestroy();
    }
}
