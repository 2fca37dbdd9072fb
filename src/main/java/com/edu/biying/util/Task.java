/*
 * Marker type for Runnable jobs, such as UploadImageTask, handed to executors.
 */
package com.edu.biying.util;

public interface Task extends Runnable {
}
