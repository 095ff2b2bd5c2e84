/*
 * Parses JSON layouts with a factory that accepts only type 0 and adds each button name to the
 * layout's elements. In the first layout the type-1 part is declined, 'OK' after it is still
 * added, and the group is found under its upper-case name. The second layout declares two parts
 * but gives only one, and the part read before the missing one is kept in the returned list.
 */
package org.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.app.util.ObjectList;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class WidgetLayoutTest {

    @Test
    public void layoutKeepsWhatItReadBeforeAMalformedPart() {
        final ElementFactory names = new ElementFactory() {
            @Override
            public boolean accepts(int type) {
                return type == 0;
            }

            @Override
            public Object apply(JSONObject element, int type, WidgetLayout layout) throws JSONException {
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

        final ObjectList kept = new WidgetLayout(100, 100).parseLayout(
            "{\"max_ui\": \"2\", \"ui_1\": {\"type\": \"0\", \"btn_name\": \"Menu\"}}", names);
        assertEquals(1, kept.size());
        // A group name that was never declared gives null.
        assertTrue(layout.findGroup("other") == null);
    }
}
