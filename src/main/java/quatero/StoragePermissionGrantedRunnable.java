/*
 * Records in the game engine that writing to external storage is allowed. It reaches the engine
 * through the StoragePermissionRequest it was built with.
 */
package quatero;

final class StoragePermissionGrantedRunnable implements Runnable
{
	private StoragePermissionRequest owner;

	StoragePermissionGrantedRunnable(StoragePermissionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs from the granted callback; this never sets the flag back to false.
		this.owner.mainActivity.gameEngine.storagePermissionGranted = true;
	}
}
