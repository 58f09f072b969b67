package com.belvino.apr.ui.apkhistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.sdk.RecordManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * App manager tab "uninstall history": the packages that the app manager recorded as removed
 * (type 1 records of the record store).
 */
public class UnInstallHistoryFragment extends Fragment {

    public static final int TYPE_UNINSTALLED = 1;

    public final List<String> packages = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static UnInstallHistoryFragment newInstance() {
        return new UnInstallHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, packages);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        packages.clear();
        List<String> records = RecordManager.getInstance().getRecordDao().getRecords(TYPE_UNINSTALLED);
        if (records != null) {
            packages.addAll(records);
        }
        adapter.notifyDataSetChanged();
    }
}
