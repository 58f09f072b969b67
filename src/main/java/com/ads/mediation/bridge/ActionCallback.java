package com.ads.mediation.bridge;

/**
 * Action run when the wallet changes, registered under a key and a scene.
 */
public abstract class ActionCallback {

    public final String key;
    public final String scene;
    public String value;

    public ActionCallback(String key, String scene) {
        this.key = key;
        this.scene = scene;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public abstract void onAction();
}
