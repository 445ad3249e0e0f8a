// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native engine is not
// to be had: loads the scorer's model resource. The stand-in engine (SpeechAnalysis) needs no
// model, so loading checks only that the model file is there and readable: 0 on success, -1 when
// it is missing, empty or unreadable.
package com.liulishuo.lingoscorer;

import java.io.File;

public final class ModelResourceIniter {
    private static String loadedPath;

    private ModelResourceIniter() {
    }

    public static synchronized int load(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0 || !file.canRead()) {
            return -1;
        }
        loadedPath = file.getAbsolutePath();
        return 0;
    }

    public static synchronized void destroy() {
        loadedPath = null;
    }
}
