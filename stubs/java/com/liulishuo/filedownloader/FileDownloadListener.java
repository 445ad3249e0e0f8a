// Stand-in for FileDownloader (com.liulishuo.filedownloader), the maker's own download library,
// which is not taken from the registry: a task's events. All come on the main thread
// except blockComplete, which runs on the download thread after the file is in place and before
// completed; if it throws, error comes instead of completed.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void started(BaseDownloadTask task) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void blockComplete(BaseDownloadTask task) throws Throwable {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** Another task with the same URL and path is already running; this one is dropped. */
    protected abstract void warn(BaseDownloadTask task);
}
