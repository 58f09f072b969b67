/*
 * Holds a short-video scan result as pairs of byte count and CacheEntry list: general cache,
 * Douyin cache and taken videos, Kuaishou cache and taken videos, taken videos and saved videos,
 * plus totalSize and handTotalSize. The per-app totals are not stored. getDouyinTotalSize and
 * getKuaishouTotalSize add up the app's cache, its taken videos and the saved videos on each call,
 * and their setters do nothing. A total therefore drops only when a caller lowers one of its
 * parts, and videoSavedSize counts toward both apps' totals.
 */
package com.belvino.cleaner.bean;

import android.text.sdk.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the short-video scan (Douyin, Kuaishou, taken and saved videos), and the totals.
 */
public class SvCleanBean {

    public long totalSize;
    /**
     * handTotalSize has a getter but no setter here, so it stays 0 unless code writes the public
     * field.
     */
    public long handTotalSize;
    public long cacheSize;
    /**
     * The lists start empty, and each setter replaces the reference with the caller's list.
     */
    public List<CacheEntry> cacheItems = new ArrayList<>();
    public long douyinSize;
    public List<CacheEntry> douyinItems = new ArrayList<>();
    public long douyinVideoTakenSize;
    public List<CacheEntry> douyinVideoTakenItems = new ArrayList<>();
    public long kuaishouSize;
    public List<CacheEntry> kuaishouItems = new ArrayList<>();
    public long kuaishouVideoTakenSize;
    public List<CacheEntry> kuaishouVideoTakenItems = new ArrayList<>();
    /**
     * The taken-video pair is not part of either per-app total.
     */
    public long videoTakeSize;
    public List<CacheEntry> videoTakeItems = new ArrayList<>();
    public long videoSavedSize;
    public List<CacheEntry> videoSavedItems = new ArrayList<>();

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getHandTotalSize() {
        return handTotalSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getDouyinSize() {
        return douyinSize;
    }

    public void setDouyinSize(long douyinSize) {
        this.douyinSize = douyinSize;
    }

    public List<CacheEntry> getDouyinItems() {
        return douyinItems;
    }

    public void setDouyinItems(List<CacheEntry> douyinItems) {
        this.douyinItems = douyinItems;
    }

    /** the app's cache, its videos and the saved videos: follows those sizes */
    public long getDouyinTotalSize() {
        // With Douyin cache 100, taken videos 40 and saved videos 10 the total is 150; setting the
        // taken size to 0 makes it 110.
        return douyinSize + douyinVideoTakenSize + videoSavedSize;
    }

    /** the callers lower the parts along with the total, so the total has nothing of its own to keep */
    public void setDouyinTotalSize(long douyinTotalSize) {
    }

    public long getDouyinVideoTakenSize() {
        return douyinVideoTakenSize;
    }

    public void setDouyinVideoTakenSize(long douyinVideoTakenSize) {
        this.douyinVideoTakenSize = douyinVideoTakenSize;
    }

    public List<CacheEntry> getDouyinVideoTakenItems() {
        return douyinVideoTakenItems;
    }

    public void setDouyinVideoTakenItems(List<CacheEntry> douyinVideoTakenItems) {
        this.douyinVideoTakenItems = douyinVideoTakenItems;
    }

    public long getKuaishouSize() {
        return kuaishouSize;
    }

    public void setKuaishouSize(long kuaishouSize) {
        this.kuaishouSize = kuaishouSize;
    }

    public List<CacheEntry> getKuaishouItems() {
        return kuaishouItems;
    }

    public void setKuaishouItems(List<CacheEntry> kuaishouItems) {
        this.kuaishouItems = kuaishouItems;
    }

    /** the app's cache, its videos and the saved videos: follows those sizes */
    public long getKuaishouTotalSize() {
        // With Kuaishou cache 30, taken videos 5 and saved videos 10 the total is 45; the same
        // saved-video bytes are also in the Douyin total.
        return kuaishouSize + kuaishouVideoTakenSize + videoSavedSize;
    }

    /** the callers lower the parts along with the total, so the total has nothing of its own to keep */
    public void setKuaishouTotalSize(long kuaishouTotalSize) {
    }

    public long getKuaishouVideoTakenSize() {
        return kuaishouVideoTakenSize;
    }

    public void setKuaishouVideoTakenSize(long kuaishouVideoTakenSize) {
        this.kuaishouVideoTakenSize = kuaishouVideoTakenSize;
    }

    public List<CacheEntry> getKuaishouVideoTakenItems() {
        return kuaishouVideoTakenItems;
    }

    public void setKuaishouVideoTakenItems(List<CacheEntry> kuaishouVideoTakenItems) {
        this.kuaishouVideoTakenItems = kuaishouVideoTakenItems;
    }

    public long getVideoTakeSize() {
        return videoTakeSize;
    }

    public void setVideoTakeSize(long videoTakeSize) {
        this.videoTakeSize = videoTakeSize;
    }

    public List<CacheEntry> getVideoTakeItems() {
        return videoTakeItems;
    }

    public void setVideoTakeItems(List<CacheEntry> videoTakeItems) {
        this.videoTakeItems = videoTakeItems;
    }

    public long getVideoSavedSize() {
        return videoSavedSize;
    }

    public void setVideoSavedSize(long videoSavedSize) {
        this.videoSavedSize = videoSavedSize;
    }

    public List<CacheEntry> getVideoSavedItems() {
        return videoSavedItems;
    }

    public void setVideoSavedItems(List<CacheEntry> videoSavedItems) {
        this.videoSavedItems = videoSavedItems;
    }
}
