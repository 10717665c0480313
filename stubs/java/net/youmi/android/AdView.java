/*
 * Stand-in for the youmi ad banner: a plain strip in the banner's background colour. There is no
 * ad service to reach, so it tells its listener that the connection failed.
 */
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, int backgroundColor, int textColor, int alpha) {
		super(context);
		setBackgroundColor(backgroundColor);
		setMinimumHeight(48);
	}

	public void setAdListener(AdListener listener) {
		listener.onConnectFailed();
	}
}
