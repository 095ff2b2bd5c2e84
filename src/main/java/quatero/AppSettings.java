/*
 * Keeps app preferences on top of AppVersionSettings and seeds their defaults the first time the
 * store is opened.
 */
package quatero;

import android.content.Context;

import quatero.prefs.AppVersionSettings;

public final class AppSettings extends AppVersionSettings {
    public boolean firstRun = false;

    public AppSettings(Context context) {
        super(context);
        final FirstRunRunnable runnable = new FirstRunRunnable(this);
        // The flag defaults to 1 when absent, so only a fresh store passes this test. It is set to
        // 0 before FirstRunRunnable runs, which leaves firstRun true for this instance only.
        final int run = ((Integer)this.get("Int_first_run", 1)).intValue();
        if (run != 0) {
            this.put("Int_first_run", 0);
            runnable.run();		
        }
    }

    public final void setPreventSleep(int val) {
		this.put("prevent_sleep", val);
	}
	
    public final int getPreventSleep() {
		return ((Integer)get("prevent_sleep", 0)).intValue();
	}
	
	public final void setAudioInputHardware(int val) {
		this.put("audio_input_hardware", val);
    }
	
    public final int getAudioInputHardware() {
		return ((Integer)get("audio_input_hardware", 0)).intValue();
    }
	
    public final void setLastFsAdTime(long val) {
		this.put("LAST_FS_AD_TIME", Long.valueOf(val));
	}
}
