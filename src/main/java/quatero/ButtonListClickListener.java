/*
 * Runs the action at the tapped index of its ButtonListRunnable.
 */
package quatero;

import android.content.DialogInterface;

final class ButtonListClickListener implements DialogInterface.OnClickListener {
    private ButtonListRunnable dlg;

    ButtonListClickListener(ButtonListRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Items and actions must line up by index. A null array or null entry makes the tap do
        // nothing.
        if ((this.dlg.actions != null) && (this.dlg.actions[id] != null)) {
            this.dlg.actions[id].run();
        }
    }
}
