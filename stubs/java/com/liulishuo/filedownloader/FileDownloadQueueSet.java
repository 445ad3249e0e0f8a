// Stand-in for FileDownloader (com.liulishuo.filedownloader), the maker's own download library,
// which is not taken from the registry: starts several tasks together with one
// listener and one retry count.
package com.liulishuo.filedownloader;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadQueueSet {
    private final FileDownloadListener listener;
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    private int autoRetryTimes;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        return this;
    }

    /** Each task is tried again this many times before error. */
    public FileDownloadQueueSet setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public void start() {
        for (BaseDownloadTask task : tasks) {
            task.setListener(listener);
            task.autoRetryTimes = autoRetryTimes;
            task.start();
        }
    }
}
