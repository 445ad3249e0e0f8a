/*
 * Stops a recording after a time limit. start() records the clock time, and each audio buffer that
 * arrives at or after the limit sets a flag that needExit and getValue report.
 */
package processor;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;

import timing.Clock;

/**
 * Ends a recording once it has run for the given number of milliseconds. getValue() tells whether
 * the limit was reached.
 */
public class Timeout implements AudioProcessor {
    private final Clock clock;
    private final long timeoutMillis;
    private long startTime;
    private boolean reached;

    public Timeout(long timeoutMillis) {
        this(new Clock(), timeoutMillis);
    }

    public Timeout(Clock clock, long timeoutMillis) {
        this.clock = clock;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void start() {
        startTime = clock.now();
        reached = false;
    }

    @Override
    public void flow(byte[] bytes, int size) {
        // The check runs only when a buffer arrives, so the exit can come up to one buffer late. A
        // limit of 0 ends on the first buffer, and the flag stays set until the next start().
        if (clock.now() - startTime >= timeoutMillis) {
            reached = true;
        }
    }

    @Override
    public boolean needExit() {
        return reached;
    }

    @Override
    public void end() {
    }

    @Override
    public void release() {
    }

    public boolean getValue() {
        return reached;
    }
}
