/*
 * Shows a page in a WebView with JavaScript on. The view swallows every touch, so the screen
 * beneath cannot be tapped through it. The address comes from the fragment's arguments, which must
 * be set before the view is created.
 */
package com.elverel.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elverel.app.utility.BaseFragment;

/** Shows the web page named by the LOAD_URL argument, over the screen below it. */
public class WebViewFragment extends BaseFragment {
	public static final String BUNDLE_LOAD_URL = "LOAD_URL";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters from the XML are not applied.
		View view = inflater.inflate(R.layout.fragment_webview, null);
		// Touches stop here instead of reaching the screen below.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch.
				return true;
			}
		});
		WebView web = (WebView) view.findViewById(R.id.wvWeb);
		web.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this view rather than in another app.
		web.setWebViewClient(new WebViewClient());
		// Fails if the fragment was made without arguments.
		web.loadUrl(getArguments().getString(BUNDLE_LOAD_URL));
		return view;
	}

	@Override
	protected void onFragmentResume() {
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
}
