package android.text.sdk;

public class u30070OO {
}
