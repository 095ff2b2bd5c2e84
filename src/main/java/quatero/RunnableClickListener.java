/*
 * Turns a Runnable into a dialog button listener. The button index is ignored, and a null Runnable
 * leaves the button only closing the dialog.
 */
package quatero;

import android.content.DialogInterface;

final class RunnableClickListener implements DialogInterface.OnClickListener {
    private Runnable runnable;


    RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.runnable != null)  {
            this.runnable.run();
        }
    }
}
