/* Stand-in for the Garuda client library: a file format a gadget reads or writes. */
package jp.garsaza.garuda.platform.commons;

public class FileFormat {

	public final String extension, format;

	public FileFormat(final String extension, final String format) {
		this.extension = extension;
		this.format = format;
	}

	@Override
	public String toString() { return format + " (." + extension + ")"; }
}
