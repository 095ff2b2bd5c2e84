/*
 * Shows a titled list and reports the tapped item's index, not its text, to a ScriptCallback.
 */
package quatero;

import org.b.script.ScriptCallback;

final class ChoiceDialogRunnable implements Runnable {
    private MainActivity activity;
    private String[] items;
    private String title;
    final ScriptCallback callback;

    /**
     * The actions array supplies the item labels, and caption supplies the title.
     */
    ChoiceDialogRunnable(MainActivity activity, String[] actions, String caption, ScriptCallback callback) {
        this.activity = activity;
        this.items = actions;
        this.title = caption;
        this.callback = callback;
    }

    @Override
    public final void run() {
		AppDialogs.showListDialog(this.activity, this.items, this.title, new ChoiceClickListener(this));
    }
}
