package org.app.settings;

final class ChoiceOneTask implements Runnable {
  private ChoiceDialogTask owner;

  ChoiceOneTask(ChoiceDialogTask choiceDialogTask) {
    this.owner = choiceDialogTask;
  }

  @Override
  public final void run() {
    // First dialog action: sets channel mode 1, passing true.
    owner.outer.app.mainScreen.setBlendMode(1, true);
  }
}
