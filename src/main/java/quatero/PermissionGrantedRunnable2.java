package quatero;

final class PermissionGrantedRunnable2 implements Runnable
{
	private StoragePermissionRequest owner;

	PermissionGrantedRunnable2(StoragePermissionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs from the granted callback; this never sets the flag back to false.
		this.owner.mainActivity.gameEngine.storagePermissionGranted = true;
	}
}
