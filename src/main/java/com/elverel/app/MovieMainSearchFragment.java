/*
 * Hosts a movie search screen. Two tab buttons swap an area-search or cinema-search child fragment
 * into R.id.rlSearchRule. Above them, a banner pager shows the entries in
 * GlobalParams.BANNER_DATA.data.movie. When entries exist, a java.util.Timer advances the pager on
 * its own thread, and each page change is posted back through runOnUiThread. While the pager is
 * touched, isTouchAnnounce pauses advancing, and a release restarts the timer at a slower pace.
 * Tapping a banner image opens WebViewFragment with that entry's landingUrl.
 */
package com.elverel.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.InfinitePagerAdapter;
import com.elverel.app.utility.InfiniteViewPager;
import com.elverel.app.utility.WebServiceDO;
import com.garsalix.Utility.ViewAdjuster;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MovieMainSearchFragment extends BaseFragment {
	public static MovieMainSearchFragment newInstance(){
		MovieMainSearchFragment mmsFragment = new MovieMainSearchFragment();
    	return mmsFragment;
    }
	
	@Override
	protected void onFragmentResume() {
		
	}
	
	/**
	 * Holds the timer most recently scheduled; touch release swaps in a new one, and timerTask
	 * cancels through this field, so it must not be reassigned elsewhere without cancelling the
	 * old timer.
	 */
	private Timer timerAnnounce;
	private InfiniteViewPager ivpAnnouncePager;
	/**
	 * Written by the touch listener on the UI thread and read by timerTask on the Timer thread;
	 * while true, ticks skip the page change.
	 */
	private boolean isTouchAnnounce=false;
	private MovieMainActivityFragment mMainSlidingContent;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a MovieMainActivityFragment, otherwise this cast throws
		// ClassCastException during attach.
		mMainSlidingContent = (MovieMainActivityFragment)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent, so the layout root's layout_* attributes are not resolved
		// against container.
		View v = inflater.inflate(R.layout.fragment_movie_main, null);

		initialView(v);
				
		resetViewChild(v);
		
		return v;
	}

	/** The banner's timer goes with the view; a view made again starts its own. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timerAnnounce != null) {
			timerAnnounce.cancel();
		}
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
	
	private void initialView(View v){
		MovieMainSearchByAreaFragment mmba = MovieMainSearchByAreaFragment.newInstance();
		// Area search is placed in rlSearchRule before any tab is tapped.
		changeTargetReplaceNonAddBackFragment(R.id.rlSearchRule, mmba, R.anim.slide_in_left, R.anim.slide_out_right);
		
		final Button btnByLocationSearch = (Button) v.findViewById(R.id.btnByLocationSearch);
		final Button btnByCinemaSearch = (Button) v.findViewById(R.id.btnByCinemaSearch);
		ivpAnnouncePager = (InfiniteViewPager) v.findViewById(R.id.pagerAnnounce);
		
		//change to search by area content
		btnByLocationSearch.setOnClickListener(new View.OnClickListener() {
			Button btnLocationSearch = btnByLocationSearch;
			Button btnCinemaSearch = btnByCinemaSearch;
			@Override
			public void onClick(View v) {
				// The selected tab gets gray text on white and the other tab gets white text on
				// movie_main_tab_bk; the cinema listener mirrors this, and the slide animations
				// run in opposite directions.
				btnLocationSearch.setTextColor(Color.parseColor("#6C6C6C"));
				btnLocationSearch.setBackgroundColor(Color.parseColor("#ffffff"));
				btnCinemaSearch.setTextColor(Color.parseColor("#ffffff"));
				btnCinemaSearch.setBackgroundResource(R.drawable.movie_main_tab_bk);
				
				MovieMainSearchByAreaFragment mmsa = MovieMainSearchByAreaFragment.newInstance();
				changeTargetReplaceNonAddBackFragment(R.id.rlSearchRule, mmsa, R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		//change to search by cinema content
		btnByCinemaSearch.setOnClickListener(new View.OnClickListener() {
			Button btnLocationSearch = btnByLocationSearch;
			Button btnCinemaSearch = btnByCinemaSearch;
			@Override
			public void onClick(View v) {
				btnLocationSearch.setTextColor(Color.parseColor("#ffffff"));
				btnLocationSearch.setBackgroundResource(R.drawable.movie_main_tab_bk);
				btnCinemaSearch.setTextColor(Color.parseColor("#6C6C6C"));
				btnCinemaSearch.setBackgroundColor(Color.parseColor("#ffffff"));
				
				MovieMainSearchByCinemaFragment mmsc = MovieMainSearchByCinemaFragment.newInstance();
				changeTargetReplaceNonAddBackFragment(R.id.rlSearchRule, mmsc, R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		// The banner shows only when BANNER_DATA and its movie list are non-null and the list has
		// at least one entry; otherwise the pager is hidden, no timer starts, and timerAnnounce
		// stays null for onDestroyView's check.
		if(GlobalParams.BANNER_DATA!=null){
			if(GlobalParams.BANNER_DATA.data.movie!=null && GlobalParams.BANNER_DATA.data.movie.size() > 0){
				setAnnouncePager(GlobalParams.BANNER_DATA);
		
				timerAnnounce = new Timer();
				// First advance after 3000 ms, then every 3000 ms.
				timerAnnounce.schedule(new timerTask(), 3000, 3000);
				ivpAnnouncePager.setVisibility(View.VISIBLE);
			}else{
				ivpAnnouncePager.setVisibility(View.GONE);
			}
		}else{
			ivpAnnouncePager.setVisibility(View.GONE);
		}
	}
	
	//advertisement
	private void setAnnouncePager(WebServiceDO.BannerDO wsdoDO){
		// Two or more entries get the wrapping adapter plus touch handling; a single entry gets
		// the plain adapter, so its ticks compute (0 + 1) % 1 = 0 and stay on page 0.
		if(wsdoDO.data.movie.size()>1){
			ivpAnnouncePager.setAdapter(new InfinitePagerAdapter(new AnnouncePagerAdapter(wsdoDO)));
			ivpAnnouncePager.setOnTouchListener(new View.OnTouchListener(){ 
		        @Override 
		        public boolean onTouch(View v, MotionEvent event) { 
		            // Disallow the touch request for parent scroll on touch of child view 
		            v.getParent().requestDisallowInterceptTouchEvent(true); 
		            // Down and move pause advancing; up or cancel replaces the timer, so the next
		            // advance comes 5000 ms after release instead of continuing the 3000 ms
		            // schedule.
		            switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							isTouchAnnounce = true;
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							timerAnnounce.cancel();
							timerAnnounce = new Timer();
							timerAnnounce.schedule(new timerTask(),5000,5000);
							isTouchAnnounce = false;
							break;
						case MotionEvent.ACTION_MOVE:
							isTouchAnnounce = true;
							break;
		            }
		            // Returning false leaves the swipe itself to the pager.
		            return false; 
		        } 
			}); 
			ivpAnnouncePager.setCurrentItem(0);
		}else{
			ivpAnnouncePager.setAdapter(new AnnouncePagerAdapter(wsdoDO));
		}
	}
	
	public class AnnouncePagerAdapter extends PagerAdapter {
		private WebServiceDO.BannerDO wsdoDO;
		
		public AnnouncePagerAdapter(WebServiceDO.BannerDO wsdoDO){
			this.wsdoDO = wsdoDO;
		}
		
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// object is the ViewGroup returned by instantiateItem; its images are released through
        	// ViewAdjuster before it is detached.
        	ViewAdjuster vaAdjuster = new ViewAdjuster();
        	vaAdjuster.releaseImageUnit(getActivity(), (ViewGroup) object);
        	container.removeView((View) object); 
        }
        
        @Override
        public int getItemPosition(Object object){
            return super.getItemPosition(object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
        	System.gc();
        	getActivity().getLayoutInflater();
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.block_announce, null);
        	
            ImageView ivAnnounce = (ImageView) layout.findViewById(R.id.ivAnnounce);
            ivAnnounce.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The image loads by URL, and the pic_show animation starts once a bitmap arrives,
			// whether from cache or network.
			UrlImageViewHelper.setUrlDrawable(ivAnnounce, wsdoDO.data.movie.get(position).imgUrl,
					new UrlImageViewCallback(){
						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
								String url, boolean loadedFromCache) {
							imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.pic_show));
						}
					}
			);
			ivAnnounce.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					WebViewFragment mwvf = new WebViewFragment();
					Bundle bundleUrl = new Bundle();
					// position is captured per page, so each page opens the landingUrl of the
					// entry it was built for, passed under the key LOAD_URL.
					bundleUrl.putString("LOAD_URL", wsdoDO.data.movie.get(position).landingUrl);
					mwvf.setArguments(bundleUrl);
					changeAddFragment(mwvf);
				}
			});
                    	
        	// isViewFromObject matches pages by identity, so the returned object must be this same
        	// layout.
        	container.addView(layout, 0);
        	return layout;
        }
        
        @Override
        public int getCount() {
        	return wsdoDO.data.movie.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object o) {
        	return view == o;
        }
	}
	
	public class timerTask extends TimerTask{ 
	    public void run() {
		    	// Worked on the Timer thread before the touch check; the index wraps after the
		    	// last page, e.g. with 4 pages current 3 gives (3 + 1) % 4 = 0.
		    	final int iCurrentIndex = (ivpAnnouncePager.getCurrentItem() + 1) % ivpAnnouncePager.getAdapter().getCount();
		    	if(!isTouchAnnounce){
		    		//stop the timer once the fragment is no longer attached
		    		Activity activity = getActivity();
		    		if(activity==null){
		    			timerAnnounce.cancel();
		    		}else{
			    		//the pager can only be changed on the UI thread
			    		activity.runOnUiThread(new Runnable() { 
		                public void run() { 
		                	// Scrolls to the index computed when the tick ran, even if the user
		                	// changed pages in between.
		                	ivpAnnouncePager.setCurrentItem(iCurrentIndex,true);
		                } 
			    		});	
		    		}
		    	}
	    }
	}
	
}
