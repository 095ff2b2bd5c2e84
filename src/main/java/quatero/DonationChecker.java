/*
 * Checks whether a separate donation/unlock package is installed on the device and which installer
 * put it there. It keeps a status message for the result and offers to open the store page when
 * the package is missing or came from another installer. showDonatePrompt calls checkDonationApp,
 * which calls checkInstaller. The message checkDonationApp sets is reused in the reinstall dialog,
 * so it has to run first.
 */
package quatero;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import org.b.log.Logger;

public final class DonationChecker
{
	/**
	 * Last installer name seen by checkInstaller; it may be null when the platform reports no
	 * installer.
	 */
	private String installerPackage = "";
	/**
	 * Set by checkDonationApp and read by showDonatePrompt when it builds the reinstall dialog.
	 */
	private String statusMessage = "";

	// 0: not installed, 1: installed from Play Store, 2: installed from elsewhere
	private int checkInstaller(Context context, String targetPackage)
	{
		PackageManager pManager = context.getPackageManager();

		int status = 0;
		try {
			// Throws NameNotFoundException when the package is absent, which leaves status at 0;
			// the returned info is used only as a presence check.
			pManager.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
			installerPackage = context.getPackageManager().getInstallerPackageName(targetPackage);
			Logger.log(this,"pkg installer: " + installerPackage);
			// An installed package counts as 2 at first, including a null installer, and only the
			// Play Store installer package name raises it to 1.
			status = 2;
			if(installerPackage != null && installerPackage.equalsIgnoreCase("com.android.vending"))
			{
				status = 1;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// package is not installed
		}

		return status;
	}

	public final int checkDonationApp(Activity activity) {
		String targetPackage = "org.example.donate";
		int checkResult = checkInstaller(activity, targetPackage);
		if (checkResult == 2) {
			this.statusMessage = "Donation/Unlock app found but it was not installed from PlayStore. Please install again from PlayStore.";
			Logger.log(this, this.statusMessage);
		} else if (checkResult == 1) {
			this.statusMessage = "Donation app found";
		} else {
			this.statusMessage = "Donation App not found!";
		}
		return checkResult;
	}

	public final boolean showDonatePrompt(Activity activity, String appName) {
		int installResult = checkDonationApp(activity);
		// Result 0 offers the store page and returns true, 1 returns false with no dialog, and 2
		// offers a reinstall using statusMessage and returns false.
		if (installResult == 0) {
			AppDialogs.showConfirmDialog(activity, new OpenUrlRunnable(this, activity, "https://play.google.com/store/apps/details?id=org.example.donate"), null, "Donate to support development," + " remove ads from some of my apps including this and unlock features (if mentioned in app)." + " Please Keep unlock app installed for 1 day or more. Unlock app is required whenever this app is updated.", "Yes", "No");
			return true;
		} else if (installResult != 2) {
			return false;
		} else {
			AppDialogs.showConfirmDialog(activity, new OpenStoreRunnable(this, activity, "https://play.google.com/store/apps/details?id=org.example.donate"), null, this.statusMessage + " Choose Yes to go to store to install donate/unlock app.", "Yes", "No");
			return false;
		}
	}
}
