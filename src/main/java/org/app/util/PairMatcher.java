package org.app.util;

/**
 * Implementations define the match; nothing here requires symmetry or null handling.
 */
public interface PairMatcher {
       
    /*
    * Tests if o1 and o2 match
    */
    public boolean matches(Object o1, Object o2);   
}
