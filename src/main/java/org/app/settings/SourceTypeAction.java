/*
 * OnceRunnable that applies a chosen source type to the editor, passing true; the delay is simply
 * handed to OnceRunnable.
 */
package org.app.settings;

import org.app.util.OnceRunnable;

final class SourceTypeAction extends OnceRunnable {
  private MicMonitorScreen editor;
  
  SourceTypeAction(MicMonitorScreen editor, Object delay) {
    super(delay);
    this.editor = editor;
  }
  
  @Override
  public final void invoke(Object value) {
    // value must be an Integer. It becomes the source type.
    int type = ((Integer)value).intValue();
    editor.setSourceType(type, true);
  }
}
