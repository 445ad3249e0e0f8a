/*
 * Enum of the two download type constants, CC and BE.
 */
package com.liulishuo.lingochamp.course.assets;

public enum DownloadType {
    CC,
    BE
}
