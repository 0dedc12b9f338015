/* Stand-in for the Garuda Core: listens on localhost, port from the system property
 * garuda.core.port (default 9000), accepts one gadget, answers its registration, prints what the
 * gadget registered, then sends it the files named on the command line as loadFile events
 * (GarudaClientBackend describes the lines). Ends when the gadget closes.
 * Usage: java -Dgaruda.core.port=9000 -cp target/classes standin.GarudaCore genes.txt ... */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GarudaCore {

	static final String[] FIELDS = { "Name", "Description", "Provider", "Categories", "Output formats",
			"Input formats", "Screenshots", "Icon", "Launch command" };

	public static void main(final String[] args) throws Exception {
		final int port = Integer.getInteger("garuda.core.port", 9000);
		try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("localhost"))) {
			System.out.println("Garuda Core stand-in listening on port " + port);
			final Socket gadget = server.accept();
			final BufferedReader in = new BufferedReader(new InputStreamReader(gadget.getInputStream(), "UTF-8"));
			final PrintStream out = new PrintStream(gadget.getOutputStream(), true, "UTF-8");
			final String line = in.readLine();
			final String[] f = line == null ? new String[0] : line.split("\t");
			if (f.length != FIELDS.length + 1 || !f[0].equals("register")) {
				out.println("gadgetRegistrationError\tincomplete registration: " + line);
				System.out.println("Refused registration: " + line);
			} else {
				System.out.println("Gadget registered:");
				for (int i = 0; i < FIELDS.length; i++)
					System.out.println("  " + FIELDS[i] + ": " + f[i + 1]);
				out.println("gadgetRegistration\t" + f[1]);
				for (final String name : args) {
					final File file = new File(name).getAbsoluteFile();
					out.println("loadFile\t" + file + "\t" + name.substring(name.lastIndexOf('.') + 1) + "\tgenelist");
					System.out.println("Sent " + file);
				}
			}
			while (in.readLine() != null) {}
			System.out.println("Gadget closed the connection");
		}
	}
}
