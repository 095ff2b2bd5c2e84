/*
 * A sprite made of a root state and optional child states. linkParent points each state at the
 * matching state of another node, and WaveRenderer uses those parents as the far ends of
 * connecting lines.
 */
package org.app.settings;

public final class SpriteNode {
  public SpriteState root;
  public SpriteState[] children;
  
  /**
   * All arguments are ignored. The root always starts at the origin with scale 1, alpha 1 and
   * frame 0.
   */
  public SpriteNode(float x, float y, float red, float green, float blue, float alpha, float scale, float startX, float startY, float deltaX, float deltaY, int frame) {
    root = new SpriteState();
    root.red = 0.0F;
    root.green = 0.0F;
    root.blue = 0.0F;
    root.alpha = 1.0F;
    root.startX = 0.0F;
    root.startY = 0.0F;
    root.scale = 1.0F;
    root.x = 0.0F;
    root.y = 0.0F;
    root.frameIndex = 0;
  }
  
  /**
   * Replaces any existing children with count fresh states, which drops their parent links.
   */
  public final void allocateChildren(int count) {
    children = new SpriteState[count];
    
    for(int i = 0; i < children.length; ++i) {
      children[i] = new SpriteState();
    }

  }
  
  public final void linkParent(SpriteNode parent) {
    if(parent == null) {
      root.parent = null;
      if(children != null) {
        SpriteState[] states = children;
        int length = states.length;
        
        for(int i = 0; i < length; ++i) {
          SpriteState state = states[i];
          state.parent = null;
        }
      }
      
    } else {
      root.parent = parent.root;
      // Children are linked only when both nodes have child arrays of equal length; otherwise each
      // child keeps the parent link it already had.
      if(children != null && parent.children != null && children.length == parent.children.length) {
        for(int i = 0; i < children.length; ++i) {
          children[i].parent = parent.children[i];
        }
      }
      
    }
  }
}
