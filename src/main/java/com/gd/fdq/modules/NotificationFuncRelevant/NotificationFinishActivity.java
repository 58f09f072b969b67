/*
 * Shows the screen that follows notification cleaning: a toolbar whose back arrow closes the
 * activity, and a FunctionFinishView that starts a scale animation after its first layout. One
 * second after the animation reports completion, it opens NewResultActivity with the "count" extra
 * passed through from its own intent and then closes itself.
 */
package com.gd.fdq.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.phoneBoost.FunctionFinishView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.belvino.niuniu.clean.R;
import com.common.ActivityHelper;

/*
* 通知栏清理结束后的界面
* */
public class NotificationFinishActivity extends AbstractBaseActivity {
    public Toolbar toolbar;
    public FunctionFinishView finishView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setup methods look up views, or findViewById returns
        // null.
        setContentView(R.layout.notification_finish_layout);
        setupToolbar();
        setupFinishView();
    }

    public void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setupFinishView(){
        finishView = (FunctionFinishView) findViewById(R.id.finish_view);
        finishView.setShowImg(R.drawable.noti_icon);
        finishView.setShowtext(getResources().getString(R.string.notification_result_title));
        // The animation waits for the first global layout so that the view has its size.
        ViewTreeObserver observer = finishView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so later layout passes do not
                // restart the animation.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startScaleAnimation(100);
            }
        });
        finishView.setAnimaEndListenner(new FunctionFinishView.AnimEndListener() {
            @Override
            public void onAnimationFinished(boolean over) {
                // Only a callback reporting completion, over set to true, schedules the move to
                // the result screen.
                if (over){
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the activity began finishing during the one-second delay, no
                            // result screen is started.
                            if (NotificationFinishActivity.this.isFinishing()) return;
                            Intent resultIntent = new Intent(NotificationFinishActivity.this,NewResultActivity.class);
                            // With CLEAR_TOP, activities above an existing NewResultActivity in
                            // the task are cleared instead of a new copy being stacked.
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            resultIntent.putExtra("resultType",11);
                            resultIntent.putExtra("type",3);
                            // The count is forwarded as a string; it is null when the incoming
                            // intent has no "count" extra.
                            resultIntent.putExtra("count",getIntent().getStringExtra("count"));
                            //设置了界面名称
                            resultIntent.putExtra("title","通知栏清理");
                            startActivity(resultIntent);
                            // The transition animation is suppressed whenever ActivityHelper
                            // reports that transitions should not animate.
                            if (!ActivityHelper.shouldAnimateTransition()){
                                NotificationFinishActivity.this.overridePendingTransition(0, 0);
                            }
                            // Finishing here keeps Back on the result screen from returning to
                            // this screen.
                            NotificationFinishActivity.this.finish();
                        }
                    },1*1000);
                }
            }
        });
    }
}
