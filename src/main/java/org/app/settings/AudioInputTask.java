/*
 * Settings menu action that leaves the whole audio input choice to the host, which must handle
 * message 3.
 */
package org.app.settings;

final class AudioInputTask implements Runnable {

  private SettingsMenu outer;

  AudioInputTask(SettingsMenu settingsMenu) {
    this.outer = settingsMenu;
  }

  @Override
  public final void run() {
    // Message 3, with no arguments, asks the host for the audio input choice.
    outer.app.host.handleMessage(3, null);
  }
}
