/*
 * Builds a button list dialog for the two permissions, with a new request runnable for each one.
 */
package quatero;

/**
 * Lists the two permissions that the app asks for; an item asks for its permission.
 */
final class PermissionsDialogRunnable implements Runnable {
    private MainActivity activity;

    PermissionsDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Labels and actions pair by position, so both arrays must keep the same order and length.
        new ButtonListRunnable(this.activity, new String[]{"RECORD_AUDIO", "WRITE_EXTERNAL_STORAGE"}, "Permissions",
            new Runnable[]{new RecordAudioPermissionRunnable(this.activity), new StoragePermissionRequest(this.activity)}).run();
    }
}
