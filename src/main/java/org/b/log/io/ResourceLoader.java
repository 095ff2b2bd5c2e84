/*
 * Opens a named resource as an InputStream for the caller.
 */
package org.b.log.io;

import java.io.InputStream;

public interface ResourceLoader {
	InputStream openResource(String name);
}
