package com.belvino.apr.ui.apkhistory;

import android.text.sdk.RecordManager;

import com.belvino.apr.ui.LabelListFragment;

import java.util.List;

/**
 * App manager tab "uninstall history": the packages that the app manager recorded as removed
 * (type 1 records of the record store).
 */
public class UnInstallHistoryFragment extends LabelListFragment {

    public static final int TYPE_UNINSTALLED = 1;

    public static UnInstallHistoryFragment newInstance() {
        return new UnInstallHistoryFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        labels.clear();
        List<String> records = RecordManager.getInstance().getRecordDao().getRecords(TYPE_UNINSTALLED);
        if (records != null) {
            labels.addAll(records);
        }
        adapter.notifyDataSetChanged();
    }
}
