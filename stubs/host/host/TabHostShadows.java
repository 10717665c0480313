/*
 * Part of the Robolectric host that runs the app here. Robolectric's own shadows of TabActivity,
 * ActivityGroup, TabHost and TabSpec only record calls, so no tab's activity would ever start;
 * these empty ones take their place (robolectric.properties names them) and let the framework's
 * own tab code run. Robolectric's Activity.finish() only marks the activity finished; a tab's
 * activity hands it on to its parent, as the framework does. The last one answers that no intent
 * is an SDK sandbox's, which the framework otherwise asks a system service that the host does not
 * have.
 */
package host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class TabHostShadows {

	@Implements(TabHost.class)
	public static class ShadowTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}

	@Implements(Activity.class)
	public static class ShadowTabChildActivity extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		protected void finish() {
			Activity parent = ReflectionHelpers.getField(activity, "mParent");
			if (parent != null) {
				parent.finishFromChild(activity);
			} else {
				super.finish();
			}
		}
	}

	@Implements(ActivityGroup.class)
	public static class ShadowActivityGroup extends ShadowTabChildActivity {
	}

	@Implements(TabActivity.class)
	public static class ShadowTabActivity extends ShadowActivityGroup {
	}

	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
	public static class ShadowSdkSandboxActivityAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
