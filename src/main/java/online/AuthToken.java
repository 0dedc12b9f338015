/*
 * Builds the client identification line sent to the server, naming either the garuda or the online
 * client, followed by Constants.VERSION.
 */
package online;

import g2d.jlambda.Constants;

public class AuthToken
{
    private boolean gadget = false;

    // version sent along with the client name
    private static String version = Constants.VERSION;

    public AuthToken(boolean gadget) { this.gadget = gadget; }

    public String toMsg() {
	return
	    "PLAClient_" + (this.gadget ? "garuda" : "online") + " " + version;
    }

}
