package android.text.sdk;

/** The scan presenter as its screen sees it: set up once, then fed the scan progress (0-100). */
public interface BaseScanPresenter {
    void onCreate();

    void updateProgress(int progress);
}
