package g2d.jlambda;

/**
 * A name in a parsed form, looked up when evaluated.
 */
public class Symbol {

	public final String name;

	public Symbol(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
