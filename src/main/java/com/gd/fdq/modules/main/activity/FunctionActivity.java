/*
 * Hosts FunctionFragment in frag_container_fl under the tag "fun_content", and its toolbar back
 * arrow closes the screen. Looking the fragment up by tag first lets a recreated activity reuse
 * its restored fragment, so a second copy is not stacked.
 */
package com.gd.fdq.modules.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.FunctionFragment;
import com.belvino.niuniu.clean.R;

public class FunctionActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // When the activity is recreated, the restored fragment is found here by tag and reused.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fun_content");
        if (fragment == null) {
            fragment = new FunctionFragment();
        }
        // A restored fragment is already added, so the add runs only for a newly created one.
        if (!fragment.isAdded()) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.frag_container_fl, fragment, "fun_content");
        }
        // show also runs for a restored fragment, so it becomes visible again if it was hidden.
        ft.show(fragment);
        // commitAllowingStateLoss does not throw if the state has already been saved. The cost is
        // that this transaction can be lost in that case.
        ft.commitAllowingStateLoss();
        Toolbar toolbar = findViewById(R.id.toolbar_report);
        // The back arrow simply finishes the activity. The fragment is removed along with it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
