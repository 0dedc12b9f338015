/* Stand-in for the Garuda client library: a platform event (path may be null). */
package jp.garsaza.garuda.platform.event;

public class PlatformEvent {

	public final PlatformEventType type;
	public final Object source;
	public final String data, path;

	public PlatformEvent(final PlatformEventType type, final Object source, final String data) {
		this(type, source, data, null);
	}

	public PlatformEvent(final PlatformEventType type, final Object source, final String data, final String path) {
		this.type = type;
		this.source = source;
		this.data = data;
		this.path = path;
	}
}
