/*
 * Runs the confirm dialog's negativeAction on the negative button if one was given. The dialog
 * then closes itself.
 */
package quatero;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private ConfirmDialogRunnable dlg;

    NegativeClickListener(ConfirmDialogRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.dlg.negativeAction != null) {
            this.dlg.negativeAction.run();
        }
    }
}
