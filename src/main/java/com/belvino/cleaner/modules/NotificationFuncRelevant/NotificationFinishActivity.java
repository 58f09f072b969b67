/*
 * Shows the screen after notification cleaning: a toolbar with a back arrow and a
 * FunctionFinishView with an icon and a result text. The view's scale animation is played once,
 * after the first layout pass. When it reports its end with errorFlag true, the activity waits one
 * second, opens NewResultActivity with several extras and closes itself. With errorFlag false,
 * this class does nothing more and the screen stays open.
 */
package com.belvino.cleaner.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.StringHelper;
import android.text.sdk.TransitionConfig;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.phoneBoost.FunctionFinishView;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;

public class NotificationFinishActivity extends AbstractBaseActivity {

    public Toolbar toolbar;
    public FunctionFinishView finishView; // 完成页面

    public void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initFinishView() {
        finishView = findViewById(R.id.finish_view);
        finishView.setShowImg(R.drawable.noti_icon);
        finishView.setShowtext(getResources().getString(R.string.notification_result_title));
        // The animation waits for the first layout pass, so the view has its final size before it
        // scales.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself first;
                // the animation then plays only once.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.playScaleAnimation(100);
            }
        });
        finishView.setAnimaEndListenner(new FunctionFinishView.AnimationEndListener() {
            @Override
            public void onFinished(boolean errorFlag) {
                // Only a true flag leads to the result screen; any other end leaves the user on
                // this page.
                if (errorFlag) {
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips opening the result screen if the activity was closed during
                            // the one-second delay.
                            if (isFinishing()) return;
                            Intent intent = new Intent(NotificationFinishActivity.this, NewResultActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes two fixed ints (11 and 3), a string forwarded from this
                            // activity's own intent, and a constant string.
                            intent.putExtra(StringHelper.getString(""), 11);
                            intent.putExtra(StringHelper.getString(""), 3);
                            intent.putExtra(StringHelper.getString(""),
                                    getIntent().getStringExtra(StringHelper.getString("")));
                            intent.putExtra(StringHelper.getString(""), StringHelper.getString(""));
                            startActivity(intent);
                            // When TransitionConfig reports transitions are not disabled, the
                            // switch to the result screen is made with no animation.
                            if (!TransitionConfig.isTransitionDisabled()) {
                                NotificationFinishActivity.this.overridePendingTransition(0, 0);
                            }
                            // Closing this activity after starting the result screen keeps it out
                            // of the back stack.
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initFinishView, since both look up views
        // in it.
        setContentView(R.layout.notification_finish_layout);
        initToolbar();
        initFinishView();
    }
}
