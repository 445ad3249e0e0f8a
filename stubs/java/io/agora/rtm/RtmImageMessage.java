// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm), which is not served here: a type named by
// RtmClientListener's callbacks. The stand-in carries no files or images, so it never makes one.
package io.agora.rtm;

public class RtmImageMessage {
    private RtmImageMessage() {
    }
}
