/*
 * Builds and shows a two-button dialog. PositiveClickListener and NegativeClickListener read the
 * two actions back from this object, which is why those fields are package-visible.
 */
package quatero;

import android.app.Activity;
import android.app.AlertDialog;

final class ConfirmDialogRunnable implements Runnable {
    private Activity activity;
    private String message;
    private boolean cancelable;
    private String positiveText;
    private String negativeText;
    final Runnable positiveAction;
    final Runnable negativeAction;

    ConfirmDialogRunnable(Activity activity, String message, boolean cancelable, String positiveText,
    Runnable positiveAction, String negativeText, Runnable negativeAction) {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
        this.positiveText = positiveText;
        this.positiveAction = positiveAction;
        this.negativeText = negativeText;
        this.negativeAction = negativeAction;
    }

    /**
     * showConfirmDialog posts this with runOnUiThread.
     */
    @Override
    public final void run() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        // Cancelling with back or an outside tap closes the dialog without calling either button
        // listener, so neither action runs. A button press runs its listener and then the dialog
        // closes itself.
        alertDialogBuilder.setMessage(this.message).setCancelable(this.cancelable)
        .setPositiveButton(this.positiveText, new PositiveClickListener(this))
        .setNegativeButton(this.negativeText, new NegativeClickListener(this));
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
