package android.text.sdk;

public class PageRouter {
}
