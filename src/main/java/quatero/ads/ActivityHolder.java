/*
 * Base class holding an activity for subclasses; the field is protected so a subclass can clear it
 * on release.
 */
package quatero.ads;

import android.app.Activity;

public abstract class ActivityHolder
{
	protected Activity activity;

	public ActivityHolder(Activity activity) {
		this.activity = activity;
	}
}
