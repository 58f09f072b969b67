/*
 * Hosts MeFragment in a single container with a fade transition, under a toolbar whose navigation
 * icon closes the screen. A static start helper launches it from any Context.
 */
package com.belvino.cleaner.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.sdk.StringHelper;
import android.view.View;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.MeFragment;
import com.belvino.niuniu.clean.R;

public class MeActivity extends AbstractBaseActivity {
    /**
     * setFlags replaces any existing flags with NEW_TASK, which lets a context that is not an
     * activity start this screen. addFlags then adds NO_ANIMATION, which suppresses the
     * transition.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // Despite its name, this local holds whatever fragment already sits in the container, or
        // else a new MeFragment.
        Fragment functionFragment = getSupportFragmentManager().findFragmentById(R.id.frag_container_fl);
        if (functionFragment == null) {
            functionFragment = new MeFragment();
        }
        // The fragment is added only when it is not already attached, so a restored fragment is
        // not added twice. It is shown in either case.
        if (!functionFragment.isAdded()) {
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            tx.add(R.id.frag_container_fl,functionFragment, StringHelper.get(""));
        }
        tx.show(functionFragment);
        // The commit goes through even after state has been saved, so the transaction may be lost
        // on restore.
        tx.commitAllowingStateLoss();
        // The layout must contain toolbar_report, because the result is used without a null check.
        Toolbar toolbar = this.findViewById(R.id.toolbar_report);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
