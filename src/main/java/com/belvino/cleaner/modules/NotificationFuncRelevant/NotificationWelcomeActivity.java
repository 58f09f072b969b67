/*
 * Introduces the notification feature with a Lottie animation and a single button. If
 * PermissionUtil reports the permission as missing, the button opens a system screen with request
 * code 10; if it is already granted, the button opens NotificationListActivity directly. The
 * pending flag in NotificationRepository is set before the system screen opens and reset if
 * opening fails. onActivityResult checks the permission again when that screen returns. On both
 * paths the sourceTag read from the launch intent is passed on as an extra.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.sdk.ActivityTransitionUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.NotificationRepository;
import android.text.sdk.PermissionUtil;
import android.text.sdk.StringHelper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;

public class NotificationWelcomeActivity extends AbstractBaseActivity
{
    public TextView cleanButton;
    public TextView contentText;

    public LottieAnimationView animationView;

    public AnimatorSet animatorSet = null;

    /**
     * Starts empty and is replaced in initViews by the launch intent's extra, which is null when
     * that extra is absent.
     */
    public String sourceTag = "";

    /**
     * Bound to the main looper, so its delayed runnable runs on the UI thread; onDestroy removes
     * all of its pending callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public NotificationWelcomeActivity()
    {
        StringHelper.get("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_welcome);
        initViews();
    }

    public final void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.title_notification_welcome);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.cl_backicon_white_1);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    public final void initViews()
    {
        initToolbar();
        cleanButton = (TextView) findViewById(R.id.tv_clean_noti);
        contentText = (TextView) findViewById(R.id.tv_noti_content);
        String fileName = StringHelper.get("");
        animationView = (LottieAnimationView) findViewById(R.id.noti_lottie);

        String imagePath = StringHelper.get("");
        setupAnimation(animationView, imagePath, fileName);
        // The content text starts fully transparent.
        contentText.setAlpha(0f);
        cleanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventLogger.logEvent(StringHelper.get(""));
                if (!PermissionUtil.Holder.getInstance().isGranted(NotificationWelcomeActivity.this))
                {
                    EventLogger.logEvent(StringHelper.get(""));
                    NotificationRepository.Holder.getInstance().setPending(true);
                    try
                    {
                        // Request code 10 must match the check in onActivityResult. After about
                        // 1000 ms NotiPermissiionShowActivity is started on top of the system
                        // screen.
                        startActivityForResult(new Intent(StringHelper.get("")), 10);

                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                startActivity(new Intent(NotificationWelcomeActivity.this,NotiPermissiionShowActivity.class));
                            }
                        },1000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // If the system screen cannot be started, the pending flag is set back to
                        // false so no grant is awaited.
                        NotificationRepository.Holder.getInstance().setPending(false);
                    }
                }
                else
                {
                    // 权限已授予，显示列表
                    Intent intent = new Intent(NotificationWelcomeActivity.this, NotificationListActivity.class);

                    intent.putExtra(StringHelper.get(""), sourceTag);
                    startActivity(intent);
                    // Finishing here means Back from the list does not return to this screen.
                    NotificationWelcomeActivity.this.finish();
                }
            }
        });

        // 获取Intent里的数据
        Intent intent = getIntent();
        if (intent!= null)
        {
            sourceTag = intent.getStringExtra(StringHelper.get(""));
            // Each of the two compared source values logs its own event; any other value,
            // including null, logs nothing.
            if (StringHelper.get("").equals(sourceTag))
            {
                EventLogger.logEvent(StringHelper.get(""), StringHelper.get(""));
            }
            else if (StringHelper.get("").equals(sourceTag))
            {
                EventLogger.logEvent(StringHelper.get(""), StringHelper.get(""));
            }
        }
    }

    /**
     * The cardType argument is used as the image assets folder, and a repeat count of 0 plays the
     * animation once.
     */
    public final void setupAnimation(LottieAnimationView animationView, String cardType, String fileName)
    {
        animationView.useHardwareAcceleration();
        animationView.setImageAssetsFolder(cardType);
        animationView.setAnimation(fileName);
        animationView.setRepeatCount(0);
    }

    @Override
    public void onResume()
    {
        animationView.setVisibility(View.VISIBLE);
        // Playback starts 500 ms after each resume, so the animation replays whenever the screen
        // comes back into view.
        animationView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (animationView != null)
                {
                    animationView.playAnimation();
                }
            }
        }, 500);
        super.onResume();
        EventLogger.logPageView(StringHelper.get(""));
    }

    @Override
    public void onNewIntent(Intent intent)
    {
    }

    @Override
    public void onBackPressed()
    {
        ActivityTransitionUtil.applyBackTransition(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only once the permission is granted: it marks the feature as shown and opens the
        // list when getLastTime is above 0, then finishes either way. If the permission is still
        // missing, the screen stays open.
        if (requestCode == 10)
        {
            if (PermissionUtil.Holder.getInstance().isGranted(this))
            {
                EventLogger.logEvent(StringHelper.get(""));
                long lastTime = PermissionUtil.Holder.getInstance().getLastTime();
                if (lastTime > 0)
                {
                    NotificationRepository.Holder.getInstance().markShown(this);
                    Intent intent = new Intent(this, NotificationListActivity.class);
                    intent.putExtra(StringHelper.get(""), sourceTag);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The animation, a running animator and any queued handler callbacks are all cancelled so
        // none of them fires after the activity is gone.
        if (animationView != null)
        {
            animationView.cancelAnimation();
        }
        if (animatorSet != null && animatorSet.isRunning())
        {
            animatorSet.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventLogger.logEvent(StringHelper.get(""));
    }
}
