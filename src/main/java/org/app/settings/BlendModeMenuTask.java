/*
 * Shows the blend mode labels as host actions, each paired with a task that sets its mode.
 */
package org.app.settings;

final class BlendModeMenuTask implements Runnable {

  /**
   * Both blend tasks read it through owner.outer.
   */
  final SettingsMenu outer;

  BlendModeMenuTask(final SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // Action order follows the labels: the first sets blend mode 1, the second blend mode 2.
    this.outer.app.host.chooseAction("", BlendModes.getLabels(), new Runnable[]{
        new AddColorsBlendTask(this),
        new AddAlphaBlendTask(this)
    });
  }
}
