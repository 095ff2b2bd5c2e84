/*
 * Mutable position, color, scale and frame of one drawn sprite. The optional parent state serves
 * as the other end of a connecting line.
 */
package org.app.settings;

public final class SpriteState {
  public float x;
  public float y;
  public float red;
  public float green;
  public float blue;
  public float alpha;
  public float startX;
  public float startY;
  public float scale = 1.0F;
  public boolean hidden = false;
  public int frameIndex = 0;
  public SpriteState parent;

  /**
   * parent is left untouched, and alpha goes to 0.
   */
  public final void reset() {
    startY = 0.0F;
    startX = 0.0F;
    scale = 1.0F;
    y = 0.0F;
    x = 0.0F;
    alpha = 0.0F;
    blue = 0.0F;
    green = 0.0F;
    red = 0.0F;
    hidden = false;
    frameIndex = 0;
  }
}
