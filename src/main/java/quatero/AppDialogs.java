/*
 * Shows the app's dialogs and toasts and runs permission requests. checkPermission shows a
 * rationale dialog whose button calls ActivityCompat.requestPermissions with a request code.
 * onRequestPermissionsResult later maps that code back to the callback pair stored by
 * requestPermissionWithCallbacks (11) or requestPermissionAlt (12), runs one of the pair and
 * clears both. The instance fields are that shared state, so only one request per code can be
 * pending: a second call before the result overwrites the first pair. The static helpers need no
 * instance.
 */
package quatero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

import org.b.log.Logger;

public class AppDialogs {
    /**
     * Callback slots keyed by request code. For codes 10 and 13, onRequestPermissionsResult clears
     * the slots but passes no callbacks.
     */
    private Runnable pendingAction;
    private Runnable pendingFallback;
    private Runnable pendingDeniedAction;
    private Runnable pendingGrantedAction;
    private Runnable pendingOtherAction;
    private Runnable pendingOtherGranted;
    private Runnable pendingExtraAction;
    private Runnable pendingExtraFallback;

    public boolean requestPermissionWithCallbacks(Activity activity, String permission, String rationale, Runnable onGranted, Runnable onDenied) {
        this.pendingGrantedAction = onGranted;
        this.pendingDeniedAction = onDenied;
        // Returns true only if the permission is already held. False means a rationale dialog is
        // up, and the callbacks run once the result for code 11 is dispatched.
        return this.checkPermission(activity, permission, rationale, 11);
    }

    public boolean requestPermissionAlt(Activity activity, String permission, String rationale, Runnable onGranted, Runnable onDenied) {
        this.pendingOtherGranted = onGranted;
        this.pendingOtherAction = onDenied;
        return this.checkPermission(activity, permission, rationale, 12);
    }

    /**
     * Checks one permission and returns whether it is held right now.
     */
    public boolean checkPermission(Activity activity, String permission, String rationale, int requestCode) {
        // Before API 23, permissions are granted at install, so a check is enough and no dialog is
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            final boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                // Explain first, then ask for the permission when the dialog is confirmed
                this.showDialog(activity, new PermissionRequestRunnable(this, activity, permission, requestCode), rationale, "Permission required");
            }
            // A false return does not mean denied, since the answer arrives later under
            // requestCode.
            return granted;
        }
    }

    /**
     * Returns true for the four codes 10 to 13 and false otherwise, so the caller can tell whether
     * the code belongs to these requests. Slots are cleared after dispatch, so a repeated result
     * for the same code runs nothing.
     */
    public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 10:
                dispatchPermissionResult(grantResults, null, null);
                this.pendingFallback = null;
                this.pendingAction = null;
                return true;
            case 11:
                dispatchPermissionResult(grantResults, this.pendingGrantedAction, this.pendingDeniedAction);
                this.pendingGrantedAction = null;
                this.pendingDeniedAction = null;
                return true;
            case 12:
                dispatchPermissionResult(grantResults, this.pendingOtherGranted, this.pendingOtherAction);
                this.pendingOtherGranted = null;
                this.pendingOtherAction = null;
                return true;
            case 13:
                dispatchPermissionResult(grantResults, null, null);
                this.pendingExtraAction = null;
                this.pendingExtraFallback = null;
                return true;
            default:
                return false;
        }
    }

    /**
     * Looks only at the first result, which matches the single-permission requests made here. An
     * empty array, which Android delivers when the request is interrupted, runs neither callback,
     * and a null callback is skipped.
     */
    private static void dispatchPermissionResult(int[] grantResults, Runnable onGranted, Runnable onDenied) {
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onGranted != null) {
                    onGranted.run();
                }
            } else if (onDenied != null) {
                onDenied.run();
            }
        }
    }

    /**
     * Returns null if the package manager cannot find this package. The exception is logged.
     */
    public static PackageInfo getPackageInfo(Activity activity) {
        PackageInfo pi = null;
        try {
            final PackageManager pm = activity.getPackageManager();
            pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch(PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}
        return pi;
    }

    /**
     * The toast is shown on the calling thread. ToastRunnable does the same short/long mapping in
     * a form that can be posted.
     */
    public static void showToast(String msg, Context context, boolean force, boolean shortToast) {
        int duration;
        if (shortToast == true) {
            duration = Toast.LENGTH_SHORT;
        } else {
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(context, msg, duration).show();
    }

    public static void showMessage(Activity activity, String message) {
        showDialog(activity, null, message, "OK");
    }

    /**
     * Shows a non-cancelable one-button dialog on the calling thread. Unlike showConfirmDialog and
     * showListDialog, it does not post to the UI thread. A null runnable leaves the button only
     * closing the dialog.
     */
    public static void showDialog(Activity activity, Runnable runnable, String message, String button) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(button, new RunnableClickListener(runnable));
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();        
    }

	public static void showConfirmDialog(Activity activity, Runnable pos, Runnable neg, String msg, String posButton, String negButton) {
		// The confirm dialog is always built cancelable, so back or an outside tap can close it
		// without running either action.
		boolean cancelable = true;
        activity.runOnUiThread(new ConfirmDialogRunnable(activity, msg, cancelable, posButton, pos, negButton, neg));
      
    }

	public static void showListDialog(Activity activity, String[] items, String title, DialogInterface.OnClickListener listener) {
        activity.runOnUiThread(new ListDialogRunnable(activity, title, items, listener));
    }

	
    /**
     * true adds FLAG_KEEP_SCREEN_ON to the window and false clears it. Failures are only logged.
     */
    public static void setKeepScreenOn(Activity activity, boolean toggle) {
		try {
			if (!toggle) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
			}
        } catch(Exception e) {
			Logger.logException(e);
		}
    }
	
 
    /**
     * Returns the files directory with one trailing separator, so "/x/files" becomes "/x/files/".
     * Returns "" if reading the path throws.
     */
    public static String getFilesDirPath(Context ctx) {
		String path = "";
        final File dir = ctx.getFilesDir();
        try {
          final String filesDirPath = dir.getAbsolutePath();
          path = filesDirPath.endsWith(File.separator) ? filesDirPath : filesDirPath + File.separator; 
		} catch(Exception e) {
			Logger.logException(e);
		}   
		return path; 
    }
}
