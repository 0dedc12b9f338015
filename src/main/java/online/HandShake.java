package online;

import g2d.util.ActorMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * The client side of the handshake: after the AuthToken is sent, the server answers ACCEPT, or
 * refuses with a URL to show the user.
 */
public class HandShake
{
    public static final String ACCEPT = "OK";

    /** true once the socket's streams are open */
    public boolean ready = false;

    public InputStream in;

    public PrintStream out;

    /** the URL of a refusal, else null */
    public String response = null;

    public HandShake(Socket socket, boolean forGadget) {
	try {
	    in = socket.getInputStream();
	    out = new PrintStream(socket.getOutputStream());
	    ready = true;
	}
	catch (IOException e) {
	    System.err.println(e);
	}
    }

    public boolean shake() {
	try {
	    response = ActorMsg.readActorMsg(in);
	}
	catch (IOException e) {
	    System.err.println(e);
	    response = null;
	}
	if (ACCEPT.equals(response)) {
	    response = null;
	    return true;
	}
	return false;
    }
}
