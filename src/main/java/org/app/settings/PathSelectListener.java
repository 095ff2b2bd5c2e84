/*
 * Maps a picker position to a path. Position 0 starts freehand drawing. Other positions build a
 * preset path and queue a PathCallback carrying it, so the editor's task queue applies the path
 * later. Unknown positions queue a null path.
 */
package org.app.settings;

import org.app.util.CancellableTask;
import org.b.geom.Path;
import org.b.script.ScriptCallback;
import org.ui2.ScreenSize;

final class PathSelectListener implements ScriptCallback {
  final MicMonitorScreen editor;
  
  PathSelectListener(MicMonitorScreen editor) {
    this.editor = editor;
  }
  
  @Override
  public final void onValue(int position) {
    
    if(position == 0) {
      editor.startDrawing();
    } else {
      CancellableTask callback = new PathCallback(this);
      Path path = null;
      
      switch(position) {
      case 1: 
        path = ShapePresets.createDefaultShape(); break;
      case 2:
        // The triangle is sized at 35% of screen width, capped at 15% of screen height; on
        // 1080x1920 that is min(378, 288) = 288.
        float dim = ScreenSize.getScreenWidth() * 0.35F;
        float max = ScreenSize.getScreenHeight() * 0.15F;
        if(!(dim < max)) {
          dim = max;
        }
        
        path = new Path();
        path.addPoint(dim, dim, 0.33F);
        float neg = -dim;
        path.addPoint(neg, dim, 0.33F);
        path.addPoint(0.0F, neg, 0.34F);
        path.addPoint(dim, dim);
        break;
      default:
        path = null;
      }
      
      callback.argument = path;
      editor.taskQueue.addTask(callback);
    }
    
  }
}
