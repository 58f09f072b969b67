/*
 * Carries version-update metadata as plain fields with matching getters and setters. Nothing here
 * validates or converts values, so unset strings stay null and unset ints stay 0. It does not
 * implement BaseConfigBean, and its version is a String rather than a long.
 */
package com.gd.nnclean.config.jsonbean;

/**
 *  配置json的Bean 文件
 */


public class VersionConfigBean{
    /**
     * Capitalized field names are kept as they are because they are the keys matched when the bean
     * is filled by name.
     */
    public String VersionName;
    /**
     * Left at 0 when absent, which any version comparison will treat as older than every real
     * release.
     */
    public int VersionCode;
    public String ModifyContent;
    public String DownloadUrl;
    public String UploadTime;
    public String ApkSize;
    /**
     * Int status with no range check; this class does not interpret its meaning.
     */
    public int UpdateStatus;
    public String segment_id;
    public String apk_md5;
    public int intent_tab;
    /**
     * Free-form text returned unchanged by getVersion, unrelated to the numeric VersionCode.
     */
    public String version;

    public String redpak_url;
    public String redpak_icon;

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public void setModifyContent(String modifyContent) {
        ModifyContent = modifyContent;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public String getApkSize() {
        return ApkSize;
    }

    public void setApkSize(String apkSize) {
        ApkSize = apkSize;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    public String getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public int getIntent_tab() {
        return intent_tab;
    }

    public void setIntent_tab(int intent_tab) {
        this.intent_tab = intent_tab;
    }
    /**
     * No getter or setter exists for this field, so only direct field access reads or writes it.
     */
    public String segment_id2;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRedpak_url() {
        return redpak_url;
    }

    public void setRedpak_url(String redpak_url) {
        this.redpak_url = redpak_url;
    }

    public String getRedpak_icon() {
        return redpak_icon;
    }

    public void setRedpak_icon(String redpak_icon) {
        this.redpak_icon = redpak_icon;
    }

}
