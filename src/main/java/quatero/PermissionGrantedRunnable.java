package quatero;

final class PermissionGrantedRunnable implements Runnable {
    private RecordAudioPermissionRunnable dlg;

    PermissionGrantedRunnable(RecordAudioPermissionRunnable dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void run() {
        // Runs when the first grant result for this request is granted.
        this.dlg.activity.gameEngine.audioPermitted = true;
    }
}
