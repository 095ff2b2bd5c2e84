/*
 * Draws sprite nodes with a SpriteBatch, either as textured squares or as stretched line segments.
 * The textures come from one image, from several animation frames, or from a noise texture that is
 * regenerated every five seconds. Each frame, render() sizes sprites from the screen and the point
 * size, opens the batch and picks a blend mode. drawNode or drawNodeState then draw, and
 * finishBatch() closes the batch. Pixmaps and textures are held here and freed whenever they are
 * replaced.
 */
package org.app.settings;

import static com.badlogic.gdx.math.MathUtils.radiansToDegrees;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.app.util.MathUtils;
import org.b.log.Logger;
import org.ui2.GameUtil;

public final class WaveRenderer extends Renderer {
  /**
   * Source images for the textures; null while the generated noise texture is shown.
   */
  private Pixmap[] pixmaps;
  private float waveWidth;
  private float scale;
  
  private Texture[] textures;
  
  private OrthographicCamera camera;
  private final SpriteBatch batch;
  
  /**
   * Seconds since the noise texture was last regenerated; only counted while animating.
   */
  private float elapsed = 0.0F;
  private boolean animating = false;
  
  private VisualizerGame host;
  /**
   * Set by render() and cleared by the first drawSprite of the frame, which lets that one call be
   * skipped in unsmoothed line mode.
   */
  private boolean dirty;
  
  public WaveRenderer(VisualizerGame host) {
    this.host = host;
    camera = new OrthographicCamera();
    camera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    batch = new SpriteBatch();
    // Starts with the bundled image, so textures exist before the first draw.
    setPixmap(null);
  }
  
  /**
   * An empty array is ignored and a single image goes through setPixmap. Several images become
   * animation frames, and the main screen is told how many there are.
   */
  public final void setPixmaps(Pixmap[] images) {
    if(images.length <= 0) 
      return;
    
    if(images.length == 1) {
      setPixmap(images[0]);
    } else {
      disposePixmaps();
      pixmaps = images;
      animating = false;
      rebuildTextures();
      // frameCount receives the frame count.
      host.mainScreen.frameCount = textures.length;
    }
  }
  
  private void setPixmap(Pixmap image) {
    disposePixmaps();
    // A null image falls back to the bundled texture file.
    Pixmap source = image == null?new Pixmap(Gdx.files.internal("data/tex.png")):image;
    pixmaps = new Pixmap[1];
    pixmaps[0] = source;
    rebuildTextures();
    animating = false;
    host.mainScreen.frameCount = 1;
  }
  
  /**
   * Drops any images and shows a freshly generated noise texture, which render() then keeps
   * replacing.
   */
  public final void showDefault() {
    disposePixmaps();
    disposeTextures();
    animating = true;
    textures = new Texture[1];
    host.mainScreen.frameCount = 1;
    textures[0] = TextureFactory.createNoiseTexture(5);
  }
  
  /**
   * Frees the old textures and creates one texture per pixmap. It does nothing when no pixmaps are
   * held, as after showDefault().
   */
  public final void rebuildTextures() {
    if(pixmaps == null) 
      return;
    
    disposeTextures();
    textures = new Texture[pixmaps.length];
    
    for(int i = 0; i < pixmaps.length; ++i) {
      textures[i] = new Texture(pixmaps[i]);
    }

  }
  
  @Override
  public final void resize(int width, int height) {
    camera.viewportWidth = width;
    camera.viewportHeight = height;
    camera.update();
  }
  
  @Override
  public final void render() {
    dirty = true;
    
    float screenWidth = Gdx.graphics.getWidth();
    float screenHeight = Gdx.graphics.getHeight();
    scale = host.mainScreen.getPointSize();
    
    // Shorter screen side times the point size. Example: 1080x1920 with 0.1 gives 108.
    waveWidth = (screenWidth < screenHeight?screenWidth:screenHeight) * scale;
    
    if(animating) {
      elapsed += Gdx.graphics.getDeltaTime();
      
      // the generated texture is replaced, and the old one freed, every five seconds
      if(elapsed >= 5.0F) {
        elapsed = 0.0F;
        if(textures[0] != null)
          textures[0].dispose();
        textures[0] = TextureFactory.createNoiseTexture(5);
      }
    }
    
    batch.setProjectionMatrix(camera.combined);
    batch.begin();
    batch.enableBlending();
    
    switch(host.mainScreen.getBlendMode()) {
    case 1:
      // GL_SRC_ALPHA with GL_ONE is additive blending; with GL_ONE_MINUS_SRC_ALPHA it is normal
      // alpha blending. Mode 1 and unknown modes are additive.
      batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
      break;
    case 2:
      batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
      break;
    default:
      batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
    }
  }
  
