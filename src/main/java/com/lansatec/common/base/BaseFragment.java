/*
 * Fragment base class that logs several lifecycle callbacks under its runtime class name, stores
 * the hosting activity during creation and records whether its view has been created. On API level
 * 24 or higher, onCreate also posts that activity to MessageBus.
 */
package com.lansatec.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.sdk.LogUtil;
import android.text.sdk.MessageBus;
import android.text.sdk.OoO00u30078;
import android.view.View;

public class BaseFragment extends Fragment {

    public Context activity;
    /**
     * Taken from the runtime class, so a subclass named HomeFragment logs as "HomeFragment".
     */
    public String simpleName = getClass().getSimpleName();

    /**
     * 标识视图是否创建。
     */
    public boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The logging overrides call super first, then log an array of the class name and the
        // result of OoO00u30078.O8〇oO8〇88.
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
        // Assigned only here, so activity stays null until onCreate runs.
        activity = getActivity();

        // Devices below API level 24 skip this post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MessageBus.getInstance().post(activity);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(new Object[]{simpleName, OoO00u30078.O8〇oO8〇88("")});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Nothing in this class clears the flag, so once true it stays true.
        viewCreated = true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

}
