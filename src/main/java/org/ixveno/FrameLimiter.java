package org.ixveno;

public final class FrameLimiter {

    private Stopwatch secondTimer;
    private Stopwatch frameTimer;

    private int fps = 0;
    private int frameCount = 0;
    private int targetFps = 30;
    private long frameDelayMs = 0;

    public FrameLimiter() {
        secondTimer = new Stopwatch();
        frameTimer = new Stopwatch();
        // Integer truncation gives 1000 / 30 = 33 ms, so the cap is about 30.3 fps.
        this.frameDelayMs = (int)(1000.0f / this.targetFps);

        secondTimer.paused = true;
        frameTimer.paused = true;
    }

    public final void setTargetFps(final int fps) {
        this.targetFps = fps;
        this.frameDelayMs = (int)(1000.0f / this.targetFps);
    }

    public final int getFps() {
        return fps;
    }

    /**
     * Polls in 2 ms sleeps, so a frame can start up to about 2 ms late.
     */
    private boolean tryFrame() {
        if(frameTimer.getElapsed() < frameDelayMs) {
            try {
                Thread.sleep(2);
            } catch(InterruptedException e) {
                // Keeps the interrupt for the caller and ends the wait.
                Thread.currentThread().interrupt();
                return true;
            }
            return false;
        }
        frameTimer.restart();
        return true;
    }

    /**
     * Counts this frame, refreshes fps once a full second has passed, then blocks until
     * frameDelayMs has elapsed since the last accepted frame or the thread is interrupted. It
     * returns the fps value from before the wait.
     */
    public final int tick() {
        frameCount++;
        long dt = secondTimer.getElapsed();
        if(dt >= 1000) {
            secondTimer.restart();
            // Carries the overshoot into the next window, so a 1003 ms reading starts the next
            // second at 3 ms instead of losing it.
            secondTimer.setElapsed(dt - 1000);
            fps = frameCount;
            frameCount = 0;
        }
        int lastEqual = fps;
        while(!tryFrame());
        return lastEqual;
    }
}
