package android.text.sdk;

public class MainPresenter {
}
