/*
 * Checks that replacing "-" with "--" does not rescan its own output: it must end within 5 s and
 * give "a--b--c".
 */
package org.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test(timeout = 5000)
    public void replaceAllEndsWhenTheReplacementHoldsTheSearch() {
        assertEquals("a--b--c", StringUtils.replaceAll("a-b-c", "-", "--").toString());
    }
}
