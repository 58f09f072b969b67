package android.text.sdk;

/**
 * Event of the app lists: a type, the package it concerns and an optional payload.
 */
public class MessageEvent {

    public int type;
    public String packageName;
    public String data;
    public Object obj;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public MessageEvent(String packageName, int type) {
        this.type = type;
        this.packageName = packageName;
        this.data = packageName;
    }
}
