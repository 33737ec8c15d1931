package com.selvarel.miner.btc.cloud.mining.app.common;

public class CustomLogger {

    public static final boolean DEBUGGING_BUILD = false;





    public static void i(String tag, String s) {
	}

	public static void e(String tag, Object s) {
	}

	public static void d(String tag,Object s) {
	}

	// Logging is disabled in this build; only the inputs are checked.
	public static void debugOnLog(String tag, Object s){
		CommanUtils.isValidatEmpty(tag).booleanValue();
		CommanUtils.isValidatEmpty((String) s).booleanValue();
	}

}
