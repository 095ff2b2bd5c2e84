package org.app.settings;

final class ChoiceDialogTask implements Runnable {

  final SettingsMenu outer;

  ChoiceDialogTask(final SettingsMenu outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    // Action order follows the labels: the first sets channel mode 1, the second channel mode 2.
    this.outer.app.host.chooseAction("", BlendModes.getLabels(), new Runnable[]{
        new ChoiceOneTask(this),
        new ChoiceTwoTask(this)
    });
  }
}
