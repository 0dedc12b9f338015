package g2d;

import g2d.jlambda.Interpreter;
import g2d.jlambda.List;
import g2d.jlambda.antlr4.visitor.Parser;
import g2d.util.ActorMsg;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a session with a model server: the lisp first, then each message the server sends is
 * evaluated and answered with its value (or the error's message) until the server closes.
 */
public class Main
{
    static String binaryDirectory;

    public static void setBinaryDirectory(String directory) {
	binaryDirectory = directory;
    }

    public static void main(String host, InputStream in, PrintStream out, boolean forGadget,
			    Interpreter interp, InputStream lisp) {
	if (lisp == null) {
	    System.err.println("No lisp to load");
	}
	else {
	    try {
		evaluate(interp, lisp);
	    }
	    catch (RuntimeException e) {
		System.err.println(e);
	    }
	}
	try {
	    String msg;
	    while ((msg = ActorMsg.readActorMsg(in)) != null) {
		String answer;
		try {
		    answer = String.valueOf(evaluate(interp, new ByteArrayInputStream
						     (msg.getBytes(StandardCharsets.UTF_8))));
		}
		catch (RuntimeException e) {
		    answer = String.valueOf(e.getMessage());
		}
		ActorMsg.sendActorMsg(out, answer);
	    }
	}
	catch (IOException e) {
	    System.err.println(e);
	}
    }

    /** Evaluates the forms read from in; returns the value of the last item. */
    private static Object evaluate(Interpreter interp, InputStream in) {
	Object value = null;
	for (Object item : Parser.parseFromInputStream(in)) {
	    value = item instanceof List ? interp.evaluate((List) item) : item;
	}
	return value;
    }
}
