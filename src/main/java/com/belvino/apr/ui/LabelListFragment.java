package com.belvino.apr.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An app manager tab: a plain list of text rows ({@link #labels}).
 */
public class LabelListFragment extends Fragment {

    public final List<String> labels = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);
        onListCreated(listView);
        return listView;
    }

    /** sets the list's listeners and fills it (a tab that fills it on resume needs neither) */
    protected void onListCreated(ListView listView) {
    }
}
