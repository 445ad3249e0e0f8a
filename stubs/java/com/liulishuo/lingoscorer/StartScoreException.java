// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had: thrown when a scorer cannot start.
package com.liulishuo.lingoscorer;

public class StartScoreException extends Exception {
    public StartScoreException(String message) {
        super(message);
    }
}
