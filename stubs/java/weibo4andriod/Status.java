/* Stand-in for the Weibo API client: one status, read from the API's JSON. Statuses with one id are equal. */
package weibo4andriod;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Status {

	private final long id;
	private final Date createdAt;
	private final String text;
	private final String thumbnail_pic;
	private final User user;
	private final Status retweet;

	Status(JSONObject json) throws JSONException, ParseException {
		id = json.getLong("id");
		createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
				.parse(json.getString("created_at"));
		text = json.getString("text");
		thumbnail_pic = json.optString("thumbnail_pic", null);
		user = new User(json.getJSONObject("user"));
		retweet = json.has("retweeted_status") ? new Status(json.getJSONObject("retweeted_status")) : null;
	}

	public User getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public boolean isRetweet() {
		return retweet != null;
	}

	public Status getRetweet() {
		return retweet;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Status && ((Status) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
