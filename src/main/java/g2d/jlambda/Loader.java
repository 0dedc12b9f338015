package g2d.jlambda;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Finds lisp files.
 */
public class Loader {

	/**
	 * The resource name beside the class, else the file of that name, else null.
	 */
	public static InputStream getLisp(Class<?> clazz, String name) {
		InputStream stream = clazz.getResourceAsStream(name);
		if (stream == null && new File(name).isFile()) {
			try {
				stream = new FileInputStream(name);
			} catch (FileNotFoundException e) {
				System.err.println(e);
			}
		}
		return stream;
	}
}
