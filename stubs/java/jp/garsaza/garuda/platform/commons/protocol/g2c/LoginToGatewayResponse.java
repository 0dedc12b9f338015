/* Stand-in for the Garuda client library: the gateway's login reply; body.path is the user's path. */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

public class LoginToGatewayResponse extends Response {

	public static class Body { public String path; }

	public final Body body = new Body();

	public LoginToGatewayResponse(final String result, final String path) {
		super(result);
		body.path = path;
	}
}
