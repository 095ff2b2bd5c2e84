/*
 * Builds a fixed block of usage tips as one string and passes it to gameEngine.host.showMessage.
 */
package quatero;

/**
 * Shows usage tips through the game's host, which shows them as a message.
 */
final class InfoTipsRunnable implements Runnable {
    private MainActivity activity;

    InfoTipsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
       	
		// Tips are separated by blank lines ("\n\n"). Long sentences are split across appends,
		// each piece ending in a space, so the pieces join into continuous text.
		final StringBuilder tips = new StringBuilder();
tips.append("IMPORTANT:\n");
tips.append("If sound doesn't make big patterns use boost ");
tips.append("MIC input to adjust accordingly.\n\n");
// "<InternalStorage>" is literal text shown to the user, not a placeholder filled in here.
tips.append("SnapShots are saved in <InternalStorage>");
tips.append("/Pictures/SacredSound/ folder.\n\n");
tips.append("Make designs, texture, tiles & patterns ");
tips.append("easy & fast.\n\n");
tips.append("Use screen recorders to capture video.\n\n");
tips.append("Use a pipe to make sound. Test resonance ");
tips.append("etc.\n\n");
tips.append("Create custom path for waves in path ");
tips.append("draw mode. Use only 1 touch to paint!.\n\n");
tips.append("Manage brightness using alpha.\n\n");
tips.append("Tap middle of screen to hide/unhide UI.\n\n");
tips.append("Enable Draw lines & shade lines to get ");
tips.append("more bright & dense graphics.\n\n");
tips.append("Draw lines + big points for flower like ");
tips.append("visuals. Different waves produce ");
tips.append("different graphics. Playing with settings ");
tips.append("is must!.\n\n");
tips.append("Use full screen to zoom center points ");
tips.append("for better view but clips some view!\n\n");
tips.append("There are lots of (settings + wave type) ");
tips.append("pairs which can make unusual patterns.\n\n");
// The last append has no trailing newline, so the message ends on the warning.
tips.append("WARNING: If visuals cause discomfort ");
tips.append("please stop usage for some time. People ");
tips.append("having problems with flares etc ");
tips.append("use app accordingly.");
// The host receives the whole text at once, as one message.
this.activity.gameEngine.host.showMessage(tips.toString());
    }
}
