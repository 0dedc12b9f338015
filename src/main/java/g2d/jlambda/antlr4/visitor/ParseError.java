package g2d.jlambda.antlr4.visitor;

/**
 * A syntax error in JLambda text, with where it was found.
 */
public class ParseError extends RuntimeException {

	private final int line;

	private final int column;

	public ParseError(int line, int column, String message) {
		super("line " + line + ":" + column + " " + message);
		this.line = line;
		this.column = column;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}
}
