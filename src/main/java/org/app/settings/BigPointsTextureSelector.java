/*
 * Links the chooser's callback to the main screen's task queue. The picked index is stored on the
 * shared callback task, and the task is queued rather than run here.
 */
package org.app.settings;

import org.app.util.CancellableTask;
import org.b.script.ScriptCallback;

final class BigPointsTextureSelector implements ScriptCallback {

  private CancellableTask callback;
  private BigPointsTextureTask parent;

  BigPointsTextureSelector(BigPointsTextureTask bigPointsTextureTask, CancellableTask cancellableTask) {
    this.parent = bigPointsTextureTask;
    this.callback = cancellableTask;
  }

  @Override
  public final void onValue(final int evt) {
    this.callback.argument = evt;
    this.parent.outer.app.mainScreen.taskQueue.addTask(this.callback);
  }
}
