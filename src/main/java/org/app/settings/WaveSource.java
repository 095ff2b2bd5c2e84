/*
 * Reads a source's samples by angle from a fixed 2205-sample buffer. It forwards drawing to a
 * ShapePainter, which follows the stored path in mode 7 and uses the mode number otherwise. step()
 * steps the source once and then stops.
 */
package org.app.settings;

import org.app.util.MathUtils;
import org.app.util.Steppable;
import org.b.geom.Path;

public final class WaveSource implements Steppable {
  private final SampleStream source;
  private float[] buffer;
  
  private ShapePainter animator;
  private int position;
  private int mode = 2;
  private Path path;
  private boolean stopped = false;
  private int bufferSize = 2205;
  private float scale;
  
  public WaveSource(SampleStream source, int width, int height) {
    // scale maps degrees to buffer indices: 2205 / 360 is 6.125, so angle 90 reads sample 551.
    scale = bufferSize / 360.0f;
    this.source = source;
    buffer = new float[bufferSize];
    animator = new ShapePainter();
  }
  
  public final SampleStream getSource() {
    return source;
  }

  public final Path setPath(Path newPath) {
    // A null path is replaced by the default square, and the stored path is returned.
    path = newPath == null?ShapePresets.createDefaultShape():newPath;
    return path;
  }

  public final boolean isSourceActive() {
    return source.isActive();
  }

  public final void setMode(int mode) {
    this.mode = mode;
    if(this.mode == 7) {
      setPath(path != null?path:ShapePresets.createDefaultShape());
    }

  }
  
  public final float sampleAt(float angle, boolean flag) {
    if(angle < 0.0F) {
      return 0.0F;
    } else {
      if(angle >= 360.0F) {
        // Angles of 360 and above wrap, so 400 reads the same sample as 40.
        angle %= 360.0F;
      }

      position = (int)(angle * scale);
      return buffer[position];
    }
  }

  public final void restart() {
    animator.init();
  }

  public final void jitter() {
    animator.setScale((float)MathUtils.randomInt(1, 10));
  }

  public final void draw(float angle, float scale, float depth, boolean phaseScope, SpriteNode overlay) {
    if(angle < 0.0F) return;
    
    if(angle > 360.0F) {
      angle %= 360.0F;
    }
    
    if(mode == 7) {
      animator.applyPath(path, angle, scale / 4.0F, scale, depth, overlay);
    } else {
      animator.applyMode(mode, angle, scale, depth, overlay);
    }

  }

  public final boolean isFinished() {
    // Each call refills the buffer and returns true when the source wrote all 2205 samples; once
    // stopped, it returns false without filling.
    return stopped?false:source.fill(buffer) == bufferSize;
  }

  @Override
  public final void step() {
    if(stopped) return;
    
    source.step();
    stopped = true;
  }

  @Override
  public final boolean isDone() {
    return stopped;
  }
}
