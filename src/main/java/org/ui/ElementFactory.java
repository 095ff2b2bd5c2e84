package org.ui;

import org.json.JsonException;
import org.json.JsonObject;

/**
 * apply is only called for types for which accepts returned true.
 */
public interface ElementFactory {
	public boolean accepts(int elemType);

	public Object apply(JsonObject element, int elemType, WidgetLayout hostUI) throws JsonException;
}
