/*
 * Handles the donate button for the activity.
 */
package quatero;

final class DonateRunnable implements Runnable {
    private MainActivity activity;

    DonateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When gameEngine.verbose is true, only a message is shown. Otherwise donationChecker
        // shows its prompt.
        if (this.activity.gameEngine.verbose) {
            this.activity.gameEngine.host.showMessage("Donate app already installed!");
        } else {
            // The second argument to showDonatePrompt is null.
            this.activity.donationChecker.showDonatePrompt(this.activity, null);	
        }
    }
}
