/*
 * Holds a Stopwatch labelled EVTMAN, paused as soon as it is built.
 */
package org.b.events;

import org.app.util.ListPair;
import org.ixveno.Stopwatch;

public final class EventManager {
	private Stopwatch eventManager;

	public EventManager() {
		new ListPair();
		this.eventManager = new Stopwatch("EVTMAN");
		this.eventManager.paused = true;
	}
}
