// Replaces blankj utilcode's CacheUtils: a file cache of Serializable values, one file per key, with an optional lifetime.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

public final class CacheUtils {
    private static CacheUtils sDefault;
    private final File mDir;

    private CacheUtils(File dir) {
        mDir = dir;
    }

    public static synchronized CacheUtils getInstance() {
        if (sDefault == null) {
            sDefault = new CacheUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return sDefault;
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * saveTime is in seconds; a negative value keeps the entry until it is removed.
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        mDir.mkdirs();
        // The library also keeps entries in memory and limits the cache's size and count; this
        // stub reads and writes the file on every call, with no limits.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    /**
     * Returns null when the key is missing, expired or unreadable.
     */
    public synchronized Object getSerializable(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            if (deadline < 0 || System.currentTimeMillis() <= deadline) {
                return in.readObject();
            }
        } catch (Exception ignored) {
        }
        file.delete();
        return null;
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        try {
            return new File(mDir, "k" + URLEncoder.encode(key, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
