package weibo.imagetext.util;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

public class UrlContentDownloader {

	/**
	 * Returns the text at the address, read as UTF-8. Characters that a URL cannot carry, such as
	 * Chinese ones and spaces, are percent-encoded first.
	 */
	public static String getUrlContent(String url) {
		try {
			URL parts = new URL(url);
			String address = new URI(parts.getProtocol(), parts.getAuthority(), parts.getPath(),
					parts.getQuery(), parts.getRef()).toASCIIString();
			InputStream in = new URL(address).openStream();
			try {
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
