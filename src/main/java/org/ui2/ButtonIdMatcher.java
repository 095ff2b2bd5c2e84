package org.ui2;

import org.app.util.PairMatcher;

final class ButtonIdMatcher implements PairMatcher {
    @Override
    public final boolean matches(final Object pair, final Object key) {
        // Casts pair to Button, so any other type throws. Matches only on Integer.equals, so a
        // Long key with the same value does not match.
        final Integer cid = ((Button)pair).layout.getId();
        return cid == null ? false : cid.equals(key);
    }
}
