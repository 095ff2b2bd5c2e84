/*
 * Settings menu action that toggles the gray background on the 2D WaveRenderer and queues a
 * texture rebuild on the main screen's task queue.
 */
package org.app.settings;

final class ToggleGrayBackgroundTask implements Runnable {

  private SettingsMenu outer;

  ToggleGrayBackgroundTask(SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // Only the 2D WaveRenderer supports this; other renderers get a message.
    if (!(outer.app.mainScreen.visualizer instanceof WaveRenderer)) {
      outer.app.host.showMessage("Not supported in this render method. Please use 2D renderer.");
      return;
    }

    // The instanceof check above guarantees that this cast holds.
    WaveRenderer wave = (WaveRenderer) outer.app.mainScreen.visualizer;
    RebuildTexturesCallback callback = new RebuildTexturesCallback(this, wave);
    // The flag flips first, so the queued rebuild sees the new value.
    outer.app.mainScreen.grayBackground = !outer.app.mainScreen.grayBackground;
    // The rebuild is queued rather than called, so it runs later from the task queue.
    outer.app.mainScreen.taskQueue.addTask(callback);
  }
}
