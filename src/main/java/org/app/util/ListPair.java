package org.app.util;

/**
 * Creates two lists that are not kept.
 * 
 */
public final class ListPair
{
    /**
     * Creates a new Pair.
     */
    public ListPair()
    {
        // Construction keeps no state; both lists are discarded.
        new ObjectList();
        new ObjectList();
    }
}
