package org.app.settings;

/**
 * Action that switches the draw mode between points and lines.
 * 
 */
final class TogglePointsAction implements Runnable
{
	/**
	 * The settings menu that uses this action.
	 */
	private SettingsMenu menu;

	/**
	 * Creates the action for the given settings menu.
	 * 
	 * @param menu
	 *            The menu that uses this action.
	 */
	TogglePointsAction(SettingsMenu menu)
	{
		super();
		this.menu = menu;
	}

	public final void run()
	{
		// Sets the negation of the current flag, so each run alternates between drawing points and
		// drawing lines.
		menu.app.mainScreen.setDrawLine(!menu.app.mainScreen.getDrawLine(), true);
	}
}
