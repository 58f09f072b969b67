package android.text.sdk;

public class ConfigHelper {
}
