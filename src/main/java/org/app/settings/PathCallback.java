/*
 * A queued task that, when an audio engine exists, passes it the chosen path and keeps the path
 * the engine returns as the editor's processed path.
 */
package org.app.settings;

import org.app.util.CancellableTask;
import org.b.geom.Path;

final class PathCallback extends CancellableTask {
  private PathSelectListener parent;
  
  PathCallback(PathSelectListener parent) {
    this.parent = parent;
  }
  
  @Override
  public final void onExecute(Object value) {
    cancel();
    if(parent.editor.audioEngine != null) {
      parent.editor.processedPath = (Path) value;
      parent.editor.processedPath = parent.editor.audioEngine.setPath(parent.editor.processedPath);
    }

  }
}
