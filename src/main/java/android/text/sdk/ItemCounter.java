package android.text.sdk;

public class ItemCounter {
}
