/*
 * Tells the game that recording is allowed by setting audioPermitted, reaching it through the
 * requesting RecordAudioPermissionRunnable's activity.
 */
package quatero;

final class MicPermissionGrantedRunnable implements Runnable {
    private RecordAudioPermissionRunnable dlg;

    MicPermissionGrantedRunnable(RecordAudioPermissionRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void run() {
        // Runs when the first grant result for this request is granted.
        this.dlg.activity.gameEngine.audioPermitted = true;
    }
}
