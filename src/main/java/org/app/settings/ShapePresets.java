/*
 * Supplies the path picker's labels, built once and then cached, and a default square path sized
 * to the screen.
 */
package org.app.settings;

import org.b.geom.Path;
import org.ui2.ScreenSize;

public final class ShapePresets {
  private String[] names;
  
  public final String[] getNames() {
    if(names != null) {
      return names;
    } else {
      names = new String[]{"Draw a path", "Square", "Triangle"};
      return names;
    }
  }
  
  public static Path createDefaultShape() {
    float dim = ScreenSize.getScreenWidth() * 0.35F;
    float max = ScreenSize.getScreenHeight() * 0.15F;
    if(!(dim < max)) {
      dim = max;
    }
    
    // The four corners lie at plus or minus dim, each added with 0.25, and a last point back at
    // the first corner closes the square.
    Path results = new Path();
    results.addPoint(dim, dim, 0.25F);
    float neg = -dim;
    results.addPoint(neg, dim, 0.25F);
    results.addPoint(neg, neg, 0.25F);
    results.addPoint(dim, neg, 0.25F);
    results.addPoint(dim, dim);
    return results;
  }
}
