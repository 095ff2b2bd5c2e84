/*
 * Applies the combined texture picked in the multiple-textures chooser. The selector stores the
 * chosen index on this task and queues it, and the index is looked up in the combined list that
 * the chooser showed. The result goes to SettingsMenu.applyImageSpec with the wave renderer.
 */
package org.app.settings;

import org.app.settings.image.ImageSpec;
import org.app.util.CancellableTask;
import org.app.util.ObjectList;

final class MultiTextureCallback extends CancellableTask {

  private ObjectList textures;
  private WaveRenderer target;
  private MultiTextureTask parent;

  MultiTextureCallback(MultiTextureTask multiTextureTask,
                       ObjectList alphaTextures, WaveRenderer wave) {
    this.parent = multiTextureTask;
    this.textures = alphaTextures;
    this.target = wave;
  }

  @Override
  public final void onExecute(final Object selection) {
    cancel();
    int index = (Integer) selection;
    ImageSpec spec = (ImageSpec) textures.get(index);
    SettingsMenu.applyImageSpec(this.parent.outer, spec, target);
  }
}
