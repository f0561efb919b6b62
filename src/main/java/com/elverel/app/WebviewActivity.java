/*
 * Hosts a WebViewFragment in a content frame, handing on the launching intent's extras as the
 * fragment's arguments unchanged.
 */
package com.elverel.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Opens the page of the LOAD_URL extra in a WebViewFragment. */
public class WebviewActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		// After recreation the fragment manager restores the fragment, so adding it again would
		// put a second copy on screen.
		if (savedInstanceState == null) {
			WebViewFragment fragment = new WebViewFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}
	}
}
