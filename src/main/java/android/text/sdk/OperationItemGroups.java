/*
 * Holds the bottom dialog's operations as rows, each row a list of items, which callers fill
 * through getGroups.
 */
package android.text.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Operations of the bottom dialog in rows (groups).
 */
public class OperationItemGroups implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The whole object serializes only if every DialogOperationItem inside it is serializable.
     */
    private final ArrayList<List<DialogOperationItem>> groups = new ArrayList<>();

    public List<List<DialogOperationItem>> getGroups() {
        return groups;
    }
}
