/*
 * Sets up a WebView for a page driven by a remote control and lets the app set a cookie for that
 * page. Each constructor stores its context and runs the same setup: a black, non-focusable view
 * without scrollbars, with JavaScript, DOM storage and an application cache enabled, and pages
 * loaded from cache first. Key presses for back, digits, directions and select are turned into
 * calls to the page's document.onkeypress instead of default WebView handling.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewEx extends WebView 
{
	/**
	 * Kept for CookieSyncManager.createInstance in syncCookie.
	 */
	private Context mctxContext = null;

	public WebViewEx(Context context) 
	{
		super(context);

		mctxContext = context;

		initWebView();
	}

	public WebViewEx(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		mctxContext = context;

		initWebView();
	}

	public WebViewEx(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

		mctxContext = context;

		initWebView();
	}
	
	public WebViewEx(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) 
	{
		super(context, attrs, defStyle, privateBrowsing);

		mctxContext = context;

		initWebView();
	}

	private void initWebView() 
	{
		this.setBackgroundColor(Color.BLACK);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);

		// Every new instance clears the cache, including disk files, and its back history.
		this.clearCache(true);
		this.clearHistory();

		WebSettings websd = this.getSettings();
		websd.setJavaScriptEnabled(true);
		websd.setDefaultTextEncodingName("utf-8");
		websd.setLoadsImagesAutomatically(true);

		websd.setDomStorageEnabled(true);
		websd.setAppCacheEnabled(true);
		// 10485760 bytes is 10 MiB.
		websd.setAppCacheMaxSize(10485760L);

		websd.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Cached copies are used even when expired; the network is used only when no copy exists.
		websd.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	public void syncCookie(String url, String cookie)
	{
		// createInstance must run before getInstance below, which throws IllegalStateException if
		// no instance exists.
		CookieSyncManager.createInstance(mctxContext);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// Session cookies are removed before the given cookie is set for the URL.
		cookieManager.removeSessionCookie();

		cookieManager.setCookie(url, cookie);

		CookieSyncManager.getInstance().sync();
	}

	// Forwards remote keys to the page's document.onkeypress handler.
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Stays 0 for keys that are not forwarded to the page.
		int value = 0;	
		
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// Back navigates history when possible; otherwise it falls through to default
			// handling.
			if(this.canGoBack())
			{
				this.goBack();
				return true;
			}
			break;
		// Digits send their character codes 48 to 57; for example KEYCODE_5 sends 53, the code of
		// '5'.
		case KeyEvent.KEYCODE_0:
			value = 48;
			break;
		case KeyEvent.KEYCODE_1:
			value = 49;
			break;
		case KeyEvent.KEYCODE_2:
			value = 50;
			break;
		case KeyEvent.KEYCODE_3:
			value = 51;
			break;
		case KeyEvent.KEYCODE_4:
			value = 52;
			break;
		case KeyEvent.KEYCODE_5:
			value = 53;
			break;
		case KeyEvent.KEYCODE_6:
			value = 54;
			break;
		case KeyEvent.KEYCODE_7:
			value = 55;
			break;
		case KeyEvent.KEYCODE_8:
			value = 56;
			break;
		case KeyEvent.KEYCODE_9:
			value = 57;
			break;
		// The arrows send 37 to 40; center and enter both send 41.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			value = 39;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			value = 37;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			value = 38;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			value = 40;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			value = 41;
			break;
		case KeyEvent.KEYCODE_ENTER:
			value = 41;
			break;
		default:
			break;
		}
		if(value>0)
		{
			// For example, DPAD_RIGHT loads "javascript:evt=new
			// Object();evt.which=39;document.onkeypress(evt);", and returning true skips the
			// WebView's default key handling.
			String jsCode = "javascript:evt=new Object();evt.which=" + value+ ";document.onkeypress(evt);";

			this.loadUrl(jsCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
