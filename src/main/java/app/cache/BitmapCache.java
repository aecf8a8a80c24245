/*
 * Keeps keyed bitmap entries with a base path and, when the callback is a View, its application
 * context. setBitmap fills an entry while holding a lock that is shared by every instance.
 */
package app.cache;

import app.image.BitmapHolder;
import app.image.BitmapLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class BitmapCache {
	public static final Object lock = new Object();
	public final Context context;
	public final String baseUrl;
	public final HashMap entries;
	public BitmapLoader loader;

	public BitmapCache(Drawable.Callback callback, String str, BitmapLoader l, HashMap hashMap) {
		// For example, "img" becomes "img/"; a null or empty path stays unchanged.
		if(!TextUtils.isEmpty(str) && str.charAt(str.length() - 1) != '/') {
			str = str + '/';
		}
		baseUrl = str;
		entries = hashMap;
		loader = l;
		if(!(callback instanceof View)) {
			context = null;
		} else {
			context = ((View)callback).getContext().getApplicationContext();
		}
	}

	/**
	 * The key must already map to a BitmapHolder, or the assignment throws NullPointerException.
	 */
	public final void setBitmap(String str, Bitmap bitmap) {
		Object o = lock;
		synchronized(o) {
			((BitmapHolder)entries.get(str)).bitmap = bitmap;
		}
	}
}
