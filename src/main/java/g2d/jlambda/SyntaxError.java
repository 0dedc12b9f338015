package g2d.jlambda;

/**
 * Thrown by the interpreter for a malformed form, an unbound symbol or a Java member it cannot
 * find.
 */
public class SyntaxError extends RuntimeException {

	public SyntaxError(String message) {
		super(message);
	}
}
