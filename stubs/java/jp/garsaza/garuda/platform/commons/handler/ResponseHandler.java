/* Stand-in for the Garuda client library: handles one reply. */
package jp.garsaza.garuda.platform.commons.handler;

import jp.garsaza.garuda.platform.commons.protocol.Response;

public abstract class ResponseHandler {

	protected final Response response_;

	public ResponseHandler(final Response response) { response_ = response; }

	public abstract void handle();
}
