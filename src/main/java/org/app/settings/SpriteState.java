package org.app.settings;

/**
 * Mutable drawing state. parent is the state a line is drawn from.
 */
public final class SpriteState {
  public float x;
  public float y;
  public float originX;
  public float originY;
  public float spin;
  public float weight;
  public float angle;
  public float time;
  public float scale = 1.0F;
  public boolean hidden = false;
  public int frameIndex = 0;
  public SpriteState parent;

  /**
   * parent is left untouched, and weight goes to 0.
   */
  public final void reset() {
    time = 0.0F;
    angle = 0.0F;
    scale = 1.0F;
    y = 0.0F;
    x = 0.0F;
    weight = 0.0F;
    spin = 0.0F;
    originY = 0.0F;
    originX = 0.0F;
    hidden = false;
    frameIndex = 0;
  }
}
