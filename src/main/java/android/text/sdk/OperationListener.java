package android.text.sdk;

import android.content.DialogInterface;

import java.util.List;

/**
 * Listener of the bottom operation dialog: a tapped operation, or the selected operations
 * (multi-select), and the dialog's dismissal. Pages override the form they need.
 */
public abstract class OperationListener {

    public void onItemClick(DialogOperationItem item) {
        onOperation(item);
    }

    public void onOperation(DialogOperationItem item) {
    }

    public void onItemsSelected(List<DialogOperationItem> items) {
        onItemsChanged(items);
        onSelectionChanged(items);
    }

    public void onItemsChanged(List<DialogOperationItem> items) {
    }

    public void onSelectionChanged(List<DialogOperationItem> items) {
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
