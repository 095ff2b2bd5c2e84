/*
 * Asks for write-storage permission through the activity's permission helper, with a rationale
 * text and callbacks for grant and denial. The helper's result is stored in the game engine's
 * storagePermissionGranted flag.
 */
package quatero;

import org.b.log.Logger;

final class StoragePermissionRequest implements Runnable
{
	final MainActivity mainActivity;

	StoragePermissionRequest(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void run() {
		try {
			this.mainActivity.gameEngine.storagePermissionGranted = this.mainActivity.permissionHelper.requestPermissionWithCallbacks(this.mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE", "Permission for WRITE_EXTERNAL_STORAGE is required to save data files like screenshot. Without this screenshots cannot be saved!", new StoragePermissionGrantedRunnable(this), new StoragePermissionDeniedRunnable(this));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
