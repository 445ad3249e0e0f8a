/*
 * Binds sentence scoring to native code from the delite and lingoscorer libraries. start returns a
 * long array, and later calls address a session by its long id.
 */
package com.liulishuo.lingoscorer;

public class DeliteScorer implements NativeScorer {
    static {
        System.loadLibrary("delite");
        System.loadLibrary("lingoscorer");
    }

    public native long[] start(String sentence);

    public native void process(long id, short[] data, int length);

    public native String end(long id, boolean fetch_feature);

    @Override
    public native int getErrorCode(long id);

    @Override
    public native String getErrorMsg(long id);

    public native void release(long id);
}
