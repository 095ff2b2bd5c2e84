/*
 * Applies the texture picked in the big-points chooser. The selector stores the chosen index on
 * this task and queues it. Here the index is looked up in the same list the chooser showed, and
 * the resulting ImageSpec goes to SettingsMenu.applyImageSpec together with the wave renderer.
 */
package org.app.settings;

import org.app.settings.image.ImageSpec;
import org.app.util.CancellableTask;
import org.app.util.ObjectList;

final class BigPointsTextureCallback extends CancellableTask {

  private ObjectList textures;
  private WaveRenderer target;
  private BigPointsTextureTask parent;

  BigPointsTextureCallback(BigPointsTextureTask bigPointsTextureTask,
                           ObjectList textures, WaveRenderer wave) {
    this.parent = bigPointsTextureTask;
    this.textures = textures;
    this.target = wave;
  }

  @Override
  public final void onExecute(final Object evt) {
    cancel();
    int selection = (Integer) evt;
    ImageSpec spec = (ImageSpec) textures.get(selection);
    SettingsMenu.applyImageSpec(this.parent.outer, spec, target);
  }
}
