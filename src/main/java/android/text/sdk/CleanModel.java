package android.text.sdk;

public class CleanModel {
}
