/*
 * Stand-in for the Weibo API client: a small working client that asks a Weibo API server for a
 * user's timeline over HTTP and reads its JSON answer. The system property weibo.api gives the
 * server's address; unset, it is the public API's.
 */
package weibo4andriod;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Weibo {

	private String token;

	public void setToken(String token, String tokenSecret) {
		this.token = token;
	}

	public List<Status> getUserTimeline(String id) throws WeiboException {
		String address = System.getProperty("weibo.api", "http://api.t.sina.com.cn/")
				+ "statuses/user_timeline.json?user_id=" + id;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new WeiboException(connection.getResponseCode() + " from " + address);
			}
			JSONArray array = new JSONArray(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
			List<Status> statuses = new ArrayList<Status>();
			for (int i = 0; i < array.length(); i++) {
				statuses.add(new Status(array.getJSONObject(i)));
			}
			return statuses;
		} catch (IOException | JSONException | ParseException e) {
			throw new WeiboException(e);
		}
	}
}
