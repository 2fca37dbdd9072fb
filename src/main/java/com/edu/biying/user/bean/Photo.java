/*
 * Represents one image a user picked or uploaded. It stores local paths for the full image and its
 * thumbnail, local and server ids, size strings, an add-slot flag, the upload result and the cloud
 * URLs. Equality and hashing depend only on realPath, so hash-based collections treat two Photos
 * with the same local path as one. For the NineImageUrl contract it returns the cloud image URL
 * rather than a local path.
 */
package com.edu.biying.user.bean;

import android.text.TextUtils;

public class Photo implements NineImageUrl {

    private static final long serialVersionUID = 1L;

    private int id;
    private String imageId;
    private String realId;//实际服务器端id
    private boolean bAdd = false;
    private String realPath;
    private String thumbPath;
    private String width;
    private String height;
    private boolean isUploadSuccess = false;
    private String cloudImageUrl;
    private String cloudThumbImageUrl;

    public Photo() {

    }

    /**
     * Sets only the local path and the server id; all other fields keep their defaults.
     */
    public Photo(String realPath, String realId) {
        setRealPath(realPath);
        setRealId(realId);
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public boolean isbAdd() {
        return bAdd;
    }

    public void setbAdd(boolean bAdd) {
        this.bAdd = bAdd;
    }

    /**
     * Returns thumbPath when it is non-empty. Otherwise it falls back to realPath, which may
     * itself be null.
     */
    public String getImagePath() {
        if (!TextUtils.isEmpty(thumbPath)) {
            return thumbPath;
        }

        return realPath;
    }

    /**
     * Compares only realPath. Two Photos with realPath /a.jpg but different ids are equal. If the
     * argument's realPath is null or empty, the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof Photo) {
            Photo tmp = (Photo) obj;
            if (TextUtils.isEmpty(tmp.getRealPath())) {
                return false;
            }
            if (tmp.getRealPath().equals(realPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hashes the same realPath that equals compares, using 0 for null, so equal Photos always
     * produce the same hash.
     */
    @Override
    public int hashCode() {
        return realPath == null ? 0 : realPath.hashCode();
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public String getCloudImageUrl() {
        return cloudImageUrl;
    }

    public void setCloudImageUrl(String cloudImageUrl) {
        this.cloudImageUrl = cloudImageUrl;
    }

    public String getCloudThumbImageUrl() {
        return cloudThumbImageUrl;
    }

    public void setCloudThumbImageUrl(String cloudThumbImageUrl) {
        this.cloudThumbImageUrl = cloudThumbImageUrl;
    }

    /**
     * Returns the cloud URL, so this is null until cloudImageUrl is set.
     */
    @Override
    public String getNineImageUrl() {
        return getCloudImageUrl();
    }
}
