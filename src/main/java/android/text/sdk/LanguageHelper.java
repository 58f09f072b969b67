package android.text.sdk;

public class LanguageHelper {
}
