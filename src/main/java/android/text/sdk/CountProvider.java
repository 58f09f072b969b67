package android.text.sdk;

/**
 * A snapshot of a count the app keeps (shown on the result page).
 */
public class CountProvider implements Cloneable {

    private int count;

    public CountProvider() {
    }

    public CountProvider(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public CountProvider clone() {
        try {
            return (CountProvider) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
