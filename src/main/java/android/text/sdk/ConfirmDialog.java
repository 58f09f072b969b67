package android.text.sdk;

public class ConfirmDialog {
    public static class Builder {}
    public static class Callback {}
    public static class NegativeListener {}
    public static class OnCancelListener {}
    public static class OnConfirmListener {}
    public static class PositiveListener {}
}
