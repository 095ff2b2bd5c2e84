/*
 * Hands the index of the tapped list item to the ChoiceDialogRunnable's ScriptCallback. If the
 * callback is null, the tap is ignored.
 */
package quatero;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    private ChoiceDialogRunnable dlg;

    ChoiceClickListener(ChoiceDialogRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.dlg.callback != null) {
            this.dlg.callback.onValue(id);
        }        
    }
}
