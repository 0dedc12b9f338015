/*
 * Turns a gateway's login response into a platform event. The response's result code is compared,
 * ignoring case, against three known codes. The matching branch logs the code and fires
 * LOGIN_SUCCESSFUL, LOGIN_FAILED or LOGIN_FAILED_NO_GATEWAY_CONNECTION through the shared
 * PlatformEventManager singleton. The checks are separate ifs rather than else-ifs, so each one is
 * tested on every call, and a result matching none of them fires no event at all.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class LoginToGatewayGadgetResponseHandler extends ResponseHandler {

	private static final Logger LOG = Logger.getLogger(
		LoginToGatewayGadgetResponseHandler.class);
	
	
	public LoginToGatewayGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {

		//Login success
		if (response_.Result().equalsIgnoreCase(
			ResponseCode.SUCCESS.getReturnCodeAsString())) {
			String message = new StringBuilder(
				"Protocol Success: ").append(
					response_.Result()).toString();

			LOG.error(message);

			PlatformEventManager pem = 
					PlatformEventManager.getInstance();
			// Only the success event carries a payload beyond the code: the response is cast to
			// LoginToGatewayResponse to read body.path, so a success code on any other Response
			// type throws ClassCastException.
			pem.fireEvent(new PlatformEvent(PlatformEventType.LOGIN_SUCCESSFUL, 
					this, 
					ResponseCode.SUCCESS.getReturnCodeAsString(),
					((LoginToGatewayResponse)response_).body.path));
		}

		//Invalid Login Credentials
		if (response_.Result().equalsIgnoreCase(
				ResponseCode.INVALID_LOGIN_CRESENTIALS.getReturnCodeAsString())) {
				String message = new StringBuilder(
					"Protocol Error: ").append(
						response_.Result()).toString();

				LOG.error(message);
				
				PlatformEventManager pem = PlatformEventManager.getInstance();
				// Failure events pass the raw result string rather than the enum's code, so
				// listeners receive whatever letter case the gateway sent.
				pem.fireEvent(new PlatformEvent(PlatformEventType.LOGIN_FAILED, 
						this,
						response_.Result()
						));

			}		
		
		//No database connection
		if (response_.Result().equalsIgnoreCase(
				ResponseCode.NO_GATEWAY_DATABASE_CONNECTION.getReturnCodeAsString())) {
				String message = new StringBuilder(
					"Protocol Error: ").append(
						response_.Result()).toString();

				LOG.error(message);

				PlatformEventManager pem = PlatformEventManager.getInstance();
				pem.fireEvent(new PlatformEvent(PlatformEventType.LOGIN_FAILED_NO_GATEWAY_CONNECTION, 
						this,
						response_.Result()
						));

			}		
		

}
	
}
