package android.text.sdk;

/** Owns the state of one virus clean-up: the saved split of the found count between its phases. */
public final class CleanManager {
    private static final CleanManager INSTANCE = new CleanManager();

    private CleanManager() {
    }

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        VirusCountReporter.saveStart(-1);
        VirusCountReporter.saveEnd(-1);
    }
}
