/*
 * Stores the current time through setLastFsAdTime in the activity's preferences, replacing the
 * day-old value that FirstRunRunnable writes.
 */
package quatero;

final class UpdateTimeRunnable implements Runnable {
    private MainActivity activity;

    UpdateTimeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final long ms = System.currentTimeMillis();
        this.activity.preferences.setLastFsAdTime(ms);
    }
}
