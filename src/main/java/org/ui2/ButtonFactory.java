/*
 * Turns JSON element descriptions into buttons for a WidgetLayout. Element id 0 yields a text
 * button via LabelButton.createLabel, and id 1 yields an image button via Button.create. Both read
 * the same numeric fields as strings, scale fractional geometry by the layout size, set visibility
 * and touchability, then record the button in layout.state and layout.elements. Other ids yield
 * null.
 */
package org.ui2;

import org.json.JSONException;
import org.json.JSONObject;
import org.ui.ElementFactory;
import org.ui.WidgetLayout;

public final class ButtonFactory implements ElementFactory {

    private final GameRenderer model;

    public ButtonFactory(final GameRenderer model) {
        this.model = model;
    }

    @Override
    public final Object apply(final JSONObject data, final int id, final WidgetLayout layout)
            throws JSONException {
        // Origin of this layout in pixels, since offsets are fractions of the layout size. With
        // offsetX 0.5, width 800 and xp "0.1", base_x is 400 and x becomes 400 + 80 = 480.
        final float base_x = layout.offsetX * layout.width,
                base_y = layout.offsetY * layout.height;
        switch(id) {
            case 0: { // button with a text label
                // The tag is optional; without it the button is keyed by its string form.
                String tag = null;
                if(data.has("tag")) {
                    tag = data.getString("tag");
                }
                // btn_name, id, xp, yp, wp, hp, enable and touch_enable are all required; org.json
                // getString throws JSONException when one is missing.
                final String name = data.getString("btn_name");
                // Numbers are stored as strings. A non-numeric value throws NumberFormatException,
                // not JSONException.
                final int button_id = Integer.parseInt(data.getString("id"));
                float x = base_x + layout.width * Float.parseFloat(data.getString("xp")),
                        y = base_y + layout.height * Float.parseFloat(data.getString("yp")),
                        width = layout.width * Float.parseFloat(data.getString("wp")),
                        height = layout.height * Float.parseFloat(data.getString("hp"));
                // Only the exact value 1 turns a flag on; 0, 2 or -1 all leave the button hidden
                // or untouchable.
                final int enable = Integer.parseInt(data.getString("enable")),
                        touch_enable = Integer.parseInt(data.getString("touch_enable"));
                Object b2 = LabelButton.createLabel(model.buttonTexture, model.font, button_id, x, y,
                                                    width, height, name);
                Button button = (Button)b2;
                button.setVisible(enable == 1);
                button.setTouchable(touch_enable == 1);

                String btnName = tag == null ? b2 + "" : tag;
                layout.state.put(btnName, button);
                layout.elements.add(button);

                return button;
            }

            case 1: { // button with an image
                String tag = null;
                if(data.has("tag")) {
                    tag = data.getString("tag");
                }
                // The image case reads btn_img instead of btn_name; every other field is read as
                // in the text case.
                final String imageName = data.getString("btn_img");
                final int button_id = Integer.parseInt(data.getString("id"));
                float x = base_x + layout.width * Float.parseFloat(data.getString("xp")),
                        y = base_y + layout.height * Float.parseFloat(data.getString("yp")),
                        width = layout.width * Float.parseFloat(data.getString("wp")),
                        height = layout.height * Float.parseFloat(data.getString("hp"));
                final int enable = Integer.parseInt(data.getString("enable")),
                        touch_enable = Integer.parseInt(data.getString("touch_enable"));

                Object b2 = Button.create(model.buttonTexture, button_id, x, y, width, height,
                                           imageName);

                Button button = (Button)b2;
                button.setVisible(enable == 1);
                button.setTouchable(touch_enable == 1);

                String btnName = tag == null ? b2 + "" : tag;
                layout.state.put(btnName, button);
                layout.elements.add(button);
                return button;
            }

            default: {
                return null;
            }
        }
    }

    @Override
    public final boolean accepts(final int id) {
        // Claims ids 0 to 999 inclusive, though apply builds a button only for 0 and 1.
        return id >= 0 && id <= 999;
    }
}
