/*
 * Shows a titled list where each tap runs the Runnable at the same index in actions, through
 * ButtonListClickListener.
 */
package quatero;

final class ButtonListRunnable implements Runnable {
    private MainActivity activity;
    private String[] items;
    private String title;
    /**
     * Package-visible so the listener can read it.
     */
    final Runnable[] actions;

    ButtonListRunnable(MainActivity activity, String[] items, String title, Runnable[] actions) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.actions = actions;
    }

    @Override
    public final void run() {
        // showListDialog posts to the UI thread, so this can run from any thread.
        AppDialogs.showListDialog(this.activity, this.items, this.title, new ButtonListClickListener(this));
    }
}
