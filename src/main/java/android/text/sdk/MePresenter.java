package android.text.sdk;

public class MePresenter {
}
