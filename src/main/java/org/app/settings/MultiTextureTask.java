/*
 * Builds texture combinations and offers them in a chooser, only for a WaveRenderer. The
 * combinations come from data/multi_texture_factory.conf: TotalMultiTextures gives the count, and
 * each MultiTextures_n list names preset textures that are merged into one entry. The combined
 * list is filled completely before the chooser opens. The callback holds that same list, so a
 * picked index matches the shown entry.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;
import org.app.util.ObjectList;
import org.b.config.ConfigFile;

final class MultiTextureTask implements Runnable {

  final SettingsMenu outer;

  MultiTextureTask(SettingsMenu outer) {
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
    ObjectList combinedTextures = new ObjectList();
    MultiTextureCallback callback =
        new MultiTextureCallback(this, combinedTextures, wave);

    ConfigFile conf = new ConfigFile();
    conf.parse(Gdx.files.internal("data/multi_texture_factory.conf").readString());
    int max = conf.getInt("TotalMultiTextures");
    for (int i = 0; i < max; ) {
      // The pre-increment makes the keys 1-based, running from MultiTextures_1 to
      // MultiTextures_max.
      int[] array = SettingsMenu.toIntArray(conf.getList("MultiTextures_" + (++i)));
      // the first entry holds the number of texture indices that follow it
      int[] dstArray = new int[array[0]];
      for (int j = 0; j < dstArray.length; j++) {
        // The list 3, 0, 2, 5 gives dstArray {0, 2, 5}, and these are indices into the preset
        // list.
        dstArray[j] = array[j + 1];
      }
      combinedTextures.add(TextureFactory.combineTextures(textures, dstArray));
    }

    outer.app.host.chooseImage("Multiple textures",
        combinedTextures,
        0,
        new MultiTextureSelector(this, callback));
  }
}
