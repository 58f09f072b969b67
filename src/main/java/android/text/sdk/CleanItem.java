package android.text.sdk;

/**
 * A file to clean (WeChat / QQ / short-video cache): id, type, name, path, size and whether it is selected.
 */
public class CleanItem extends CacheEntry {
    private final int id;
    private final int type;
    private final String name;

    public CleanItem(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
