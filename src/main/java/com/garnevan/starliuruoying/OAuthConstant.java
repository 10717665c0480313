package com.garnevan.starliuruoying;

import weibo4andriod.Weibo;

/**
 * Holds the one Weibo client of the app; TSinaActivity's download thread asks it for the client.
 */
public class OAuthConstant {

	private static OAuthConstant instance = null;
	private Weibo weibo = null;

	public static synchronized OAuthConstant getInstance() {
		if (instance == null) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public synchronized Weibo getWeibo() {
		if (weibo == null) {
			weibo = new Weibo();
		}
		return weibo;
	}
}
