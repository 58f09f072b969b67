/*
 * Introduces the notification feature and leads the user to grant notification listener access. If
 * access is missing, the button opens the system listener settings with request code 10 and, one
 * second later, a separate hint screen. If access is already granted, it goes straight to
 * NotificationListActivity and passes on the "source" extra. On return from settings,
 * onActivityResult checks access again and finishes this screen once it is granted. A Lottie
 * animation from assets plays shortly after each resume, and pending handler posts are dropped on
 * destroy.
 */
package com.gd.fdq.modules.NotificationFuncRelevant;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppRepository;
import com.common.PermissionManager;
import com.common.ActivityHelper;

public class NotificationWelcomeActivity extends AbstractBaseActivity {

    public LottieAnimationView lottieView;
    public TextView contentTextView;
    public TextView cleanTextView;
    public AnimatorSet animatorSet = null;
    /**
     * Read from the "source" extra in initViews, where "result" and "main" are logged as view
     * sources 2 and 1. The value is then passed on to NotificationListActivity.
     */
    public String sourceTag = "";
    /**
     * Bound to the main looper and used for the delayed start of the hint screen. It is cleared in
     * onDestroy so that start cannot fire after this screen is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_welcome);
        initViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieView != null) lottieView.O8〇oO8〇88();
        if (animatorSet != null && animatorSet.isRunning()) animatorSet.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        Analytics.logEvent("NotiMPermissionViewClose");
    }

    @Override
    public void onResume() {
        lottieView.setVisibility(View.VISIBLE);
        // The animation call runs 500 ms after the view is made visible, and it checks the view
        // field for null first.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieView != null) lottieView.〇O();
            }
        }, 500);
        super.onResume();
        Analytics.logPageEvent("notice_guide_page_show");
    }

    public final void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.title_notification_welcome);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.cl_backicon_white_1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void initViews() {

        initToolbar();

        cleanTextView = (TextView) findViewById(R.id.tv_clean_noti);
        contentTextView = (TextView) findViewById(R.id.tv_noti_content);
        lottieView = (LottieAnimationView) findViewById(R.id.noti_lottie);

        loadAnimation(lottieView, "anim/notification/images", "anim/notification/data.json");
        contentTextView.setAlpha(0);
        cleanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("NotiMPermissionViewCli");
                if (!PermissionManager.Companion.getInstance().isPermissionGranted(NotificationWelcomeActivity.this)) {
                    Analytics.logEvent("NotiMPermissionGuideShow");
                    // The flag is set before leaving for settings and reset to false if the
                    // settings screen cannot be started.
                    AppRepository.Companion.getInstance().setRequestingPermission(true);
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 10);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(NotificationWelcomeActivity.this, NotiPermissiionShowActivity.class));
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppRepository.Companion.getInstance().setRequestingPermission(false);
                    }
                } else {
                    Intent intent = new Intent(NotificationWelcomeActivity.this, NotificationListActivity.class);
                    intent.putExtra("source", sourceTag);
                    startActivity(intent);
                    finish();
                }
            }
        });
        Intent intentData = getIntent();
        if (intentData != null) {
            // getStringExtra can return null, which is why the comparisons below call equals on
            // the literal.
            sourceTag = intentData.getStringExtra("source");
            if ("result".equals(sourceTag)) {
                Analytics.logEventValue("NotiMPermissionViewShow", "2");
            } else if ("main".equals(sourceTag)) {
                Analytics.logEventValue("NotiMPermissionViewShow", "1");
            }
        }
    }

    /**
     * Points the view at an images folder and a JSON file in assets and sets a repeat count of 0,
     * so the animation plays once.
     */
    public final void loadAnimation(LottieAnimationView lottieView, String imageAssetsFolders, String anim_Folder) {
        lottieView.〇〇();
        lottieView.setImageAssetsFolder(imageAssetsFolders);
        lottieView.setAnimation(anim_Folder);
        lottieView.setRepeatCount(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the notification listener settings screen
        if (requestCode == 10) {
            if (PermissionManager.Companion.getInstance().isPermissionGranted(this)) {
                Analytics.logEvent("NotiMPermissionReqSuc");
                // When access is granted, the list screen opens only if the request time is above
                // zero, and this screen finishes either way. If access is still missing, this
                // screen stays open.
                if (PermissionManager.Companion.getInstance().getRequestTime() > 0) {
                    AppRepository.Companion.getInstance().onPermissionGranted(this);
                    Intent intent = new Intent(NotificationWelcomeActivity.this, NotificationListActivity.class);
                    intent.putExtra("source", sourceTag);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityHelper.handleBack(this);
        finish();
    }
}
