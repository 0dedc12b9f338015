/* Stand-in for the Garuda client library: platform event kinds. */
package jp.garsaza.garuda.platform.event;

public enum PlatformEventType { LOGIN_SUCCESSFUL, LOGIN_FAILED, LOGIN_FAILED_NO_GATEWAY_CONNECTION }
