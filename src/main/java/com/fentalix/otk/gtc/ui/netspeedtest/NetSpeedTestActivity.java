/*
 * Screen hosting the network speed test. After the base activity's setup, it switches to bright
 * status-bar text and adds a NetSpeedTestFrag to the fragment_speed container. Tapping the back
 * image closes it.
 */
package com.fentalix.otk.gtc.ui.netspeedtest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.mobi.R;
import com.fentalix.otk.gtc.ui.base.BaseFunctionActivity;
import com.ads.mediation.bridge.StringTable;

public class NetSpeedTestActivity extends BaseFunctionActivity {

    @Override
    public void initView() {
        BaseFunctionActivity.setStatusBarMode(this, false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NetSpeedTestFrag();
        Bundle args = new Bundle();
        // Mode 2 makes the fragment load its ad as soon as its view is created, instead of waiting
        // for a visibility hint.
        args.putInt(StringTable.decode(""), 2);
        fragment.setArguments(args);
        transaction.add(R.id.fragment_speed, fragment).commit();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ot_activity_net_speed_test2;
    }
}
