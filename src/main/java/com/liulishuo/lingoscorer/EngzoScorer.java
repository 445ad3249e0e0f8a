/*
 * Wraps native scoring code for words and sentences, loaded from the delite and lingoscorer
 * libraries when the class loads. A start call returns a long array, and process, end, getReport,
 * the error queries, the keyword settings and release each take a long id.
 */
package com.liulishuo.lingoscorer;

public class EngzoScorer implements NativeScorer {
    static {
        System.loadLibrary("delite");
        System.loadLibrary("lingoscorer");
    }

    public native long[] startOnlineWord(String word);

    public native long[] startSentence(String sentence, String expected_pron, int check_ratio);

    public native void process(long id, short[] data, int length);

    public native String end(long id, boolean fetch_feature);

    public native String getReport(long id, boolean fetch_feature);

    /**
     * Static, so the native version can be read without an instance.
     */
    public static native String getVersion();

    @Override
    public native int getErrorCode(long id);

    @Override
    public native String getErrorMsg(long id);

    public native void release(long id);

    public native void setDubbing(long id, boolean enabled);

    public native int resetKeywords(long id);

    public native int setKeywordIndex(long id, int range);

    public native int setKeywordAffectOverallScore(long id, boolean enabled);
}
