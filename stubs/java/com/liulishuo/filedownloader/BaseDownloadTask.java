// Stand-in for FileDownloader (com.liulishuo.filedownloader), the maker's own download library,
// which is not taken from the registry: one download of a URL to a file. Made by
// FileDownloader.create; start() queues it and returns its id (from URL and path).
package com.liulishuo.filedownloader;

import android.util.SparseArray;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseDownloadTask {
    private final String url;
    private String path;
    private volatile FileDownloadListener listener;
    private Object tag;
    private final SparseArray<Object> keyedTags = new SparseArray<>();
    int autoRetryTimes;
    volatile boolean pauseRequested;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public FileDownloadListener getListener() {
        return listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public BaseDownloadTask setTag(int key, Object tag) {
        keyedTags.put(key, tag);
        return this;
    }

    public Object getTag(int key) {
        return keyedTags.get(key);
    }

    public String getUrl() {
        return url;
    }

    /** The path given, or a file named by the URL's MD5 in the downloader's cache dir. */
    public String getPath() {
        return path != null ? path : new File(FileDownloader.defaultDir(), md5(url)).getAbsolutePath();
    }

    public String getTargetFilePath() {
        return getPath();
    }

    /** Queues the download; the id is never 0. */
    public int start() {
        return FileDownloader.getImpl().enqueue(this);
    }

    /** True when the task was queued or running. */
    public boolean pause() {
        return FileDownloader.getImpl().pauseTask(this);
    }

    int id() {
        int id = md5(url + getPath()).hashCode();
        return id != 0 ? id : 1;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
