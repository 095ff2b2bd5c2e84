package org.app.settings;

/**
 * Action that shows the choice of color levels.
 * 
 */
final class ColorLevelsAction implements Runnable
{
	/**
	 * The settings menu that uses this action.
	 */
	final SettingsMenu menu;

	/**
	 * Creates an action that lets the user choose the color levels.
	 * 
	 * @param menu
	 *            The menu that uses this action.
	 */
	ColorLevelsAction(SettingsMenu menu)
	{
		super();
		this.menu = menu;
	}

	public final void run()
	{
		// The labels are shown in this order, and the listener is built from this action rather
		// than from the menu.
		final String[] strings = { "VIBGYOR. Red at center",
				"VIBGYOR inverse. Violet at center", "Grayscale",
				"Random colored shade (default)" };

		menu.app.host.chooseItem("", strings, new ColorLevelsListener(this));
	}
}
