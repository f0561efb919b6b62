/*
 * Shows movie trailers in a two-column list with two tabs, one for hot trailers and one for coming
 * trailers. Creating the view sends one trailer request, and its reply comes back on
 * mFindMovieTrailer. The handler fills the list with the hot set, then wires both tab buttons to
 * that same reply, so switching tabs rebuilds the adapter from data already held and sends no new
 * request. The adapter packs two trailers into each row. Tapping a poster opens a content fragment
 * for that trailer, and tapping play opens the video through an ACTION_VIEW intent.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class MovieTrailerFragment extends BaseFragment{
	
	private MovieMainActivityFragment mMainSlidingContent;
	/**
	 * A new adapter replaces this one on each initialPlay call; it stays null until the first
	 * reply arrives.
	 */
	private TrailerPlayListAdapter mTrailerAdapter = null;
	
	private Handler mFindMovieTrailer = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// A null obj leaves the list empty and the tabs unwired. No message is shown. A reply
			// that comes after the view is gone is dropped; the view made again asks anew.
			if(msg.obj != null && getView() != null){
				WebServiceDO.FindMovieTrailer wsdo = (WebServiceDO.FindMovieTrailer)msg.obj;				
				// The hot set is shown first, and the tabs are wired afterwards, so a tab click
				// always has the reply to rebuild from.
				initialPlay(wsdo, true);
				intitalTabControl(wsdo);				
			}
		}				
	};
	
	public static MovieTrailerFragment newInstance(){		
		MovieTrailerFragment fragment = new MovieTrailerFragment();		
		return fragment;		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainSlidingContent = (MovieMainActivityFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_movie_trailer, null);
		// The request is sent before the view is returned. The reply is used only once getView()
		// is non-null, and initialPlay and intitalTabControl look up views through the activity,
		// so this view must be attached by then.
		initialView();
		resetViewChild(view);
		return view;
	}
	
	private void initialView(){		
		(new WebServiceFunc()).getFindMovieTrailer(this.getActivity(),mFindMovieTrailer);
	}
	
	/**
	 * Each call replaces both tab listeners, so clicks always use the newest reply.
	 */
	private void intitalTabControl(final WebServiceDO.FindMovieTrailer wsdo){		
		final Button btnHotPlay = (Button)getActivity().findViewById(R.id.btnHotPlay);
		final Button btnCommingPlay = (Button)getActivity().findViewById(R.id.btnCommingPlay);
		btnHotPlay.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {				
				// The tapped tab gets gray text on white, the other tab goes back to white text on
				// the tab drawable, and the list is rebuilt for the tapped set.
				btnHotPlay.setTextColor(Color.parseColor("#6C6C6C"));
				btnHotPlay.setBackgroundColor(Color.parseColor("#ffffff"));
				
				btnCommingPlay.setTextColor(Color.parseColor("#ffffff"));
				btnCommingPlay.setBackgroundResource(R.drawable.movie_main_tab_bk);
				
				initialPlay(wsdo, true);
			}								
		});	
		
		btnCommingPlay.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View view) {					
				btnHotPlay.setTextColor(Color.parseColor("#ffffff"));
				btnHotPlay.setBackgroundResource(R.drawable.movie_main_tab_bk);
				
				btnCommingPlay.setTextColor(Color.parseColor("#6C6C6C"));
				btnCommingPlay.setBackgroundColor(Color.parseColor("#ffffff"));			
				
				initialPlay(wsdo,false);
			}						
		});	
	}
	
	/**
	 * A fresh adapter is built for the chosen set on each call and set on the list, so rows from
	 * the other tab are not reused.
	 */
	private void initialPlay(WebServiceDO.FindMovieTrailer wsdo, boolean isHotPlay){
		ListView lvMovieTrailer = (ListView)getActivity().findViewById(R.id.lvMovieTrailer);
		mTrailerAdapter = new TrailerPlayListAdapter(wsdo.data, isHotPlay);
		lvMovieTrailer.setAdapter(mTrailerAdapter);
		mTrailerAdapter.notifyDataSetChanged();		
	}

	@Override
	protected void onFragmentResume() {		
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
	
	/**
	 * Row N holds trailers 2N and 2N+1 of the chosen list, which is hotPlay or comingPlay.
	 */
	private class TrailerPlayListAdapter extends BaseAdapter{		
		private WebServiceDO.FindMovieTrailer.PlayData mMovierTrailer = null;
		private boolean mIsHotPlay;
		
		public TrailerPlayListAdapter(WebServiceDO.FindMovieTrailer.PlayData wsdo, boolean isHotPlay){			
			mMovierTrailer = wsdo;
			mIsHotPlay = isHotPlay;
		}				
		
		// Two trailers per row
		@Override
		public int getCount() {
			int iPlayCount = 0;
			if(mIsHotPlay){
				iPlayCount = mMovierTrailer.hotPlay.size();				
			}else{
				iPlayCount = mMovierTrailer.comingPlay.size();
			}				
			// Rounds up: 5 trailers give 5 % 2 = 1, so 5 / 2 + 1 = 3 rows. 4 trailers give 2 rows,
			// and an empty list gives 0 rows, so getView is never called.
			return iPlayCount % 2 > 0 ? iPlayCount / 2 + 1: iPlayCount /2;
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself rather than a trailer, since each row holds two.
			return position;
		}

		@Override
		public long getItemId(int position) {			
			return position;
		}

		public class MovieTrailerHolder{
			public RelativeLayout rlBlockLeft;
			public RelativeLayout rlBlockRight;
			public ImageView ivImgLeft;
			public ImageView ivImgRight;
			public TextView tvDescLeft;
			public TextView tvDescRight;
			public Button btnPlayLeft;
			public Button btnPlayRight;			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MovieTrailerHolder holder;
			// A new row is inflated and its eight child views are cached in a holder stored as its
			// tag. A recycled row reuses that holder, and resetViewChild runs only for new rows.
			if(convertView==null){
				MovieTrailerFragment.this.getActivity().getLayoutInflater();
		        convertView =LayoutInflater.from(MovieTrailerFragment.this.getActivity()).inflate(R.layout.block_movie_trailer, null);
		        holder =new MovieTrailerHolder();
		        			        		        	
		        holder.rlBlockLeft = (RelativeLayout)convertView.findViewById(R.id.rlBlockLeft);
		        holder.ivImgLeft = (ImageView)convertView.findViewById(R.id.ivImgLeft);
		        holder.tvDescLeft = (TextView)convertView.findViewById(R.id.tvDescLeft);
		        holder.btnPlayLeft = (Button)convertView.findViewById(R.id.btnPlayLeft);
		        
		        holder.rlBlockRight = (RelativeLayout)convertView.findViewById(R.id.rlBlockRight);
		        holder.ivImgRight = (ImageView)convertView.findViewById(R.id.ivImgRight);
		        holder.tvDescRight = (TextView)convertView.findViewById(R.id.tvDescRight);
		        holder.btnPlayRight = (Button)convertView.findViewById(R.id.btnPlayRight);		        
				    
		        resetViewChild(convertView);
		        convertView.setTag(holder);
			}else{
				holder =(MovieTrailerHolder) convertView.getTag();
			}	
			
			WebServiceDO.PlayDO pdoLeft;
			WebServiceDO.PlayDO pdoRight;
			if(mIsHotPlay){
				// Index 2N always exists because getCount rounds up, but 2N+1 may not. With 5
				// trailers, row 2 takes index 4 on the left; 5 is not below 5, so pdoRight is
				// null.
				pdoLeft = mMovierTrailer.hotPlay.get(position * 2);
				
				if((position * 2 + 1) < mMovierTrailer.hotPlay.size()){
					pdoRight = mMovierTrailer.hotPlay.get(position * 2 + 1);	
				}else {
					pdoRight = null;
				}	
			}else{
				pdoLeft = mMovierTrailer.comingPlay.get(position * 2);				
				if((position * 2 + 1) < mMovierTrailer.comingPlay.size()){
					pdoRight = mMovierTrailer.comingPlay.get(position * 2 + 1);
				}else {
					pdoRight = null;
				}	
			}			
			
			//left
			holder.ivImgLeft.setImageBitmap(null);
			// The image is cleared just above so a recycled row does not show the previous poster
			// while the new one loads.
			holder.tvDescLeft.setText(pdoLeft.mgTitle);
			UrlImageViewHelper.setUrlDrawable(holder.ivImgLeft, pdoLeft.poster, null, 604800000L);					
			
			// The trailer is passed whole as a Serializable under TRAILER_DATA to the fragment
			// opened by a poster tap. A new bundle is made on each bind, so each listener carries
			// its own item.
			final Bundle bundleLeft = new Bundle();
			bundleLeft.putSerializable("TRAILER_DATA",pdoLeft);
			holder.ivImgLeft.setOnClickListener(new android.view.View.OnClickListener(){
				@Override
				public void onClick(View view) {
					MovieTrailerContentFragment fragment = new MovieTrailerContentFragment();
					fragment.setArguments(bundleLeft);							
					changeAddFragment(fragment);							
				}							
			});
			final String strLeftVideoId = pdoLeft.videoId;					
			holder.btnPlayLeft.setOnClickListener(new android.view.View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The app scheme is tried first. If no activity handles it, the
					// ActivityNotFoundException is caught and the same id is opened as a YouTube
					// web watch page instead.
					try {
				        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + strLeftVideoId));
				        startActivity(intent);
				    } catch (ActivityNotFoundException ex) {
				    	Intent intent =
				                new Intent(Intent.ACTION_VIEW,
				                    Uri.parse("http://www.youtube.com/watch?v=" + strLeftVideoId));
				        startActivity(intent);
				    }
				}				
			});
			
			//right
			if(pdoRight != null)		
			{
				holder.ivImgRight.setImageBitmap(null);
				holder.tvDescRight.setText(pdoRight.mgTitle);
				// The button is made visible again because the else branch below may have hidden
				// it when this row was used before.
				holder.btnPlayRight.setVisibility(View.VISIBLE);
				UrlImageViewHelper.setUrlDrawable(holder.ivImgRight, pdoRight.poster, null, 604800000L);				
				
				final Bundle bundleRight = new Bundle();
				bundleRight.putSerializable("TRAILER_DATA",pdoRight);
				holder.ivImgRight.setOnClickListener(new android.view.View.OnClickListener(){
					@Override
					public void onClick(View view) {
						MovieTrailerContentFragment fragment = new MovieTrailerContentFragment();
						fragment.setArguments(bundleRight);							
						changeAddFragment(fragment);							
					}							
				});				
				// Follows the left cell: a final copy of the id for the listener, the app scheme
				// first, and the web page on ActivityNotFoundException.
				final String strRightVideoId = pdoRight.videoId;
				holder.btnPlayRight.setOnClickListener(new android.view.View.OnClickListener(){
					@Override
					public void onClick(View v) {
						try {
					        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + strRightVideoId));
					        startActivity(intent);
					    } catch (ActivityNotFoundException ex) {
					    	Intent intent =
					                new Intent(Intent.ACTION_VIEW,
					                    Uri.parse("http://www.youtube.com/watch?v=" + strRightVideoId));
					        startActivity(intent);
					    }
					}				
				});												
			}else{						
				// A recycled row may still hold a previous right item, so every right-cell field
				// is reset here, its pending image load and click listener too.
				UrlImageViewHelper.setUrlDrawable(holder.ivImgRight, null);
				holder.ivImgRight.setOnClickListener(null);
				holder.tvDescRight.setText("");
				holder.btnPlayRight.setVisibility(View.GONE);
			}				
			return convertView;
		}
	}
	
}
