package org.app.settings;

import org.app.util.CancellableTask;

/**
 * Applies one of nine drawing presets, 0 to 8; any other mode does nothing.
 */
final class ModePresetCallback extends CancellableTask {

  private SettingsMenu outer;
  private int mode;

  ModePresetCallback(SettingsMenu settingsMenu, int i) {
    this.outer = settingsMenu;
    this.mode = i;
  }

  @Override
  public final void onExecute(final Object evt) {
    this.cancel();
    switch (this.mode) {
      case 0:
        // alpha is set directly, so the alpha label has to be refreshed by hand. Every preset
        // that changes the alpha does this.
        outer.app.mainScreen.alpha = (1.f);
        outer.app.mainScreen.uiController.updateAlphaLabel();
        outer.app.mainScreen.setDrawLine(false, false);
        outer.app.mainScreen.setDrawSmoothLine(false, false);
        outer.app.mainScreen.setPointSize(0.01f);
        outer.app.mainScreen.setSourceType(1, false);
        return;
      case 1:
        // Modes 1 to 3 change only line drawing and keep the current alpha, point size and
        // engine.
        outer.app.mainScreen.setDrawLine(false, false);
        outer.app.mainScreen.setDrawSmoothLine(false, false);
        return;
      case 2:
        outer.app.mainScreen.setDrawLine(true, false);
        outer.app.mainScreen.setDrawSmoothLine(false, false);
        return;
      case 3:
        outer.app.mainScreen.setDrawLine(true, false);
        outer.app.mainScreen.setDrawSmoothLine(true, false);
        return;
      case 4:
        outer.app.mainScreen.alpha = 1.f;
        outer.app.mainScreen.uiController.updateAlphaLabel();
        outer.app.mainScreen.setDrawLine(false, false);
        outer.app.mainScreen.setDrawSmoothLine(false, false);
        outer.app.mainScreen.setPointSize(0.01f);
        outer.app.mainScreen.setSourceType(4,
            false);
        return;
      case 5:
        outer.app.mainScreen.alpha = 1.f;
        outer.app.mainScreen.uiController.updateAlphaLabel();
        outer.app.mainScreen.setDrawLine(true, false);
        outer.app.mainScreen.setDrawSmoothLine(false, false);
        outer.app.mainScreen.setPointSize(0.01f);
        outer.app.mainScreen.setSourceType(4,
            false);
        return;
      case 6:
        // Low alpha 0.1 with a bigger 0.05 point size and engine 2.
        outer.app.mainScreen.alpha = 0.1f;
        outer.app.mainScreen.uiController.updateAlphaLabel();
        outer.app.mainScreen.setDrawLine(true, false);
        outer.app.mainScreen.setDrawSmoothLine(true, false);
        outer.app.mainScreen.setPointSize(0.05f);
        outer.app.mainScreen.setSourceType(2, false);
        return;
      case 8: // falls through to the shared preset
      case 7:
        outer.app.mainScreen.alpha = 0.2f;
        outer.app.mainScreen.uiController.updateAlphaLabel();
        outer.app.mainScreen.setDrawLine(true, false);
        outer.app.mainScreen.setDrawSmoothLine(true, false);
        outer.app.mainScreen.setPointSize(0.05f);
        // Modes 7 and 8 share alpha 0.2 and point size 0.05 and differ only in engine: 8 uses 4,
        // 7 uses 3.
        if (this.mode == 8) {
          outer.app.mainScreen.setSourceType(4,
              false);
        }
        else {
          outer.app.mainScreen.setSourceType(3, false);
        }
        return;
      default:
        return;
    }
  }
}
