/*
 * Connects to a server, sends a client identification message, then runs a handshake. On success
 * it hands the host, the handshake streams, the interpreter and the loaded jlambda resource to
 * Main.main. Otherwise it opens the handshake response in a browser, or prints an error when there
 * is none. All of this work happens inside the constructor.
 */
package online;

import g2d.Main;
import g2d.jlambda.Interpreter;
import g2d.jlambda.Loader;
import g2d.util.ActorMsg;
import g2d.util.BrowserLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

public class Remote
{
    public final String lisp;

    public Remote(String host, int port, String fileName, boolean forGadget) {
	this(host, port, fileName, forGadget, null);
    }

    public Remote(String host, int port, String fileName, boolean forGadget,
		  Interpreter interpreter) {
	if (interpreter == null) {
	    // A null interpreter falls back to the one registered under the name "default".
	    interpreter = Interpreter.getInterpreter("default");
	}
	this.lisp = fileName;
	InputStream lisp = Loader.getLisp(getClass(), fileName);
	// The resource stream and the socket are both try-with-resources, so both close once launch
	// returns. An IOException while connecting or sending is only printed, which leaves the object
	// constructed with just lisp set.
	try (lisp; Socket socket = new Socket(host, port)) {
	    authenticate(socket, forGadget);
	    launch(host, socket, forGadget, interpreter, lisp);
	}
	catch (IOException e) {
	    System.err.println(e);
	}
    }

    public Remote(String host, int port, String fileName) {
	this(host, port, fileName, false);
    }

    //  % java -classpath .:jlambda.jar online.Remote pla.example 8111 jil2peptide.jlambda
    public static void main(String[] args) {
	Main.setBinaryDirectory(".");
	if (args.length != 3) {
	    throw new RuntimeException
		("Please supply host as arg[0]," +
		 " port number as arg[1]," +
		 " and jlambda file as arg[2]");
	}
	new Remote(args[0], Integer.parseInt(args[1]), args[2]);
    }

    private void authenticate(Socket socket, boolean forGadget)
	throws IOException {
	PrintStream os = new PrintStream(socket.getOutputStream());
	ActorMsg.sendActorMsg(os, new AuthToken(forGadget).toMsg());
    }

    private void launch(String host, Socket socket, boolean forGadget,
			Interpreter interp, InputStream lisp) {
	HandShake handShake = new HandShake(socket, forGadget);
	if (handShake.ready) {
	    if (handShake.shake()) {
		Main.main(host, handShake.in, handShake.out, forGadget, interp, lisp);
	    }
	    else if (handShake.response != null) {
		// open the handshake response in a browser
		new BrowserLauncher().openURLinBrowser(handShake.response);
	    }
	    else {
		System.err.println("Something went wrong. Sorry."); }
	}
    }
}
