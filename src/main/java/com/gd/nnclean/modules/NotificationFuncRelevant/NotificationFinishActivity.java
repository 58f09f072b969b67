/*
 * Shows a completion screen for the notification feature, and its toolbar's up button closes it.
 * Once laid out, a finish view animates to full progress. When that animation ends and says it
 * should move on, the screen waits one second. It then starts the result screen with fixed extras
 * and one string copied from its own starting intent, and closes itself.
 */
package com.gd.nnclean.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.phoneBoost.FunctionFinishView;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;

import static com.ads.mediation.bridge.ConfigUtils.shouldSkipTransition;
import static com.ads.mediation.bridge.StringResolver.resolve;

public class NotificationFinishActivity extends AbstractBaseActivity {


    public Toolbar toolbar;
    public FunctionFinishView finishView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initToolbar and initViews, because both look up views by
        // id in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_finish_layout);
        initToolbar();
        initViews();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    public void initViews() {
        finishView = (FunctionFinishView) findViewById(R.id.finish_view);
        finishView.setShowImg(R.drawable.noti_icon);
        finishView.setShowtext(getResources().getString(R.string.notification_result_title));
        // Start the finish animation once the view has been laid out
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so progress is set once even
                // though global layout fires again on later layout passes.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.setProgress(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimaEndListener() {
            @Override
            public void onAnimaEnd(boolean shouldJump) {
                // When shouldJump is false nothing is scheduled, and the screen stays open until
                // the user leaves it.
                if (shouldJump) {
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(NotificationFinishActivity.this, NewResultActivity.class);
                            // CLEAR_TOP brings an existing result screen in this task forward and
                            // closes the activities above it, instead of stacking a new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(resolve(""), 11);
                            intent.putExtra(resolve(""), 3);
                            intent.putExtra(resolve(""), getIntent().getStringExtra(resolve("")));
                            intent.putExtra(resolve(""), resolve(""));
                            startActivity(intent);
                            // Passing zero for both animations replaces the default transition;
                            // this step is skipped whenever shouldSkipTransition returns true.
                            if (!shouldSkipTransition()) {
                                overridePendingTransition(0, 0);
                            }
                            // Finishing right after startActivity removes this screen, so going
                            // back from the result screen does not land here.
                            finish();
                        }
                    }, 1000);



                }
            }
        });

    }




}
