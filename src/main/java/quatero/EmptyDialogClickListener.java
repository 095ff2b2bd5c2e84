/*
 * Does nothing on click. The AlertDialog closes itself after a button press, so the button still
 * dismisses it.
 */
package quatero;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(SettingsDialog dlg) {
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
