/*
 * Describes one attachment by its path or URL, its Uri, its size and its name. Nothing here checks
 * which of these is set.
 */
package com.mitevia.imps.beans;

import android.net.Uri;

/**
 * Photo attachment: a local file path or remote URL (fileUrl), or a content Uri (fileUri).
 */
public class Accessory {
    private String fileUrl;
    /**
     * CommonHelper.getBase64 prefers this Uri and only reads fileUrl as a local file when the Uri
     * is null.
     */
    private Uri fileUri;
    private long fileSize;
    private String fileName;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
