/*
 * Shows message in a non-cancelable OK dialog through showMessage. It does no UI-thread posting
 * itself.
 */
package quatero;

final class MessageRunnable implements Runnable {
    private MainActivity activity;
    private String message;

    MessageRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AppDialogs.showMessage(this.activity, this.message);
    }
}
