/*
 * Shows a one-button dialog on the owner's main activity warning that saving to external storage
 * will not work. It reads the activity from the StoragePermissionRequest it was built with at the
 * time it runs.
 */
package quatero;

final class StoragePermissionDeniedRunnable implements Runnable
{
	private StoragePermissionRequest owner;

	StoragePermissionDeniedRunnable(StoragePermissionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Only informs the user; storagePermissionGranted is left unchanged.
		AppDialogs.showDialog(this.owner.mainActivity, null, "WRITE_EXTERNAL_STORAGE Permission denied!, app will not work when saving something on external storage", "OK");
	}
}
