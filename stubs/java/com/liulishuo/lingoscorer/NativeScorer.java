// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer): the error queries that the
// JNI bindings in the app's tree (DeliteScorer, EngzoScorer, TelisScorer) declare.
package com.liulishuo.lingoscorer;

public interface NativeScorer {
    int getErrorCode(long id);

    String getErrorMsg(long id);
}
