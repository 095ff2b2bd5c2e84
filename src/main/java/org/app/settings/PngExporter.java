/*
 * Writes a captured RGBA byte buffer to a PNG in external storage and reports the file's absolute
 * path to the host. The buffer is expected to hold width times height pixels of four bytes each.
 * Whether or not the write succeeds, the pixmap is released and the editor's panel is re-enabled.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.b.log.Logger;

final class PngExporter implements Runnable {
  private MicMonitorScreen editor;
  private int width;
  private int height;
  private byte[] rgba;
  private String outputPath;
  
  PngExporter(MicMonitorScreen editor, int w, int h, byte[] buffer, String output) {
    this.editor = editor;
    width = w;
    height = h;
    rgba = buffer;
    outputPath = output;
  }
  
  @Override
  public final void run() {
    Pixmap pixmap = null;
    try {
      
      pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
      ByteBuffer pixels = pixmap.getPixels();
      
      // With background removal on, each pixel is rewritten as one int; otherwise the bytes are
      // copied as they are.
      if(editor.removeBgSnap) {
        int offset = 0;
        
        do {
          byte red = rgba[offset];
          byte green = rgba[offset + 1];
          byte blue = rgba[offset + 2];
          byte alpha = rgba[offset + 3];
          
          // black pixels become fully transparent
          if(red == 0 && green == 0 && blue == 0) {
            pixels.putInt(offset, 0);
          } else {
            // Each byte is masked after shifting, so sign extension cannot spill into other
            // channels: bytes 255, 128, 0, 255 pack to 0xFF8000FF.
            int pixel = (red << 24) & 0xFF000000 | (green << 16) & 0x00FF0000 | (blue << 8) & 0x0000FF00 | alpha & 0x000000FF;
            pixels.putInt(offset, pixel);
          }
          
          offset += 4;
        } while(offset < rgba.length);
      } else {
        BufferUtils.copy(rgba, 0, pixmap.getPixels(), rgba.length);
      }

      FileHandle file = Gdx.files.external(outputPath);
      PixmapIO.writePNG(file, pixmap);
      editor.app.host.handleMessage(1, new Object[]{file.file().getAbsolutePath()});
    } catch (Exception e) {
      Logger.logException(e);
    } finally {
      // A failed write also frees the pixmap and gives the panel back.
      if(pixmap != null)
        pixmap.dispose();
      editor.uiController.setEnabled(true);
    }

  }
}
