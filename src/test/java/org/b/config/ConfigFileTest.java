/*
 * Parses config text from memory with ConfigFile and checks plain keys, '[array]' lists, block
 * comments and keys that are absent. List items come back as strings with their quotes removed,
 * and getInt on a list reads its first item. A commented-out key gives 0, a missing list gives
 * null, and a null stream leaves the file unloaded. The second test covers double spaces, an
 * unclosed quote and a marker with no '='.
 */
package org.b.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.app.util.ObjectList;
import org.junit.Test;

public class ConfigFileTest {

    @Test
    public void keysArraysCommentsAndMissingKeys() throws IOException {
        final ConfigFile conf = new ConfigFile(new ByteArrayInputStream((
            "/* sizes */\nTotal = 4;\nList_1 = [array] 2\n4 \"6\";\nab = 7; b = 8;\n/* Gone = 9; */").getBytes()), true);
        assertTrue(conf.isLoaded());
        assertEquals(4, conf.getInt("Total"));
        final ObjectList list = conf.getList("List_1");
        assertEquals(3, list.size());
        assertEquals("2", list.get(0));
        assertEquals("6", list.get(2));
        // the first item of an array
        assertEquals(2, conf.getInt("List_1"));
        // Two keys on one line are both read, and 'b' is kept apart from 'ab'.
        assertEquals(8, conf.getInt("b"));
        assertEquals(0, conf.getInt("Gone"));
        assertNull(conf.getList("Missing"));
        assertFalse(new ConfigFile(null, true).isLoaded());
    }

    @Test
    public void arraysWithDoubleSpacesAnUnclosedQuoteOrTheMarkerAfterTheKey() throws IOException {
        final ConfigFile conf = new ConfigFile(new ByteArrayInputStream((
            "Wide = [array] 2  4 6;\nOpen = [array] \"a b;\nBare [array] 7 8;").getBytes()), true);
        final ObjectList wide = conf.getList("Wide");
        assertEquals(3, wide.size());
        assertEquals("6", wide.get(2));
        final ObjectList open = conf.getList("Open");
        // The unclosed quote does not swallow the rest of the line: the list still splits into two
        // items, and the second is 'b'.
        assertEquals(2, open.size());
        assertEquals("b", open.get(1));
        final ObjectList bare = conf.getList("Bare");
        assertEquals(2, bare.size());
        assertEquals("8", bare.get(1));
    }
}
