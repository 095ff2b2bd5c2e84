package org.app.settings;

import org.util.log.io.event.Listener;

/**
 * Empty {@link Listener} implementation.
 */
final class EmptyAdapter implements Listener {

}
