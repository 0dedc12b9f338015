/* Stand-in for the Garuda client library: delivers platform events to its listeners. */
package jp.garsaza.garuda.platform.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PlatformEventManager {

	private static final PlatformEventManager INSTANCE = new PlatformEventManager();
	private final List<Consumer<PlatformEvent>> listeners = new CopyOnWriteArrayList<Consumer<PlatformEvent>>();

	public static PlatformEventManager getInstance() { return INSTANCE; }

	public void addListener(final Consumer<PlatformEvent> l) { listeners.add(l); }

	public void fireEvent(final PlatformEvent event) {
		for (final Consumer<PlatformEvent> l : listeners) l.accept(event);
	}
}
