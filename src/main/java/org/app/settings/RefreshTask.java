package org.app.settings;

final class RefreshTask implements Runnable {

  private PostRefreshTask owner;

  RefreshTask(PostRefreshTask postRefreshTask) {
    this.owner = postRefreshTask;
  }

  @Override
  public final void run() {
    // Runs on the render thread, posted there by PostRefreshTask.
    owner.outer.app.mainScreen.exitApp();
  }
}
