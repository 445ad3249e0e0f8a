// Stand-in for FileDownloader (com.liulishuo.filedownloader), the maker's own download library,
// which is not taken from the registry. Downloads run on three background threads with
// HttpURLConnection into "<path>.temp", which is renamed to the path when complete; a path that
// already holds a file counts as downloaded. Events go to the task's listener of the moment, on the
// main thread (blockComplete on the download thread). A paused download starts again from zero.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads run on threads in the app's own process and nothing about a task is stored. The
 * FileDownloader library instead hands downloads by default to a download service in a separate
 * process, and keeps their progress in a database.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private static volatile File defaultDir;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "FileDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, BaseDownloadTask> running = new HashMap<>();

    /** Sets where tasks without a path are saved: the app's cache dir. */
    public static void setup(Context context) {
        defaultDir = new File(context.getApplicationContext().getCacheDir(), "filedownloader");
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    public void pause(int id) {
        BaseDownloadTask task;
        synchronized (running) {
            task = running.get(id);
        }
        if (task != null) task.pauseRequested = true;
    }

    /** Pauses every queued or running task whose listener is this one. */
    public void pause(FileDownloadListener listener) {
        List<BaseDownloadTask> tasks;
        synchronized (running) {
            tasks = new ArrayList<>(running.values());
        }
        for (BaseDownloadTask task : tasks) {
            if (listener != null && task.getListener() == listener) task.pauseRequested = true;
        }
    }

    static File defaultDir() {
        File dir = defaultDir;
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"), "filedownloader");
    }

    boolean pauseTask(BaseDownloadTask task) {
        synchronized (running) {
            if (running.get(task.id()) != task) return false;
        }
        task.pauseRequested = true;
        return true;
    }

    int enqueue(final BaseDownloadTask task) {
        int id = task.id();
        synchronized (running) {
            BaseDownloadTask existing = running.get(id);
            if (existing == task) {
                return id;
            }
            if (existing != null) {
                post(task, listener -> listener.warn(task));
                return id;
            }
            task.pauseRequested = false;
            running.put(id, task);
        }
        post(task, listener -> listener.pending(task, 0, 0));
        executor.execute(() -> run(task));
        return id;
    }

    private void run(final BaseDownloadTask task) {
        File target = new File(task.getPath());
        Throwable failure = null;
        int[] sizes = {0, -1};
        // network failures are tried again autoRetryTimes times; a blockComplete failure is not
        for (int attempt = 0; !target.exists() && attempt <= task.autoRetryTimes; attempt++) {
            failure = null;
            try {
                post(task, listener -> listener.started(task));
                if (!download(task, target, sizes)) {
                    finish(task);
                    post(task, listener -> listener.paused(task, sizes[0], sizes[1]));
                    return;
                }
            } catch (Throwable t) {
                failure = t;
            }
        }
        if (failure == null) {
            try {
                FileDownloadListener listener = task.getListener();
                if (listener != null) listener.blockComplete(task);
            } catch (Throwable t) {
                failure = t;
            }
        }
        finish(task);
        final Throwable error = failure;
        if (error == null) {
            post(task, listener -> listener.completed(task));
        } else {
            post(task, listener -> listener.error(task, error));
        }
    }

    /** False when paused; sizes gets {soFar, total}. */
    private boolean download(final BaseDownloadTask task, File target, final int[] sizes) throws IOException {
        File temp = new File(target.getPath() + ".temp");
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.mkdirs() && !parent.isDirectory()) { // another thread may make it at once
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + task.getUrl());
            }
            sizes[0] = 0;
            sizes[1] = connection.getContentLength();
            long lastProgress = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (task.pauseRequested) {
                        out.close();
                        temp.delete();
                        return false;
                    }
                    out.write(buffer, 0, read);
                    sizes[0] += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastProgress >= 100) {
                        lastProgress = now;
                        final int soFar = sizes[0];
                        final int total = sizes[1];
                        post(task, listener -> listener.progress(task, soFar, total));
                    }
                }
            }
            if (sizes[1] >= 0 && sizes[0] != sizes[1]) {
                temp.delete();
                throw new IOException("got " + sizes[0] + " of " + sizes[1] + " bytes from " + task.getUrl());
            }
            final int done = sizes[0];
            post(task, listener -> listener.progress(task, done, done));
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot move the download to " + target);
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private void finish(BaseDownloadTask task) {
        synchronized (running) {
            running.remove(task.id(), task);
        }
    }

    private interface Event {
        void deliver(FileDownloadListener listener);
    }

    private void post(final BaseDownloadTask task, final Event event) {
        mainHandler.post(() -> {
            FileDownloadListener listener = task.getListener();
            if (listener != null) event.deliver(listener);
        });
    }
}
