/*
 * Builds a UI layout from a JSON description and keeps what was built for lookup and teardown.
 * parseLayout passes each numbered element entry to an ElementFactory, then reads the named ID
 * groups into private storage. findElement and findGroup search these lists linearly and return
 * the first hit or null. findGroup finds nothing until parseLayout has read groups.
 */
package org.ui;

import com.badlogic.gdx.utils.Disposable;

import org.app.util.KeyValueList;
import org.app.util.ObjectList;
import org.app.util.PairMatcher;
import org.app.util.Steppable;
import org.b.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Owns the parsed elements, named ID groups and state; a single step() disposes all three (each
 * element is stepped or disposed), after which isDone() stays true.
 */
public final class WidgetLayout implements Steppable {
	public ObjectList elements;
	public KeyValueList state;
	public float width, height;
	public float offsetX, offsetY;
	private ObjectList groups;
	private boolean disposed = false;

	public WidgetLayout(float width, float height) {
		this.width = width;
		this.height = height;
		this.elements = new ObjectList();
		this.groups = new ObjectList();
		this.state = new KeyValueList();
	}

	/**
	 * Counts are stored as strings, so "max_ui": "3" visits ui_1, ui_2 and ui_3 in order. Any
	 * missing key or unparsable number is logged and ends parsing, and whatever was built so far
	 * is kept.
	 */
	public final ObjectList parseLayout(String layoutJson, ElementFactory factory) {
		try {
			JSONObject layout = new JSONObject(layoutJson);
			int maxui = Integer.parseInt(layout.getString("max_ui"));
			// Reset here so that a layout without offset keys does not keep the values from an
			// earlier parse.
			this.offsetX = 0.0f;
			this.offsetY = 0.0f;

			if (layout.has("ui_offsetX")) {
				offsetX = Float.parseFloat(layout.getString("ui_offsetX"));
			}

			if (layout.has("ui_offsetY")) {
				offsetY = Float.parseFloat(layout.getString("ui_offsetY"));
			}

			for (int i = 1; i <= maxui; ++i) {
				JSONObject element = layout.getJSONObject("ui_" + i);
				int type = Integer.parseInt(element.getString("type"));
				// The factory's return value is dropped and parseLayout never adds to elements
				// itself, so anything meant to be returned must be added to elements through the
				// layout passed in.
				if (factory.accepts(type) == true) {
					factory.apply(element, type, this);
				}
			}

			// Groups are optional; without max_id_groups, none are read.
			if (layout.has("max_id_groups")) {
				int maxgroups = Integer.parseInt(layout.getString("max_id_groups"));
				for (int i = 1; i <= maxgroups; ++i) {
					JSONObject target = layout.getJSONObject("group_" + i);
					String gname = target.getString("group_name");
					Object arr = target.get("arr");
					// If arr is not an array this is null, and the length call below throws into the
					// catch, skipping the remaining groups.
					JSONArray arrList = arr instanceof JSONArray ? (JSONArray) arr : null;
					int[] ids = new int[arrList.length()];
					for (int j = 0; j < ids.length; ++j) {
						ids[j] = arrList.getInt(j);
					}
					this.groups.add(new IdGroup(gname, ids));
				}

			}

		} catch (Exception ex) {
			Logger.logException(ex);
		}
		// Returned even after a failure, possibly only partly filled.
		return this.elements;
	}

	/**
	 * Calls matches(element, target) on each element in list order; a null matcher or no match
	 * gives null.
	 */
	public final Object findElement(Object target, PairMatcher matcher) {
		if (matcher == null) {return null;}
		Object element;
		for (int i = 0, n = this.elements.size(); i < n; ++i) {
			element = this.elements.get(i);
			if (matcher.matches(element, target) == true) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Case-insensitive; when names repeat, the earliest parsed group wins, and a null target
	 * matches nothing.
	 */
	public final IdGroup findGroup(String target) {
		IdGroup group;
		for (int i = 0, n = this.groups.size(); i < n; ++i) {
			group = (IdGroup) this.groups.get(i);
			if (group.name.equalsIgnoreCase(target) == true) {
				return group;
			}
		}
		return null;
	}

	@Override
	public final boolean isDone() {
		return this.disposed;
	}

	@Override
	public final void step() {
		if (this.disposed == true) {return;}
		// Set before the loop so that a re-entrant step() from an element returns at once.
		this.disposed = true;
		Object elem;
		for (int i = 0, n = this.elements.size(); i < n; ++i) {
			elem = this.elements.get(i);
			// An element that is both Steppable and Disposable is only stepped.
			if( elem instanceof Steppable ) {
				((Steppable)elem).step();
			} else if( elem instanceof Disposable ) {
				((Disposable)elem).dispose();
			}
		}
		this.elements.clear();
		this.groups.clear();
		this.state.clear();
	}
}
