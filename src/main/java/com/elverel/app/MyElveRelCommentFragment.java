/*
 * Lists the logged-in user's movie comments. When the view is created, a stored login id triggers
 * getMovieComment with an inline handler. A non-empty result is bound to lvComment through
 * CommentListAdapter, while an empty one only shows a toast. The adapter renders each CommentDO
 * into a recycled row whose widgets are cached in a CommentHolder tag.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MyElveRelCommentFragment extends BaseFragment {
	private View vParent;
	private MyElveRelActivityFragment mMainContent;
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainContent = (MyElveRelActivityFragment) activity;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         vParent = inflater.inflate(R.layout.fragment_my_elverel_comment, null);
        
         initialView(vParent);
         resetViewChild(vParent);
         checkLoginData();
         return vParent;
    }
	
	private void checkLoginData() {
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		
		if (rsm.getLoginId() != null) {
			WebServiceFunc func = new WebServiceFunc();
			// A null msg.obj falls through both branches, so a failed request leaves the list
			// empty and shows no message.
			func.getMovieComment(getActivity(), new Handler() {
				@Override
		        public void dispatchMessage(Message msg) {
		            super.dispatchMessage(msg);
		            if (msg.obj != null) {
		            	WebServiceDO.MovieCommentDO wsdo = (WebServiceDO.MovieCommentDO)msg.obj;
		            	if (wsdo.data.size() > 0) {
		            		ListView lvComment = (ListView) vParent.findViewById(R.id.lvComment);
		            		lvComment.setAdapter(new CommentListAdapter(wsdo));
		            	} else {
		            		showBaseToast("您沒有任何的評論");
		            	}
		            }
				}
			}, rsm.getLoginId());
		}
	}
	
	private void initialView(View v) {
		// Consumes touches that no child handles, so they do not reach views behind this fragment.
		v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });   
	}
	
	@Override
    protected void onFragmentResume() {
        mMainContent.setTitle("");
    }
	
	@Override
    protected boolean onFragmentKeyDown() {
        return false;
    }
	
	/**
	 * Reads its rows straight from the response's data list, which it keeps as given; the count
	 * and row contents follow that list.
	 */
	private class CommentListAdapter extends BaseAdapter {
		private WebServiceDO.MovieCommentDO mMovieComment = null;
		
		public CommentListAdapter(WebServiceDO.MovieCommentDO mComment) {
			mMovieComment = mComment;
		}
		
		@Override
		public int getCount() {
			return mMovieComment.data.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position, not the CommentDO; code that needs the record must index
			// mMovieComment.data itself.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vItem;
			CommentHolder holder;
			
			// A row is inflated only when no recycled view is offered; the holder stored in its
			// tag lets recycled rows skip the findViewById lookups.
			if (convertView == null) {
				// from is a static LayoutInflater method reached through the instance, so this is
				// the same as LayoutInflater.from(getActivity()).
				vItem = getActivity().getLayoutInflater().from(getActivity()).inflate(R.layout.block_movie_comment_list, null);
				
				holder = new CommentHolder();
				holder.tvName = (TextView) vItem.findViewById(R.id.tvName);
				holder.tvDate = (TextView) vItem.findViewById(R.id.tvDate);
				holder.tvGrade = (TextView) vItem.findViewById(R.id.tvGrade);
				holder.tvComment = (TextView) vItem.findViewById(R.id.tvComment);
				holder.rbGrade = (RatingBar) vItem.findViewById(R.id.rbGrade);
				resetViewChild(vItem);
				vItem.setTag(holder);
			} else {
				vItem = convertView;
				holder = (CommentHolder) vItem.getTag();
			}
			
			WebServiceDO.CommentDO cdo = mMovieComment.data.get(position);
			holder.tvName.setText(cdo.movieTitle);
			holder.tvDate.setText(cdo.createTime);
			// The grade is placed between a grey label and a grey suffix, in orange and enlarged
			// twice; a grade of "4.5" shows the label, a large "4.5", then the suffix.
			holder.tvGrade.setText(Html.fromHtml("<font color=\"#474747\">平均分數：</font><big><big><font color=\"#FD6D23\">"+cdo.grade+"</font></big></big><font color=\"#474747\">分</font>"));
			holder.tvComment.setText(cdo.comment);
			// The grade must be a numeric string; a non-numeric grade throws NumberFormatException
			// and a null one throws NullPointerException while the row is being built.
			holder.rbGrade.setRating(Float.parseFloat(cdo.grade));
			
			return vItem;
		}
		
		/**
		 * Caches one row's widgets so that getView fills a recycled row without searching its view
		 * tree.
		 */
		public class CommentHolder {
			public TextView tvName;
			public TextView tvDate;
			public TextView tvGrade;
			public TextView tvComment;
			public RatingBar rbGrade;
		}
	}
}
