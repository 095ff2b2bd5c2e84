/*
 * Sets the main screen's point size from the position picked in the point-size menu.
 */
package org.app.settings;

import org.b.script.ScriptCallback;

final class PointSizeListener implements ScriptCallback {
  private PointSizeMenuTask owner;

  PointSizeListener(PointSizeMenuTask pointSizeMenuTask) {
    this.owner = pointSizeMenuTask;
  }

  @Override
  public final void onValue(final int index) {
    // Index 0, and any index outside 1 to 4, uses this smallest size.
    float size = 0.005f;
    // Indices follow the menu's order from Small to Biggest, so 1 gives Normal (0.01) and 4 gives
    // Biggest (0.1).
    switch (index) {
      case 1:
        size = 0.01f;
        break;
      case 2:
        size = 0.02f;
        break;
      case 3:
        size = 0.05f;
        break;
      case 4:
        size = 0.1f;
        break;
    }
    owner.outer.app.mainScreen.setPointSize(size);
  }
}
