package recording;

/** A recorder processor that writes a playable file of the recording, at getOutputPath(). */
public interface PlaybackOutputProcessor {
    String getOutputPath();
}
