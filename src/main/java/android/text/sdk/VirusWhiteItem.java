package android.text.sdk;

/** An app the user trusts: the virus scan leaves it out. */
public class VirusWhiteItem {
    public String packageName;
    public String appName;
}
