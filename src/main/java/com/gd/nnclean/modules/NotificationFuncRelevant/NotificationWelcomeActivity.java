/*
 * Guides the user to grant notification access before opening the notification list screen.
 * initViews runs from onCreate. It sets up the toolbar, the Lottie view and the clean button, and
 * stores the launch entrance in launchSource. A tap either opens an access screen with request
 * code 10, followed a second later by NotiPermissiionShowActivity, or goes straight to
 * NotificationListActivity when access is already on. onActivityResult checks access again for
 * code 10, and onDestroy releases the animation and clears pending handler work.
 */
package com.gd.nnclean.modules.NotificationFuncRelevant;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ConfigUtils;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.NotificationAccessHelper;
import com.ads.mediation.bridge.NotificationAppLoader;
import com.ads.mediation.bridge.StringResolver;

public class NotificationWelcomeActivity extends AbstractBaseActivity {
    public LottieAnimationView lottieView;
    public TextView cleanButton;
    public TextView contentText;
    public AnimatorSet animator = null;
    /**
     * Filled in initViews from the launch intent and forwarded as an extra to
     * NotificationListActivity; getStringExtra makes it null when the extra is absent.
     */
    public String launchSource = "";

    /**
     * Main-looper handler holding the delayed launch of NotiPermissiionShowActivity; onDestroy
     * clears it so that launch cannot fire after the activity is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public NotificationWelcomeActivity() {
        StringResolver.decode("");
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches startActivityForResult in the clean button listener. resultCode is not
        // consulted; the current access state alone decides, and if access is still off the screen
        // stays open.
        if (requestCode == 10) {
            if (NotificationAccessHelper.instance.getInstance().isAccessEnabled(this)) {
                Analytics.logEvent(StringResolver.decode(""));

                // With a count of zero the loader is not bound and no list is opened; the screen
                // just finishes.
                if (NotificationAccessHelper.instance.getInstance().getNotificationCount() > 0) {
                    NotificationAppLoader.instance.getInstance().bind(NotificationWelcomeActivity.this);
                    Intent intent = new Intent(this, NotificationListActivity.class);
                    intent.putExtra(StringResolver.decode(""), launchSource);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to ConfigUtils.handleBack and then finishes without calling super.
        ConfigUtils.handleBack(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each release is guarded so destruction does not fail when a view or animator was never
        // set or is idle.
        if (lottieView != null) {
            lottieView.O8〇oO8〇88();
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        if (handler != null) {
            // A null token removes every pending callback and message, including the one-second
            // helper-screen launch.
            handler.removeCallbacksAndMessages(null);
        }

        Analytics.logEvent(StringResolver.decode(""));
    }

    @Override
    public void onResume() {
        lottieView.setVisibility(View.VISIBLE);
        // The view is shown at once, but the call on it is posted 500 ms later through the view
        // itself; the null check covers a view cleared before the delay ends.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieView != null) {
                    lottieView.〇O();
                }
            }
        }, 500);

        super.onResume();

        Analytics.logScreen(StringResolver.decode(""));
    }

    /**
     * 设置Toolbar
     */
    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        // Title and icon come from resources; home-as-up enables the white back arrow in the
        // action bar.
        toolbar.setTitle(R.string.title_notification_welcome);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.cl_backicon_white_1);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        setupToolbar();

        cleanButton = (TextView) findViewById(R.id.tv_clean_noti);
        contentText = (TextView) findViewById(R.id.tv_noti_content);

        final String assets_folder = StringResolver.decode("");
        final String assets_file = StringResolver.decode("");
        lottieView = (LottieAnimationView) findViewById(R.id.noti_lottie);
        setupLottie(lottieView, assets_folder, assets_file);

        // The content text starts fully transparent.
        contentText.setAlpha(0.0f);

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(StringResolver.decode(""));
                if (!NotificationAccessHelper.instance.getInstance().isAccessEnabled(NotificationWelcomeActivity.this)) {

                    Analytics.logEvent(StringResolver.decode(""));

                    // The loader is marked ready before leaving for the access screen.
                    NotificationAppLoader.instance.getInstance().setReady(true);

                    // If no activity handles the intent, startActivityForResult throws and the
                    // catch only prints the trace; because the post comes after the launch,
                    // NotiPermissiionShowActivity is then never shown.
                    try {
                        Intent intent = new Intent(StringResolver.decode(""));
                        startActivityForResult(intent, 10);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Opens one second after the access screen was requested, on top
                                // of it.
                                startActivity(new Intent(NotificationWelcomeActivity.this, NotiPermissiionShowActivity.class));
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Access is already granted, so the access screen is skipped and launchSource
                    // is forwarded before closing this screen.
                    Intent intent = new Intent(NotificationWelcomeActivity.this, NotificationListActivity.class);
                    intent.putExtra(StringResolver.decode(""), launchSource);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //判断入口
        Intent intent = getIntent();
        if (intent != null) {
            launchSource = intent.getStringExtra(StringResolver.decode(""));
            String bottomEntrance = StringResolver.decode("");
            String widgetEntrance = StringResolver.decode("");
            // equals is called on the constants, so a null launchSource matches neither entrance;
            // only those two entrances log an event, anything else logs nothing.
            if (bottomEntrance.equals(launchSource)) {
                Analytics.logEventWithParam(StringResolver.decode(""), StringResolver.decode(""));
            } else if (widgetEntrance.equals(launchSource)) {
                Analytics.logEventWithParam(StringResolver.decode(""), StringResolver.decode(""));
            }
        }
    }

    /**
     * 设置Lottie动画
     *
     * @param lottie       LottieAnimationView
     * @param assetsFolder 动画文件所在文件夹
     * @param assetsFile   动画文件
     */
    public final void setupLottie(final LottieAnimationView lottie, final String assetsFolder, final String assetsFile) {
        lottie.〇〇();
        lottie.setImageAssetsFolder(assetsFolder);
        lottie.setAnimation(assetsFile);
        // A repeat count of 0 makes the animation play once.
        lottie.setRepeatCount(0);
    }

    /**
     * Static accessors that return the given activity's fields directly; a null activity throws
     * NullPointerException.
     */
    public static Handler getHandler(NotificationWelcomeActivity activity) {
        return activity.handler;
    }

    public static LottieAnimationView getLottieView(NotificationWelcomeActivity activity) {
        return activity.lottieView;
    }

    public static String getLaunchSource(NotificationWelcomeActivity activity) {
        return activity.launchSource;
    }
}
