package org.app.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.b.geom.GridSize;
import org.junit.Test;

public class ConfigLoaderTest {

    private static int read(Object owner, String name) throws ReflectiveOperationException {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(owner);
    }

    @Test
    public void theScreenSizeOfTheConfigIsKept() throws Exception {
        final ConfigLoader loader = new ConfigLoader(name -> new ByteArrayInputStream(
            "nakli_screen_ki_chaudai = 1280;\nnakli_screen_ki_unchai = 720;".getBytes()));
        final Field store = ConfigLoader.class.getDeclaredField("store");
        store.setAccessible(true);
        final GridSize size = (GridSize) store.get(loader);
        assertEquals(1280, read(size, "width"));
        assertEquals(720, read(size, "height"));
    }
}
