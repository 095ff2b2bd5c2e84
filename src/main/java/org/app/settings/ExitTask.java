/*
 * Last step of the exit action: it asks the main screen to exit the app.
 */
package org.app.settings;

final class ExitTask implements Runnable {

  private PostExitTask owner;

  ExitTask(PostExitTask postExitTask) {
    this.owner = postExitTask;
  }

  @Override
  public final void run() {
    // Runs on the render thread, posted there by PostExitTask.
    owner.outer.app.mainScreen.exitApp();
  }
}
