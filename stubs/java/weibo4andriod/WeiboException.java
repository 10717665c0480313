/* Stand-in for the Weibo API client: a failed request, or an answer that could not be read. */
package weibo4andriod;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
