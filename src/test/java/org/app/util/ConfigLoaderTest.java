/*
 * Gives ConfigLoader a stream opener that returns the same two-key config text for any name. It
 * then reads the loader's store through DesktopGame.field to check that the keys became width 1280
 * and height 720.
 */
package org.app.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import quatero.DesktopGame;

public class ConfigLoaderTest {

    @Test
    public void theScreenSizeOfTheConfigIsKept() throws Exception {
        final ConfigLoader loader = new ConfigLoader(name -> new ByteArrayInputStream(
            "nakli_screen_ki_chaudai = 1280;\nnakli_screen_ki_unchai = 720;".getBytes()));
        final Object size = DesktopGame.field(loader, "store");
        assertEquals(1280, DesktopGame.field(size, "width"));
        assertEquals(720, DesktopGame.field(size, "height"));
    }
}
