/*
 * Contract that lets a layout parser hand off building each element by its type.
 */
package org.ui;

import org.json.JSONException;
import org.json.JSONObject;

public interface ElementFactory {
	public boolean accepts(int elemType);

	public Object apply(JSONObject element, int elemType, WidgetLayout hostUI) throws JSONException;
}
