/*
 * Shows a titled AlertDialog list. showListDialog posts it with runOnUiThread.
 */
package quatero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class ListDialogRunnable implements Runnable {
    private Activity activity;
    private String title;
    private String[] items;
    private DialogInterface.OnClickListener listener;

    ListDialogRunnable(Activity activity, String title, String[] items, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        // Tapping an item passes its index to listener and closes the dialog. The builder's
        // default cancelable setting is kept, so back also closes the dialog without calling
        // listener.
        alertDialogBuilder.setTitle(this.title).setItems(this.items, this.listener);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();		
    }
}
