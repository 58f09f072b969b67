/*
 * Shows an overlay guide that tells the user which steps to take in a system settings screen,
 * choosing the text from the integer "type" intent extra. initViews fills in the text, and for
 * type 4 it swaps the standard layout for an alternate one without the hand. For the other types,
 * onCreate starts a hand animation that slides toward the switch icon, shows it as open, waits 1.5
 * s, shows it as closed and starts again, looping until teardown. Tapping the root or the close
 * icon finishes the activity with no exit transition.
 */
package com.gd.fdq.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.DensityUtils;
import com.gd.fdq.MyApp;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class NotiPermissiionShowActivity extends AbstractBaseActivity {

    public ImageView buttonImage;//开关按钮图标
    public ImageView handImage;//手指图标
    public RelativeLayout rootLayout;
    public TextView messageText;//提示文字内容
    public ObjectAnimator slideAnimator;//执行滑动动画
    public int animationCount = 0;

    /**
     * These static accessors read the fields at call time, so callbacks scheduled earlier see the
     * null that onDestroy leaves and stop the loop.
     */
    public static void triggerHandAnimation(NotiPermissiionShowActivity activity) {
        activity.animateHand();
    }

    public static ImageView getButtonImage(NotiPermissiionShowActivity activity) {
        return activity.buttonImage;
    }

    @Override
    public void finish() {
        // Cancelling before finishing stops the current slide, and overridePendingTransition(0, 0)
        // right after super.finish() suppresses the exit animation.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // Clears the app-wide pendingPermissionGuide flag as soon as the guide is built.
        MyApp.pendingPermissionGuide = false;
        rootLayout = findViewById(R.id.rl_root);
        buttonImage = findViewById(R.id.iv_button);
        handImage = findViewById(R.id.iv_hand);
        messageText = findViewById(R.id.tv_msg);
        RelativeLayout relApp = findViewById(R.id.rl_app);
        ConstraintLayout relHuawei = findViewById(R.id.huawei_layout);

        findViewById(R.id.img_close).setOnClickListener(view -> {
            finish();
        });

        // Defaults to 0 when the extra is missing; 0 or any value outside 1 to 4 leaves the
        // message text and layouts as the layout file defines them.
        final int type = getIntent().getIntExtra("type", 0);

        //根据打开介绍来的类型来设置提示文字内容
        StringBuffer sb = new StringBuffer();
        // The font tags color each step's keyword, and <br> breaks the steps onto separate lines
        // once Html.fromHtml parses the string.
        if (type == 1) {
            sb.append("1.进入<font color=#27C794>").append("【牛牛清理】</font>").append("<br>").append("2.找到<font color=#27C794>").append("【允许显示在其他应用上层】</font>并开启");
            messageText.setText(Html.fromHtml(sb.toString()));
        } else if (type == 2) {
            sb.append("1.进入<font color=#27C794>").append("【牛牛清理】</font>").append("<br>").append("2.找到<font color=#27C794>").append("【允许访问使用记录】</font>并开启");
            messageText.setText(Html.fromHtml(sb.toString()));
        } else if (type == 3) {
            sb.append("1.点击<font color=#27C794>").append("【任意】</font>").append("<br>").append("2.选择<font color=#27C794>")
                    .append("【所有应用】</font><br>").append("3.找到<font color=#27C794>")
                    .append("【牛牛清理】</font><br>").append("4.选择<font color=#27C794>").append("【不优化】</font>并完成");
            messageText.setText(Html.fromHtml(sb.toString()));
        } else if (type == 4) {
            // Type 4 hides the hand here, so the visibility check in onCreate skips the animation
            // for this case.
            relApp.setVisibility(View.GONE);
            handImage.setVisibility(View.GONE);
            relHuawei.setVisibility(View.VISIBLE);
            sb.append("1.找到并点击<font color=#27C794>").append("【牛牛清理】</font><br>").append("2.将弹框中的三项权限开启");
            messageText.setText(Html.fromHtml(sb.toString()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_permission_show);
        initViews();
        setupRootClick();
        // By this point type 4 has hidden the hand, so only the other types animate; the first
        // slide starts 200 ms after creation.
        if (handImage.getVisibility() == View.VISIBLE) {
            final View buttonImage = getButtonImage(this);
            buttonImage.postDelayed(() -> {
                animateHand();
            }, 200);
        }

    }

    @Override
    public void onDestroy() {
        // Nulling buttonImage ends the animation loop, because the end listener and the delayed
        // runnable both check it and return early.
        if (buttonImage != null) {
            buttonImage = null;
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        super.onDestroy();
    }

    public final void setupRootClick() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each call builds a new animator and replaces slideAnimator, so finish and onDestroy can
     * cancel only the most recent one. The hand moves from 64 dp left of its laid-out position
     * back to it over 500 ms, speeding up as it goes.
     */
    public final void animateHand() {
        animationCount++;
        handImage.setVisibility(View.VISIBLE);
        final int slideDistancePx = DensityUtils.dp2px(this, 64);
        slideAnimator = ObjectAnimator.ofFloat(handImage, "translationX", -slideDistancePx, 0f);
        slideAnimator.setDuration(500);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.start();
        // The listener is attached after start but still fires, because the animation ends 500 ms
        // later. On end the switch shows open, and 1.5 s later it shows closed and
        // triggerHandAnimation repeats the cycle, about 2 s per loop.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final View buttonImage = getButtonImage(NotiPermissiionShowActivity.this);
                if (buttonImage == null) {
                    return;
                }
                buttonImage.setBackgroundResource(R.drawable.ic_new_setting_open);
                buttonImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final View buttonImage = getButtonImage(NotiPermissiionShowActivity.this);
                        if (buttonImage == null) {
                            return;
                        }
                        buttonImage.setBackgroundResource(R.drawable.ic_new_setting_close);
                        triggerHandAnimation(NotiPermissiionShowActivity.this);
                    }
                }, 1500);
            }
        });
    }
}
