/* Stand-in for the Garuda client library: a reply carrying its result code. */
package jp.garsaza.garuda.platform.commons.protocol;

public class Response {

	private final String result;

	public Response(final String result) { this.result = result; }

	public String Result() { return result; }
}
