package android.text.sdk;

import android.view.ViewGroup;

/**
 * The date picker that DatePickerBuilder makes (title bar with cancel and submit buttons).
 */
public class DatePickerView extends DatePickerPopup {

    DatePickerView(DatePickerBuilder builder) {
        super(builder);
    }

    /** Whether the back key closes the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** The view that holds the title bar and the wheels; its parent is a FrameLayout. */
    public ViewGroup getContentContainer() {
        return container;
    }
}
