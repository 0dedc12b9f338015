/* Stand-in for the Garuda client library: handles the reply to a gadget registration by logging it. */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;

import org.apache.log4j.Logger;

public class RegisterGadgetResponseHandler extends ResponseHandler {

	public RegisterGadgetResponseHandler(final Response response) { super(response); }

	@Override
	public void handle() {
		Logger.getLogger(RegisterGadgetResponseHandler.class).info("Register gadget: " + response_.Result());
	}
}
