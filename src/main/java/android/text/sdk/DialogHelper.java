package android.text.sdk;

public class DialogHelper {
    public static class CancelListener {}
    public static class CloseListener {}
    public static class ConfirmListener {}
    public static class LeftBtnListener {}
    public static class RightBtnListener {}
}
