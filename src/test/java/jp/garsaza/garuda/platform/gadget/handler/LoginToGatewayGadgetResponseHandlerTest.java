/*
 * Handles three replies and checks the event fired on the shared PlatformEventManager for each
 * code. Success gives LOGIN_SUCCESSFUL with the reply's body path, a bad login gives LOGIN_FAILED,
 * and a missing gateway database gives LOGIN_FAILED_NO_GATEWAY_CONNECTION.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import static org.junit.Assert.*;
import static jp.garsaza.garuda.platform.event.PlatformEventType.*;

import java.util.ArrayList;

import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;

import org.junit.Test;

public class LoginToGatewayGadgetResponseHandlerTest {

	@Test
	public void eachCodeFiresItsEvent() {
		final ArrayList<PlatformEvent> fired = new ArrayList<PlatformEvent>();
		// The manager is a singleton, so this listener stays registered for the rest of the JVM.
		PlatformEventManager.getInstance().addListener(fired::add);
		new LoginToGatewayGadgetResponseHandler(new LoginToGatewayResponse("success", "/users/ann")).handle();
		new LoginToGatewayGadgetResponseHandler(new Response("INVALID_LOGIN_CRESENTIALS")).handle();
		new LoginToGatewayGadgetResponseHandler(new Response("NO_GATEWAY_DATABASE_CONNECTION")).handle();
		// Exactly one event per handled reply, in the order handled.
		assertEquals(3, fired.size());
		assertEquals(LOGIN_SUCCESSFUL, fired.get(0).type);
		assertEquals("/users/ann", fired.get(0).path);
		assertEquals(LOGIN_FAILED, fired.get(1).type);
		assertEquals(LOGIN_FAILED_NO_GATEWAY_CONNECTION, fired.get(2).type);
	}
}
