/* Stand-in for the Garuda client library: the result codes of the gateway's replies. */
package jp.garsaza.garuda.platform.commons;

public enum ResponseCode {
	SUCCESS, INVALID_LOGIN_CRESENTIALS, NO_GATEWAY_DATABASE_CONNECTION;

	public String getReturnCodeAsString() { return name(); }
}
