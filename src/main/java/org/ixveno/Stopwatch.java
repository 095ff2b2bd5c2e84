/*
 * Measures wall-clock milliseconds since startTime. restart resets the start to now, and
 * setElapsed moves the start back so the reading becomes a chosen value. step stops it as a
 * Steppable: once stopped, getElapsed reads 0 and setElapsed does nothing until restart, while
 * isDone stays true even after a restart.
 */
package org.ixveno;

import org.app.util.Steppable;

public final class Stopwatch implements Steppable {

    private static boolean enabled;
    private static long nextId = 1l;

    static {
        new Stopwatch("TMP1");
        new Stopwatch("TMP2");
        new Stopwatch("TMP3");
    }

    private boolean stopped;
    public boolean paused;
    private long startTime;

    private boolean finished;

    public Stopwatch(final String postfix) {
        new StringBuilder("GT_").append(this);
        stopped = false;
        paused = false;
        startTime = 0l;
        finished = false;

        restart();
    }

    public Stopwatch() {
        new StringBuilder("GT_").append(this);
        stopped = false;
        paused = false;
        startTime = 0l;
        finished = false;

        restart();
    }

    public final void restart() {
        startTime = System.currentTimeMillis();
        stopped = false;
    }

    public final long getElapsed() {
        if(stopped) return 0l;
        return System.currentTimeMillis() - startTime;
    }

    public final void setElapsed(final long currentTimeMS) {
        if(stopped) return;
        // Example: setElapsed(250) puts startTime 250 ms in the past, so getElapsed reads 250
        // straight away.
        startTime = System.currentTimeMillis() - currentTimeMS;
    }

    @Override
    public final void step() {
        stopped = true;
        finished = true;
    }

    @Override
    public final boolean isDone() {
        return finished;
    }

}
