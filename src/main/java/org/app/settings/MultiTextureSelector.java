/*
 * Turns the chooser's pick into queued work. The index is set as the shared callback task's
 * argument, and the task is added to the main screen's task queue instead of being run directly.
 */
package org.app.settings;

import org.app.util.CancellableTask;
import org.b.script.ScriptCallback;

final class MultiTextureSelector implements ScriptCallback {

  private CancellableTask callback;
  private MultiTextureTask parent;

  MultiTextureSelector(MultiTextureTask multiTextureTask, CancellableTask cancellableTask) {
    this.parent = multiTextureTask;
    this.callback = cancellableTask;
  }

  @Override
  public final void onValue(final int evt) {
    this.callback.argument = evt;
    this.parent.outer.app.mainScreen.taskQueue.addTask(this.callback);
  }
}
