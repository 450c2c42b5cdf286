/*
 * Holds shared string keys for session attributes, user mapping and RPC settings, plus two flags
 * that are exposed only through getters.
 */
package com.dornemex.eas.cp.common.web.util;

final public class ConstantsUtil {
	final public static String EAS_USER_CONTEXT = "UserContext";
	final public static String EAS_SESSION_ID = "easSessionId";
	final public static String EAS_WEBCONTEXT_SESSION_ID = "easWebContextSessionId";
	final public static String EAS_USER_MAPAPING_SPLIT_STR = "-dc-";
	
	/**
	 * Both flags are private and never assigned in this class, so isWRAP_REQUEST returns true and
	 * isREGISTER_TO_EAS_SESSIION_MANAGER returns false.
	 */
	private static boolean WRAP_REQUEST = true;
	private static boolean REGISTER_TO_EAS_SESSIION_MANAGER = false;
	
	// config for rpc jdni
	final public static String RPC_URL = "rpcUrl";
	final public static String REMOTE_MODE = "remoteMode";
	/**
	 * The value ends with the colon that comes before a port number.
	 */
	final public static String LOCAL_RPC_URL = "tcp://127.0.0.1:";
	
	
	public static boolean isWRAP_REQUEST() {
		return WRAP_REQUEST;
	}
    public static boolean isREGISTER_TO_EAS_SESSIION_MANAGER() {
		return REGISTER_TO_EAS_SESSIION_MANAGER;
	}
}
