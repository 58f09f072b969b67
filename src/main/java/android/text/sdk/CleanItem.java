package android.text.sdk;

/**
 * A file to clean (WeChat / QQ / short-video cache): id, type, name, path, size and whether it is selected.
 */
public class CleanItem {
    private final int id;
    private final int type;
    private final String name;
    private String path;
    private long size;
    private boolean selected;

    public CleanItem(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
