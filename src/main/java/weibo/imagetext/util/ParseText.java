/*
 * Lays image spans over known bracketed emoticon codes in a status text and leaves the characters
 * themselves unchanged. Each FilterUbbs entry pairs a drawable id, stored as a string, with a
 * regex. Every match of each regex gets its own ImageSpan; for example, "[汗]" at the start of the
 * text is covered by a span over 0..3.
 */
package weibo.imagetext.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.garnevan.starliuruoying.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseText {

	private static String[][] FilterUbbs = { { String.valueOf(R.drawable.face1), "\\[偷笑]" },
			{ String.valueOf(R.drawable.face11), "\\[汗]" } };

	public static CharSequence addSmileySpans(Context context, String text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		for (int i = 0; i < FilterUbbs.length; i++) {
			Pattern pattern = Pattern.compile(FilterUbbs[i][1]);
			Matcher m = pattern.matcher(text);
			while (m.find()) {
				// The id is parsed back from the string form kept in the table.
				int resId = Integer.parseInt(FilterUbbs[i][0]);
				ssb.setSpan(new ImageSpan(context, resId), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;

	}
}
