/*
 * Seeds first-run defaults into AppSettings and sets firstRun.
 */
package quatero;

final class FirstRunRunnable implements Runnable {
    private AppSettings settings;

    FirstRunRunnable(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        this.settings.firstRun = true;
        this.settings.setPreventSleep(0);
        this.settings.setAudioInputHardware(0);
        final long dayMs = (long)(24 * 60 * 60 * 1000);
        // One day is 86,400,000 ms, so the stored time is already a day old at first run.
        final long expire = System.currentTimeMillis() - dayMs;
        this.settings.setLastFsAdTime(expire);
    }
}
