// Stand-in for LingoRecorder (com.liulishuo.engzo.lingorecorder), the maker's own recorder library,
// which is not taken from the registry: what a recording's audio is fed to. For each
// recording: start(), then flow() for every chunk of 16 kHz mono 16-bit little-endian PCM, with
// needExit() asked after each chunk (true stops the recording), then end(); release() comes after
// the process-stop callback.
package com.liulishuo.engzo.lingorecorder.processor;

public interface AudioProcessor {
    void start() throws Exception;

    void flow(byte[] bytes, int size) throws Exception;

    boolean needExit();

    void end() throws Exception;

    void release();
}
