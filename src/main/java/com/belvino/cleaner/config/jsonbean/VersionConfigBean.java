/*
 * Plain data holder for a published app version: download url, size, apk_md5, change notes, upload
 * time, version code and name, plus segment_id, redpak_icon, redpak_url, intent_tab and status
 * fields. Every field is public and each has a trivial getter and setter, so values can be set
 * either way with no validation or defaults; strings start null and ints start 0. Unlike the other
 * config beans it does not implement BaseConfigBean, and its getVersion returns a String rather
 * than a long.
 */
package com.belvino.cleaner.config.jsonbean;

public class VersionConfigBean{
    public String apk_md5;
    public String ApkSize;
    public String VersionName;
    public String ModifyContent;
    public String DownloadUrl;
    public String UploadTime;
    /**
     * Primitive, so an unset version code reads as 0 rather than null.
     */
    public int VersionCode;
    public String segment_id;
    public String redpak_icon;
    public String redpak_url;
    public int intent_tab;
    public int UpdateStatus;

    public String getApkSize() {
        return ApkSize;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public int getIntent_tab() {
        return intent_tab;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public String getRedpak_icon() {
        return redpak_icon;
    }

    public String getRedpak_url() {
        return redpak_url;
    }

    public String getSegment_id() {
        return segment_id;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    /**
     * Declared after the getters but an ordinary field like the rest; read by getVersion and
     * written by setVersion.
     */
    public String version;

    public void setApkSize(String apkSize) {
        ApkSize = apkSize;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public void setIntent_tab(int intent_tab) {
        this.intent_tab = intent_tab;
    }

    public void setModifyContent(String modifyContent) {
        ModifyContent = modifyContent;
    }

    public void setRedpak_icon(String redpak_icon) {
        this.redpak_icon = redpak_icon;
    }

    public void setRedpak_url(String redpak_url) {
        this.redpak_url = redpak_url;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
