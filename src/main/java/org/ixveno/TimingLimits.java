/*
 * Holds no state; its constructor only calls the ObjectList constructor twice.
 */
package org.ixveno;

import org.app.util.ObjectList;

public final class TimingLimits {
    public TimingLimits() {
        new ObjectList(100);
        new ObjectList(20);
    }
}
