/*
 * Receives the layout id of the main panel button that was tapped.
 */
package org.app.gui.panel;

public interface OptionListener
{
    void onIndexChosen(final int index);
}
