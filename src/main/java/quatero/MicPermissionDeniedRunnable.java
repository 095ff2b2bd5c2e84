/*
 * Shows the mic permission refusal notice through AppDialogs, on the activity of the
 * RecordAudioPermissionRunnable that created this runnable.
 */
package quatero;

final class MicPermissionDeniedRunnable implements Runnable {
    private RecordAudioPermissionRunnable dlg;

    MicPermissionDeniedRunnable(RecordAudioPermissionRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void run() {
        // This dialog cannot be cancelled, so the user must press OK to dismiss it.
        AppDialogs.showDialog(this.dlg.activity, null, "RECORD_AUDIO Permission denied!, app will not work. Give permission from Android installed app settings", "OK");
    }
}
