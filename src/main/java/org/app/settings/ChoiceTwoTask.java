package org.app.settings;

final class ChoiceTwoTask implements Runnable {
  private ChoiceDialogTask owner;

  ChoiceTwoTask(ChoiceDialogTask choiceDialogTask) {
    this.owner = choiceDialogTask;
  }

  @Override
  public final void run() {
    // Second dialog action: sets channel mode 2, passing true.
    owner.outer.app.mainScreen.setBlendMode(2, true);
  }
}
