/*
 * Drawing contract for sprite nodes. In WaveRenderer, render() opens a batch that finishBatch()
 * closes, so draw calls go between them.
 */
package org.app.settings;

public abstract class Renderer {
  public abstract void resize(int width, int height);

  public abstract void drawNode(SpriteNode node);

  public abstract void drawNodeState(SpriteNode node, SpriteState state);

  public abstract void render();

  public abstract void finishBatch();

  public abstract void dispose();
}
