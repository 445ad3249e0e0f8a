// Stand-in for OkDownload (com.liulishuo.okdownload), the maker's own download library, which is not
// taken from the registry: the state of a download, read from its file. Downloads (the
// FileDownloader stand-in) write "<file>.temp" and rename it to the file when complete, so a present
// file is complete and a lone temp file is an unfinished download.
package com.liulishuo.okdownload;

import java.io.File;

public class StatusUtil {
    public enum Status {
        COMPLETED, IDLE, UNKNOWN
    }

    public static boolean isCompleted(String url, String parentPath, String filename) {
        return getStatus(url, parentPath, filename) == Status.COMPLETED;
    }

    public static Status getStatus(String url, String parentPath, String filename) {
        File file = new File(parentPath, filename);
        if (file.isFile()) return Status.COMPLETED;
        if (new File(file.getPath() + ".temp").isFile()) return Status.IDLE;
        return Status.UNKNOWN;
    }
}
