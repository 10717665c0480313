/*
 * The app's start on its host here: Robolectric runs MainActivity with the stand-in server of
 * stubs/server and prints what the screen shows: the splash, then the five tabs and the first
 * tab's timeline. The README's start command runs it; the tests leave it out.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garnevan.starliuruoying.MainActivity;
import com.garnevan.starliuruoying.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + Host.startServer());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("splash shown: " + main.findViewById(R.id.splash).isShown());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
		System.out.println("800 ms later, splash shown: " + main.findViewById(R.id.splash).isShown()
				+ ", tabs shown: " + main.getTabHost().isShown());
		TabWidget tabs = main.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab " + i + ": " + text(tabs.getChildTabViewAt(i), android.R.id.title));
		}
		ListView timeline = main.getCurrentActivity().findViewById(R.id.listview);
		Host.idleUntil(() -> timeline.getAdapter() != null);
		ListAdapter rows = timeline.getAdapter();
		System.out.println(main.getCurrentActivity().getClass().getSimpleName() + ", header: "
				+ text(rows.getView(0, null, timeline), R.id.update));
		for (int i = 1; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, timeline);
			System.out.println(text(row, R.id.tvItemName) + " (" + text(row, R.id.tvItemDate) + "): "
					+ text(row, R.id.tvItemContent));
			if (row.findViewById(R.id.subLayout).getVisibility() == View.VISIBLE) {
				System.out.println("    " + text(row, R.id.tvItemSubContent));
			}
		}
	}

	private static CharSequence text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText();
	}
}
