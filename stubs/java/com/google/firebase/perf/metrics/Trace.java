/* Stand-in for Firebase Performance (not served): a trace that measures its own time locally. */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public final class Trace {
    public final String name;
    private long startTime = -1;
    private long duration = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime >= 0 && duration < 0) duration = SystemClock.elapsedRealtime() - startTime;
    }

    /** Milliseconds between start and stop, or -1 while the trace runs. */
    public long getDuration() {
        return duration;
    }
}
