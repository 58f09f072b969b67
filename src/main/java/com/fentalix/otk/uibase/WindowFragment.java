package com.fentalix.otk.uibase;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment shown inside the lock-screen window.
 */
public class WindowFragment extends Fragment {

    /**
     * @return the activity that holds this fragment, or {@code null} when detached
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }
}
