// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm), which is not served here: options of a peer message.
// The stand-in keeps no offline or history messages, so there is nothing to set.
package io.agora.rtm;

public class SendMessageOptions {
}
