/*
 * Settings store that also reads the app's own version code from the package manager during
 * construction and caches it. A value of -1 means the code has not been read or the lookup failed.
 */
package quatero.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import quatero.AppDialogs;
import org.b.log.Logger;

public class AppVersionSettings extends SettingsStore
{
    private int versionCode = -1;
    public AppVersionSettings(Context context) {
        super(context);
        AppDialogs.getFilesDirPath(context);
        readVersionCode(context);
    }

    private int readVersionCode(Context context)
    {
        // The lookup runs only while versionCode is still -1, so a successful read is cached and a
        // failed one is tried again on the next call.
        if (this.versionCode == -1)
        {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                this.versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
        }
        return this.versionCode;
    }
}
