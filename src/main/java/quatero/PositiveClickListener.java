/*
 * Runs the confirm dialog's positiveAction on the positive button if one was given. The dialog
 * then closes itself.
 */
package quatero;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    private ConfirmDialogRunnable dlg;

    PositiveClickListener(ConfirmDialogRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.dlg.positiveAction != null) {
            this.dlg.positiveAction.run();
        }
    }
}
