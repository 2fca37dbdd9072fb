/*
 * Holds the download database's name and schema version.
 */
package com.edu.biying.db;

/**
 * description  数据库类
 */
public class AppDatabase {

    public static final String NAME = "BIYING_VIDEO_DOWNLOAD_DB";

    public static final int VERSION = 1;

}
