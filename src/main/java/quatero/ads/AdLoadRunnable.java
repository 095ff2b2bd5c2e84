/*
 * Posted to the UI thread by AdPostRunnable; asks the manager to request a new interstitial.
 */
package quatero.ads;

final class AdLoadRunnable implements Runnable
{
	private AdPostRunnable owner;

	AdLoadRunnable(AdPostRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.owner.requestInterstitial();
	}
}
