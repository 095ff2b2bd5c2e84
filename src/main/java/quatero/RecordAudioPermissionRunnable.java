package quatero;

import org.b.log.Logger;

/**
 * Asks for RECORD_AUDIO through permissionHelper using its alternate callback slot.
 */
final class RecordAudioPermissionRunnable implements Runnable {
    final MainActivity activity;
    
    RecordAudioPermissionRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
			// The immediate result is true only if the permission is already granted. A later
			// grant sets audioPermitted through MicPermissionGrantedRunnable.
			this.activity.gameEngine.audioPermitted = this.activity.permissionHelper.requestPermissionAlt(this.activity, "android.permission.RECORD_AUDIO",
			"Permission for RECORD_AUDIO is required. Without this MIC visualization will not work!",
			new MicPermissionGrantedRunnable(this),  
			new MicPermissionDeniedRunnable(this));
		} catch(Exception e) {
			// If the request throws, audioPermitted keeps its previous value.
			Logger.logException(e);
		} 
    }	
}