  @Override
  public final void drawNode(SpriteNode node) {
    if(node.root.hidden) 
      return;
    
    // An out-of-range frame is clamped to the last texture and written back to the node, so going
    // from 4 frames to 1 turns index 3 into 0.
    if(node.root.frameIndex >= textures.length) {
      node.root.frameIndex = textures.length - 1;
    }
    
    try {
      drawSprite(node, null, textures[node.root.frameIndex], node.root.startX, node.root.startY, node.root.x, node.root.y, node.root.red, node.root.green, node.root.blue, node.root.alpha);
    } catch (Exception e) {
      Logger.logException(e);
    }

  }
  
  @Override
  public final void drawNodeState(SpriteNode node, SpriteState state) {
    if(state.hidden)
      return;
    
    if(state.frameIndex >= textures.length) {
      state.frameIndex = textures.length - 1;
    }
    
    try {
      drawSprite(node, state, textures[state.frameIndex], state.startX, state.startY, state.x, state.y, state.red, state.green, state.blue, state.alpha);
    } catch (Exception e) {
      Logger.logException(e);
    }

  }
  
  /**
   * Draws one sprite. Smoothing draws a segment from its start point to its position. Outside line
   * mode it draws a square at its position. In line mode it draws a segment from a visible parent
   * to its position.
   */
  private void drawSprite(SpriteNode node, SpriteState state, Texture texture, float startX, float startY, float x, float y, float red, float green, float blue, float alpha) {
    boolean hasState = state != null;
    boolean drawLine = host.mainScreen.getDrawLine();
    boolean drawSmoothLine = host.mainScreen.getDrawSmoothLine();
    boolean skipFirst = true;
    
    // skipFirst holds only in line mode without smoothing.
    if(!drawLine || drawSmoothLine) {
      skipFirst = false;
    }
    
    float width = (float)texture.getWidth();
    float height = (float)texture.getHeight();
    // The first draw after render() clears dirty and returns early when skipFirst holds.
    if(dirty) {
      dirty = false;
      if(skipFirst) return;
    } 
    
      float size;
      SpriteState parent;
      if(hasState) {
        size = state.scale * waveWidth;
        parent = state.parent;
      } else {
        size = node.root.scale * waveWidth;
        parent = node.root.parent;
      }

      float gain = host.mainScreen.alpha;
      // Alpha mixes the screen's alpha with the sprite's, weighted by sensitivity: 0.8, 0.2 and
      // sensitivity 0.25 give 0.2 + 0.15 = 0.35.
      alpha = gain * host.mainScreen.sensitivity + alpha * (1.0F - host.mainScreen.sensitivity);
      
      batch.setColor(red, green, blue, alpha);
      float rotation = MathUtils.angleBetween(startX, startY, x, y) * radiansToDegrees;
      float length = MathUtils.distance(startX, startY, x, y);
      if(drawSmoothLine && length > 0.0F) {
        GameUtil.drawTexture(batch, texture, startX, startY, length, size, 0.0F, 0.5F, rotation);
      }

      if(!drawLine) {
        GameUtil.drawTexture(batch, texture, x, y, size, size, 0.5F, 0.5F, rotation);
      } else {
        // In line mode, a missing or hidden parent means nothing is drawn.
        if(parent != null && !parent.hidden) {
          rotation = MathUtils.angleBetween(parent.x, parent.y, x, y) * radiansToDegrees;
          length = MathUtils.distance(parent.x, parent.y, x, y);
          if(length > 0.0F) {
            GameUtil.drawTexture(batch, texture, parent.x, parent.y, length, size, 0.0F, 0.5F, rotation);
          }
        }
      }

  }
  
  @Override
  public final void finishBatch() {
    batch.end();
    // Once the batch has ended, normal alpha blending is restored and blending is turned off.
    batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    batch.disableBlending();
  }
  
  private void disposePixmaps() {
    if(pixmaps == null) return;
    
    for(int i = 0; i < pixmaps.length; ++i) {
      Pixmap pix = pixmaps[i];
      if(pix != null)
        pixmaps[i].dispose();
    }
    
    pixmaps = null;
  }
  
  private void disposeTextures() {
    if(textures == null) return;
    
    for(int i = 0; i < textures.length; ++i) {
      Texture tex = textures[i];
      if(tex != null)
        textures[i].dispose();
    }
    
    textures = null;
  }
  
  @Override
  public final void dispose() {
    batch.dispose();
    disposePixmaps();
    for(int i = 0; i < textures.length; ++i) {
      textures[i].dispose();
    }
    
    textures = null;
  }
}
