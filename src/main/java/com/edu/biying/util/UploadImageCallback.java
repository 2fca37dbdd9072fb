/*
 * Receives the raw server response of one upload, on success or failure.
 */
package com.edu.biying.util;

public interface UploadImageCallback {
    void uploadSuccess(String uploadInfo);

    void uploadFalied(String response);
}
