package g2d.jlambda;

public class Constants {

	/** The JLambda version, sent in online.AuthToken. */
	public static final String VERSION = "1.0";
}
