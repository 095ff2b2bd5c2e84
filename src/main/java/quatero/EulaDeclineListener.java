/*
 * Handles the EULA dialog's decline button by finishing the owning activity, so declining closes
 * the screen and stores nothing.
 */
package quatero;

import android.content.DialogInterface;

final class EulaDeclineListener implements DialogInterface.OnClickListener
{
	private EulaDialog owner;

	EulaDeclineListener(EulaDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
