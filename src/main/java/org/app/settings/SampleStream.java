/*
 * A steppable source whose fill writes samples into a buffer and returns a count.
 */
package org.app.settings;

import org.app.util.Steppable;

public interface SampleStream extends Steppable {
  public int fill(float[] out);
  public boolean isActive();
}
