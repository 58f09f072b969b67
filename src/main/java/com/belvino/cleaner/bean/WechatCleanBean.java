package com.belvino.cleaner.bean;

import android.text.sdk.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the WeChat scan: the size and files of each kind, and the totals.
 */
public class WechatCleanBean {

    public long totalSize;
    public long handTotalSize;
    public long cacheSize;
    public List<CacheEntry> cacheItems = new ArrayList<>();
    public long picSize;
    public List<CacheEntry> picItems = new ArrayList<>();
    public long videoSize;
    public List<CacheEntry> videoItems = new ArrayList<>();
    public long emojiSize;
    public List<CacheEntry> emojiItems = new ArrayList<>();
    public long audioSize;
    public List<CacheEntry> audioItems = new ArrayList<>();
    public long fileSize;
    public List<CacheEntry> fileItems = new ArrayList<>();

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getHandTotalSize() {
        return handTotalSize;
    }

    public void setHandTotalSize(long handTotalSize) {
        this.handTotalSize = handTotalSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public List<CacheEntry> getCacheItems() {
        return cacheItems;
    }

    public void setCacheItems(List<CacheEntry> cacheItems) {
        this.cacheItems = cacheItems;
    }

    public long getPicSize() {
        return picSize;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public List<CacheEntry> getPicItems() {
        return picItems;
    }

    public void setPicItems(List<CacheEntry> picItems) {
        this.picItems = picItems;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public List<CacheEntry> getVideoItems() {
        return videoItems;
    }

    public void setVideoItems(List<CacheEntry> videoItems) {
        this.videoItems = videoItems;
    }

    public long getEmojiSize() {
        return emojiSize;
    }

    public void setEmojiSize(long emojiSize) {
        this.emojiSize = emojiSize;
    }

    public List<CacheEntry> getEmojiItems() {
        return emojiItems;
    }

    public void setEmojiItems(List<CacheEntry> emojiItems) {
        this.emojiItems = emojiItems;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public List<CacheEntry> getAudioItems() {
        return audioItems;
    }

    public void setAudioItems(List<CacheEntry> audioItems) {
        this.audioItems = audioItems;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public List<CacheEntry> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<CacheEntry> fileItems) {
        this.fileItems = fileItems;
    }
}
