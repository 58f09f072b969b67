package android.text.sdk;

import java.util.List;

/**
 * Listener of the bottom operation dialog: a tapped operation, or the selected operations
 * (multi-select). Pages implement the form they need.
 */
public interface OperationListener {

    default void onItemClick(DialogOperationItem item) {
        onOperation(item);
    }

    default void onOperation(DialogOperationItem item) {
    }

    default void onItemsSelected(List<DialogOperationItem> items) {
        onItemsChanged(items);
        onSelectionChanged(items);
    }

    default void onItemsChanged(List<DialogOperationItem> items) {
    }

    default void onSelectionChanged(List<DialogOperationItem> items) {
    }
}
