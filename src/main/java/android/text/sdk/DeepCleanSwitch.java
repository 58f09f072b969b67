package android.text.sdk;

public class DeepCleanSwitch {
}
