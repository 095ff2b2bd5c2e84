/*
 * Takes the position picked in the color levels list and applies it to the main screen as a color
 * level mode, passing true.
 */
package org.app.settings;

import org.b.script.ScriptCallback;

final class ColorLevelsListener implements ScriptCallback {

  private ColorLevelsAction owner;

  ColorLevelsListener(ColorLevelsAction colorLevelsAction) {
    this.owner = colorLevelsAction;
  }

  @Override
  public final void onValue(final int index) {
    // Indices 1 to 3 pass through unchanged; anything else becomes 0.
    int mode = 0;
    // For example, index 4 matches no case, so mode stays 0.
    switch (index) {
      case 1:
        mode = 1;
        break;
      case 2:
        mode = 2;
        break;
      case 3:
        mode = 3;
        break;
    }
    owner.menu.app.mainScreen.setColorLevels(mode, true);
  }
}
