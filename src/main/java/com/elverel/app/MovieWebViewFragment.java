package com.elverel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elverel.app.utility.BaseFragment;

public class MovieWebViewFragment extends BaseFragment{
	private MovieMainActivityFragment mMainSlidingContent;
	private WebView mWeb;
	public static final String BUNDLE_LOAD_URL = "LOAD_URL";			
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainSlidingContent = (MovieMainActivityFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, null);
		initialView(view);	
		resetViewChild(view);
		return view;
	}	
	
	private void initialView(View v){
		// Consuming every touch on the root keeps taps from reaching views behind this fragment.
		v.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}		
		});
		mWeb = (WebView)v.findViewById(R.id.wvWeb);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setUseWideViewPort(true);
		Bundle bundle = getArguments();
		// Arguments must be set before the view is created, since the bundle is read here without
		// a null check.
		mWeb.loadUrl(bundle.getString(BUNDLE_LOAD_URL));		
		mWeb.setInitialScale(2); 
		mWeb.setWebChromeClient(new WebChromeClient());	
		mWeb.setWebViewClient(new WebViewClient(){									
			ProgressDialog pd = null;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("app://")){	
					String strResult = url.replace("app://", "");					
					if(strResult.equals("error")){ 
						MovieBookingErrorFragment fragment = new MovieBookingErrorFragment();
						changeAddFragment(fragment);							
					}else if(strResult.equals("")){												
						showBaseToast("訂單錯誤，請稍後在試");												
					}else{
						MovieBookingSuccessFragment fragment = new MovieBookingSuccessFragment();
						Bundle bundle = new Bundle();
						bundle.putString("ORDER_ID", strResult);
						fragment.setArguments(bundle);
						changeAddFragment(fragment);																		
					}		
				}else{			
					// Other URLs load in this same view instead of leaving for a browser.
					view.loadUrl(url);
				}				
				return true; // then it is not handled by default action
			}				
			
			public void onPageFinished(WebView view, String url) {				  
			    super.onPageFinished(view, url);
			
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}			
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {				
				   super.onPageStarted(view, url, favicon);
				   
				   // pd is set once and never cleared, so this client shows the dialog only on its
				   // first page start.
				   if (pd == null) {  
					   pd = ProgressDialog.show(getActivity(), "請稍等", "讀取網頁中");  
					   pd.setCancelable(true);                               
				   }   
			}
			
			@Override
		    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
			    // Cancelling refuses to load the page when its certificate check fails.
			    handler.cancel() ;			    
			}
		});	
	}
	
	@Override
	protected void onFragmentResume() {	
		mMainSlidingContent.setOther("訂票規則", new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				WebViewFragment mwvf = new WebViewFragment();	
				Bundle bundleUrl = new Bundle();
				// This key is the same string as BUNDLE_LOAD_URL.
				bundleUrl.putString("LOAD_URL", GlobalParams.MOVIE_ORDER_RULE);
				mwvf.setArguments(bundleUrl);	
				changeAddFragment(mwvf);											
			}							
		});			
	}
	
	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}	
}
