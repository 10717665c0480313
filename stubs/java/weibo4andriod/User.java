/* Stand-in for the Weibo API client: the user who wrote a status, read from the API's JSON. */
package weibo4andriod;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	private final String screenName;
	private final String profileImageURL;

	User(JSONObject json) throws JSONException {
		screenName = json.getString("screen_name");
		profileImageURL = json.getString("profile_image_url");
	}

	public String getScreenName() {
		return screenName;
	}

	public String getProfileImageURL() {
		return profileImageURL;
	}
}
