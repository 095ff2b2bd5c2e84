/*
 * Static console logging gated by enabled, which starts false, so log and logException print
 * nothing until it is set. Output carries a fixed prefix and an extra line break.
 */
package org.b.log;

import org.b.log.io.ResourceLoader;
import org.b.events.EventManager;
import org.ixveno.TimingLimits;

public final class Logger {
	public static boolean enabled;
	
	public Logger(ResourceLoader loader) {
		new TimingLimits();
		new TimingLimits();
		new EventManager();
	}

	public static void log(Object source, String msg) {
		if (enabled) {
			System.out.println("GREH_LOG: " + source + ": " + msg + "\n");
		}
	}
	
	public static void logException(Exception exception) {
		if (enabled) {
			exception.printStackTrace();
			System.out.println("GREH_LOG: Exception msg: " + exception.getMessage() + "\n");
		}
	}
}
