/* Stand-in for the Garuda client library: a backend event; its two properties are the
 * PropertyChangeEvent's old and new values. */
package jp.garsaza.garuda.client.backend.listeners;

import java.beans.PropertyChangeEvent;

public class GarudaBackendPropertyChangeEvent extends PropertyChangeEvent {

	public GarudaBackendPropertyChangeEvent(final Object source, final String name, final Object first, final Object second) {
		super(source, name, first, second);
	}

	public Object getFirstProperty() { return getOldValue(); }

	public Object getSecondProperty() { return getNewValue(); }
}
