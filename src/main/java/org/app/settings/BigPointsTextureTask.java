/*
 * Opens the big-points texture chooser only when the current visualizer is a WaveRenderer; any
 * other renderer gets a message instead. The offered list is the preset textures followed by the
 * custom ones. The callback holds the same list, so a chosen index maps back to the entry that was
 * shown.
 */
package org.app.settings;

import org.app.util.ObjectList;

final class BigPointsTextureTask implements Runnable {

  final SettingsMenu outer;

  BigPointsTextureTask(SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    if (!(outer.app.mainScreen.visualizer instanceof WaveRenderer)) {
      outer.app.host.showMessage("Not supported in this render method. Please use 2D renderer.");
      return;
    }
    WaveRenderer wave = (WaveRenderer) outer.app.mainScreen.visualizer;

    new TextureFactory();
    ObjectList textures = TextureFactory.createPresets();
    // Custom textures follow the presets, so with 6 presets the first custom texture has index 6.
    textures.addAll(TextureFactory.loadCustomTextures());

    BigPointsTextureCallback callback =
        new BigPointsTextureCallback(this, textures, wave);

    outer.app.host.chooseImage("Texture (for big points)",
        textures,
        0,
        new BigPointsTextureSelector(this, callback));
  }
}
