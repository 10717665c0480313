/*
 * Stand-in for the youmi ad service's set-up call: there is no ad service here, so it only keeps
 * the app id that MainActivity registers.
 */
package net.youmi.android;

public class AdManager {

	static String appId;

	public static void init(String appId, String appSecret, int requestInterval,
			boolean testMode, String version) {
		AdManager.appId = appId;
	}
}
