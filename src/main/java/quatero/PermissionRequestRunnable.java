/*
 * Asks the system for one permission when run.
 */
package quatero;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestRunnable implements Runnable {
	private Activity activity;
    private String permission;
    private int requestCode;
	
	/**
	 * The AppDialogs argument is not kept.
	 */
	PermissionRequestRunnable(AppDialogs dlg, Activity activity, String permission, int requestCode) {
		this.activity = activity;
		this.permission = permission;
		this.requestCode = requestCode;
	}
	
	@Override
    public final void run() {
		// Android reports the answer to the activity's onRequestPermissionsResult under this
		// requestCode.
		ActivityCompat.requestPermissions(this.activity, new String[]{this.permission}, this.requestCode);   
	}	
}
