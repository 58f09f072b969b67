package android.text.sdk;

/** The virus scan's model (the scan data comes from TrashProvider and CacheProvider). */
public interface VirusModel extends BaseModel {
}
