/*
 * Queued by ToggleGrayBackgroundTask after it flips the gray background flag; it cancels itself
 * and has the given WaveRenderer rebuild its textures.
 */
package org.app.settings;

import org.app.util.CancellableTask;

/**
 * Queued task that rebuilds the wave renderer's textures once.
 */
final class RebuildTexturesCallback extends CancellableTask {

  private WaveRenderer target;

  RebuildTexturesCallback(ToggleGrayBackgroundTask toggleTask, WaveRenderer wave) {
    this.target = wave;
  }

  @Override
  public final void onExecute(final Object selection) {
    cancel();
    target.rebuildTextures();
  }
}
