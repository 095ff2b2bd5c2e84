package org.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.app.util.ObjectList;
import org.junit.Test;
import org.ui.ElementFactory;
import org.ui.WidgetLayout;

public class JsonObjectTest {

    @Test
    public void objectsArraysAndTheirValues() throws JsonException {
        final JsonObject json = new JsonObject("{\"max_ui\": \"2\", \"n\": 5, \"ui_1\": {\"id\": 3, \"tag\": \"a\\\"b\"},"
            + " \"arr\": [1, \"2\", [3], 4.5, true, null]}");
        assertEquals("2", json.getString("max_ui"));
        assertEquals("5", json.getString("n"));
        assertEquals("a\"b", json.getObject("ui_1").getString("tag"));
        assertFalse(json.has("ui_2"));
        final JsonArray arr = (JsonArray) json.get("arr");
        assertEquals(6, arr.size());
        assertEquals(2, arr.getInt(1));
        assertEquals(4, arr.getInt(3));
        assertEquals("[1,\"2\",[3],4.5,true,null]", arr.toString());
        for (String bad : new String[]{"n", "missing"}) {
            try {
                json.getObject(bad);
                fail(bad);
            } catch (JsonException expected) {
                // a number is no object, and a missing name no value
            }
        }
        try {
            arr.getInt(4);
            fail();
        } catch (JsonException expected) {
            // true is no int
        }
    }

    @Test
    public void layoutKeepsWhatItReadBeforeAMalformedPart() throws JsonException {
        final ElementFactory names = new ElementFactory() {
            @Override
            public boolean accepts(int type) {
                return type == 0;
            }

            @Override
            public Object apply(JsonObject element, int type, WidgetLayout layout) throws JsonException {
                layout.elements.add(element.getString("btn_name"));
                return null;
            }
        };
        final WidgetLayout layout = new WidgetLayout(100, 100);
        layout.parseLayout("{\"max_ui\": \"3\", \"ui_1\": {\"type\": \"0\", \"btn_name\": \"Menu\"},"
            + " \"ui_2\": {\"type\": \"1\"}, \"ui_3\": {\"type\": \"0\", \"btn_name\": \"OK\"},"
            + " \"max_id_groups\": \"1\", \"group_1\": {\"group_name\": \"mode_path_ids\", \"arr\": [1, 0]}}", names);
        assertEquals(2, layout.elements.size());
        assertArrayEquals(new int[]{1, 0}, layout.findGroup("MODE_PATH_IDS").ids);

        for (String malformed : new String[]{"{\"max_ui\": \"2\", \"ui_1\": {\"type\": \"0\", \"btn_name\": \"Menu\"}, \"ui_2\": ",
                "{\"max_ui\": \"1\"} }", "[1]"}) {
            try {
                new JsonObject(malformed);
                fail(malformed);
            } catch (JsonException expected) {
                // unterminated, text after the object, not an object
            }
        }
        final ObjectList kept = new WidgetLayout(100, 100).parseLayout(
            "{\"max_ui\": \"2\", \"ui_1\": {\"type\": \"0\", \"btn_name\": \"Menu\"}}", names);
        assertEquals(1, kept.size());
        assertTrue(layout.findGroup("other") == null);
    }
}
