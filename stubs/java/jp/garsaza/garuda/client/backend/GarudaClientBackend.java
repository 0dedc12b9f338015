/* Stand-in for the Garuda client library: the gadget's backend. It talks to the Garuda Core
 * stand-in (standin.GarudaCore) on localhost, port from the system property garuda.core.port
 * (default 9000), by lines of tab-separated fields. The gadget sends one line
 * "register name description provider categories outputs inputs screenshots icon launch";
 * each line from the Core is "event first [extension format]" and is fired as the event
 * jp.garsaza.garuda.client.backend.<event> with the first property and, when given, a
 * FileFormat as the second (loadFile: the file path and its format). */
package jp.garsaza.garuda.client.backend;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.FileFormat;

public class GarudaClientBackend {

	private final String id, name;
	private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
	private PrintStream out;

	public GarudaClientBackend(final String id, final String name) {
		this.id = id;
		this.name = name;
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		listeners.add(l);
	}

	/** Connects to the Core; the Core's lines are read and fired on a thread of their own. */
	public void initialize() {
		final Socket socket;
		try {
			socket = new Socket("localhost", Integer.getInteger("garuda.core.port", 9000));
			out = new PrintStream(socket.getOutputStream(), true, "UTF-8");
		} catch (final Exception e) {
			fire("connectionNotInitialized", e.toString(), null);
			return;
		}
		fire("gadgetConnectionEstablished", id, null);
		new Thread("Garuda backend") {
			@Override
			public void run() {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
					String line;
					while ((line = in.readLine()) != null) {
						final String[] f = line.split("\t");
						fire(f[0], f.length > 1 ? f[1] : null, f.length > 3 ? new FileFormat(f[2], f[3]) : null);
					}
				} catch (final Exception e) {
					System.err.println(e);
				}
				fire("connectionTerminated", null, null);
			}
		}.start();
	}

	public void registerGadget(final String description, final String provider, final List<String> categories,
			final List<FileFormat> outputs, final List<FileFormat> inputs, final List<String> screenshots,
			final String icon, final String launchCommand) {
		out.println(String.join("\t", "register", name, description, provider, "" + categories, "" + outputs,
				"" + inputs, "" + screenshots, icon, launchCommand));
	}

	private void fire(final String event, final Object first, final Object second) {
		for (final PropertyChangeListener l : listeners)
			l.propertyChange(new GarudaBackendPropertyChangeEvent(this, "jp.garsaza.garuda.client.backend." + event, first, second));
	}
}
