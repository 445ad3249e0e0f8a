/*
 * Binds word scoring to native code from the delite and lingoscorer libraries. Unlike the other
 * scorers, process returns a String for each chunk and end returns a String array.
 */
package com.liulishuo.lingoscorer;

public class TelisScorer implements NativeScorer {
    static {
        System.loadLibrary("delite");
        System.loadLibrary("lingoscorer");
    }

    public native long[] start(String word);

    public native long[] startWithModel(String word, String model);

    public native String process(long id, short[] data, int length);

    public native String[] end(long id, boolean fetch_feature);

    @Override
    public native int getErrorCode(long id);

    @Override
    public native String getErrorMsg(long id);

    public native void release(long id);
}
