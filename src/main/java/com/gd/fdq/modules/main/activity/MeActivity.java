/*
 * Shows a single MeFragment inside frag_container_fl, with a toolbar whose navigation button
 * closes the screen. The static start method adds FLAG_ACTIVITY_NEW_TASK, so a caller holding a
 * non-activity Context can launch it, and it also turns off the launch animation.
 */
package com.gd.fdq.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.MeFragment;
import com.belvino.niuniu.clean.R;

public class MeActivity extends AbstractBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // The fragment is looked up by the "fun_content" tag before a new one is made. When the
        // activity is recreated, the manager restores the old fragment and it gets reused, so a
        // second copy is never added. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment f = fm.findFragmentByTag("fun_content");
        if (f == null) {
            f = new MeFragment();
        }
        if (!f.isAdded()) {
            transaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.frag_container_fl, f, "fun_content");
        }
        transaction.show(f);
        transaction.commitAllowingStateLoss();

        Toolbar toolbarReport = (Toolbar) findViewById(R.id.toolbar_report);
        toolbarReport.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
