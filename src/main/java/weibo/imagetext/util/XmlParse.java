/*
 * Downloads an XML document and builds a track URL from it. It takes the text between the last
 * <encode>/</encode> pair and the last <decode>/</decode> pair. It keeps the encode text up to and
 * including its final "/", then appends the decode text and trims the result. For example, encode
 * "a/b/c" and decode "d" give "a/b/d".
 */
package weibo.imagetext.util;

import android.util.Log;

import com.garnevan.starliuruoying.PlayActivity;

public class XmlParse {

	public static String parse(final String MusicXml_url) {
		String encode;
		String decode;
		String SingleMusic_url;
		String content = UrlContentDownloader.getUrlContent(MusicXml_url);
		// 8 is the length of "<encode>" and also of "<decode>", so the substring starts just after
		// the opening tag.
		int first_of_encode = content.lastIndexOf("<encode>") + 8;
		int last_of_encode = content.lastIndexOf("</encode>");
		encode = content.substring(first_of_encode, last_of_encode);
		int first_of_decode = content.lastIndexOf("<decode>") + 8;
		int last_of_decode = content.lastIndexOf("</decode>");       
		decode = content.substring(first_of_decode, last_of_decode);
		// keep the directory part of the encoded url and append the decoded file name
		first_of_encode = encode.lastIndexOf("/") + 1;
		encode = encode.substring(0, first_of_encode);
		SingleMusic_url = encode + decode;
		SingleMusic_url = SingleMusic_url.trim();
		Log.v(PlayActivity.TAG, SingleMusic_url);
		
	  
		return SingleMusic_url;

	}

}
