package android.text.sdk;

/** A model of the MVP pair. */
public interface BaseModel {
}
