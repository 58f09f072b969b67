package android.text.sdk;

import com.ads.mediation.bridge.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The files the last scans found, shared by the scan, list, preview and clean screens.
 * Lists that the screens read under several names are the same list.
 */
public class ScanResultCache {

    /** all photos (deep clean) */
    public static final List<FileItem> images = new ArrayList<>();
    public static final List<FileItem> photoList = images;
    public static final List<FileItem> cachedImages = images;
    /** photos taken with the camera / saved from other apps */
    public static final List<FileItem> takenImages = new ArrayList<>();
    public static final List<FileItem> savedImages = new ArrayList<>();

    /** all videos */
    public static final List<FileItem> allVideos = new ArrayList<>();
    public static final List<FileItem> videoList = allVideos;
    /** the deep clean's video tab (DeepCleanImageFrag in full mode) */
    public static final List<FileItem> fullImages = allVideos;
    /** videos waiting for compression / already compressed */
    public static final List<FileItem> pendingVideos = new ArrayList<>();
    public static final List<FileItem> compressedVideos = new ArrayList<>();
    public static final List<FileItem> compressedList = compressedVideos;

    /** audio files */
    public static final List<FileItem> audioFiles = new ArrayList<>();
    public static final List<FileItem> audioList = audioFiles;
    public static final List<FileItem> musicItems = audioFiles;

    /** documents and other files */
    public static final List<FileItem> documentFiles = new ArrayList<>();
    public static final List<FileItem> fileList = documentFiles;
    public static final List<FileItem> fileItems = documentFiles;

    /** chat-app items: WeChat and QQ, and app caches */
    public static final List<FileItem> items = new ArrayList<>();
    public static final List<FileItem> qqItems = new ArrayList<>();
    public static final List<FileItem> appCacheItems = new ArrayList<>();
}
