/* Stand-in for the youmi ad service's listener, with the two callbacks that MainActivity implements. */
package net.youmi.android;

public interface AdListener {

	void onReceiveAd();

	void onConnectFailed();
}
