package com.fentalix.otk.lker.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The empty page beside the lock screen: swiping to it shows the screen below and unlocks.
 */
public class LockerBlankFragment extends Fragment {

    public static LockerBlankFragment newInstance(Bundle args) {
        LockerBlankFragment fragment = new LockerBlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
