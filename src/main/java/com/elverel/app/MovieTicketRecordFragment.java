/*
 * Shows the logged-in user's movie ticket bookings in a list with two tabs, one for current
 * records and one for past records. Each time the view is created or resumed, initialView asks
 * WebServiceFunc for the booking record of the stored login id. The reply arrives on
 * mFindMovieRecord, which builds the list adapter and wires up the tab buttons. The IsNewReocrd
 * flag is shared by the tab listeners and initialPlay, and it decides which record list the
 * adapter reads. Each row has comment, cancel and notice actions; the comment and cancel web calls
 * send their replies to CommentHandler and mCancelHandler.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MovieTicketRecordFragment  extends BaseFragment {
	
	/**
	 * Keeps the inflated root so that onFragmentResume can run initialView again on the same view.
	 */
	private View vParent;
	private MyRecordActivityFragment mMainSlidingContent;
	private TicketRecordListAdapter mTicketRecordAdapter = null;
	private boolean IsNewReocrd = true;
	
	public static MovieTicketRecordFragment newInstance(){
		MovieTicketRecordFragment fragment = new MovieTicketRecordFragment();
    	
    	return fragment;
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a MyRecordActivityFragment, or this cast throws
        // ClassCastException when the fragment attaches.
        mMainSlidingContent = (MyRecordActivityFragment) activity;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		vParent = inflater.inflate(R.layout.fragment_movie_ticket_record, null);
		
		initialView(vParent);
		resetViewChild(vParent);
		
		return vParent;		
	}
	
	private void initialView(View v) {
		
		// Consume touches so they don't reach the views underneath this fragment
		v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
            	return true;
            }
        });
		
		// The request does not block; no rows appear until the reply reaches mFindMovieRecord.
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		(new WebServiceFunc()).findBookingRecord(getActivity(), mFindMovieRecord, rsm.getLoginId());
	}
	
	/**
	 * The buttons are looked up in the activity's view hierarchy, not in vParent, so they must
	 * already be attached when the reply arrives. Both listeners capture wsdo, so switching tabs
	 * re-renders the data already fetched without a new request. A later fetch wires the listeners
	 * again with its own data.
	 */
	private void intitalTabControl(final WebServiceDO.FindBookingRecordDO wsdo) {
		final Button btnNewRecord = (Button) getActivity().findViewById(R.id.btnNewRecord);
		final Button btnOldRecord = (Button) getActivity().findViewById(R.id.btnOldRecord);
		btnNewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The selected tab gets grey text on white, and the other tab gets white text on
            	// the tab drawable.
            	btnNewRecord.setTextColor(Color.parseColor("#6C6C6C"));
            	btnNewRecord.setBackgroundColor(Color.parseColor("#ffffff"));
            	btnOldRecord.setTextColor(Color.parseColor("#ffffff"));
            	btnOldRecord.setBackgroundResource(R.drawable.movie_main_tab_bk);
            	// The flag must be set before initialPlay, because the adapter copies it when it
            	// is constructed.
            	IsNewReocrd = true;
            	initialPlay(wsdo);
            }
        });
		
		btnOldRecord.setOnClickListener(new View.OnClickListener() {			 
            @Override
            public void onClick(View arg0) {
            	btnNewRecord.setTextColor(Color.parseColor("#ffffff"));
            	btnNewRecord.setBackgroundResource(R.drawable.movie_main_tab_bk);
            	btnOldRecord.setTextColor(Color.parseColor("#6C6C6C"));
            	btnOldRecord.setBackgroundColor(Color.parseColor("#ffffff"));
            	IsNewReocrd = false;
            	initialPlay(wsdo);
            }
        });
	}
	
	/**
	 * A new adapter is built on every call. Each adapter keeps the flag value from its
	 * construction, so a later flag change only shows after another call.
	 */
	private void initialPlay(final WebServiceDO.FindBookingRecordDO wsdo) {
		
		ListView lvTicketRecord = (ListView) getActivity().findViewById(R.id.lvTicketRecord);
		mTicketRecordAdapter = new TicketRecordListAdapter(IsNewReocrd, wsdo);
		lvTicketRecord.setAdapter(mTicketRecordAdapter);
		mTicketRecordAdapter.notifyDataSetChanged();
	}
	
	/**
	 * dispatchMessage runs for every message sent to this handler. A null msg.obj is ignored, so a
	 * failed fetch leaves the list as it was. The list first shows whichever tab the flag
	 * currently selects: the current-records tab at first, or the last chosen tab after a resume.
	 */
	private Handler mFindMovieRecord = new Handler(){
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			if (msg.obj != null)
			{
				WebServiceDO.FindBookingRecordDO wsdo = (WebServiceDO.FindBookingRecordDO)msg.obj;
				initialPlay(wsdo);
				intitalTabControl(wsdo);
			}
		}
	};
	
	private Handler mCancelHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			if (msg.obj != null)
			{
				WebServiceDO.BaseDO wsdo = (WebServiceDO.BaseDO)msg.obj;
				// A returnCode of "0" counts as success: a toast is shown and the fragment steps
				// back. A null or any other code shows the server's errorMsg instead.
				if (wsdo.returnCode != null && wsdo.returnCode.equals("0")) {
					showBaseToast("取消成功");
					goBackFragment();
				} else {
					showBaseToast(wsdo.errorMsg);
				}
			}
		}
	};
		
	/**
	 * Carries the tapped row's movie id until the comment data arrives, then opens
	 * MovieCommentFragment with that id, the average grade and the number of comments.
	 */
	private class CommentHandler extends Handler{
		private String mMgId = null;
		
		public CommentHandler(String MgId) {
			mMgId = MgId;
		}
		
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			
			if (msg.obj != null) {
				WebServiceDO.MovieCommentDO wsdo = (WebServiceDO.MovieCommentDO) msg.obj;
				MovieCommentFragment fragment = new MovieCommentFragment();
				Bundle bundle = new Bundle();
				
				bundle.putString("MOVIE_ID", mMgId);
				bundle.putString("MOVIE_GRADE", getTotalCommentGrade(wsdo));
				// The people count is the number of comments returned.
				bundle.putString("MOVIE_PEOPLE", String.valueOf(wsdo.data.size()));
				
				fragment.setArguments(bundle);
				changeAddFragment(fragment);
			}			
		}
	}
	
	/**
	 * Reads either data.newRecord or data.oldRecord, depending on the flag it was given, for both
	 * the row count and row binding.
	 */
	private class TicketRecordListAdapter extends BaseAdapter
	{
		private boolean mIsNewRecord;
		private WebServiceDO.FindBookingRecordDO mBookingRecord;
		
		public TicketRecordListAdapter(boolean IsNewReocrd, WebServiceDO.FindBookingRecordDO BookingRecord){
			this.mIsNewRecord = IsNewReocrd;
			this.mBookingRecord = BookingRecord;
		}
		
		public class TicketRecordHolder
		{
			public TextView tvTicketOrderNumber;
			public TextView tvTheater;
			public TextView tvMovie;
			public TextView tvCount;
			public TextView tvDate;
			public TextView tvSession;
			public TextView tvSeat;
			public TextView tvType;
			public TextView tvFee;
			public TextView tvStatus;
			public RelativeLayout rlWarning;
			public RelativeLayout rlCancel;
			public RelativeLayout rlComment;
		}
				
		@Override
		public int getCount() {
			
			return mIsNewRecord ? mBookingRecord.data.newRecord.size() : mBookingRecord.data.oldRecord.size();
		}
		
		
		@Override
		public Object getItem(int position) {
			
			// Returns the position, not the record, so callers must index the record lists
			// themselves.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView,  ViewGroup parent)
		{
			TicketRecordHolder holder;
			// Uses the view-holder pattern: lookups run once per inflated row, and the holder is
			// stored in the tag for recycled rows.
			if(convertView == null)
			{
				getActivity().getLayoutInflater();	
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.block_movie_ticket_record, null);
				holder = new TicketRecordHolder();
				holder.rlComment = (RelativeLayout) convertView.findViewById(R.id.rlComment);
				holder.rlWarning = (RelativeLayout) convertView.findViewById(R.id.rlWarning);
				holder.rlCancel = (RelativeLayout) convertView.findViewById(R.id.rlCancel);
				holder.tvTicketOrderNumber = (TextView) convertView.findViewById(R.id.tvTicketOrderNumber);
				holder.tvTheater = (TextView) convertView.findViewById(R.id.tvTheater);
				holder.tvMovie = (TextView) convertView.findViewById(R.id.tvMovie);
				holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.tvSession = (TextView) convertView.findViewById(R.id.tvSession);
				holder.tvSeat = (TextView) convertView.findViewById(R.id.tvSeat);
				holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
				holder.tvFee = (TextView) convertView.findViewById(R.id.tvFee);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
				
				resetViewChild(convertView);
				convertView.setTag(holder);
			} else {
				holder = (TicketRecordHolder)convertView.getTag();
			}
			
			WebServiceDO.RecordDO rdoTicket;
			if(mIsNewRecord){
				rdoTicket = mBookingRecord.data.newRecord.get(position);
			}else{
				rdoTicket = mBookingRecord.data.oldRecord.get(position);				
			}
			
			// These values are captured as finals for the click listeners. Each bind installs new
			// listeners, replacing those of the record the recycled row showed before.
			final String strMgId = rdoTicket.mgId;
			final String strOrderId = rdoTicket.orderId;
			final String strBookingStatus = rdoTicket.wvBookingStatus;
			final String strIsComment = rdoTicket.isComment;
			
			holder.tvTicketOrderNumber.setText("取票序號："+rdoTicket.bookingNumber);
			holder.tvMovie.setText(rdoTicket.movieTitle);
			holder.tvTheater.setText(rdoTicket.cinemaName);
			holder.tvCount.setText(rdoTicket.ticketCount);
			holder.tvDate.setText(rdoTicket.sessionDate);
			holder.tvSession.setText(rdoTicket.sessionTime);
			holder.tvSeat.setText(rdoTicket.seats);
			holder.tvType.setText(rdoTicket.ticketPrice);
			holder.tvFee.setText(rdoTicket.bookingFee+"元");
			holder.rlComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// wvBookingStatus "1" (picked up) allows a comment only when isComment is "0".
					// "0" (not picked up) and "2" (cancelled) show an explanatory toast. Any other
					// value does nothing.
					if(strBookingStatus.equals("1"))
					{
						if(strIsComment.equals("0")){
							(new WebServiceFunc()).getFindMovieComment(getActivity(), new CommentHandler(strMgId), strMgId);
						}else{
							showBaseToast("您已評論過");	
						}
					}
					else if(strBookingStatus.equals("0"))
					{
						showBaseToast("你還在等什麼！趕快去取票看電影才可以回來評論喔~");
					}
					else if(strBookingStatus.equals("2"))
					{
						showBaseToast("是不是取消了要去看電影的約會~這樣不能進行評論喔!!");
					}
				}
			});
			// The tab sets the cancel button's visibility first, and the status check below
			// overrides it. For example, a past record with status "0" still shows the cancel
			// button. Only unknown statuses keep the tab's choice.
			if(mIsNewRecord)
			{
				holder.rlCancel.setVisibility(RelativeLayout.VISIBLE);
				holder.rlCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						(new WebServiceFunc()).cancelBookingRecord(getActivity(), mCancelHandler, strOrderId);
					}
				});
			}
			else
			{
				holder.rlCancel.setVisibility(RelativeLayout.GONE);
				holder.rlCancel.setOnClickListener(null);
			}
			// "0", "1" and "2" map to not picked up, picked up and cancelled. Only status "0"
			// leaves cancel visible.
			if(rdoTicket.wvBookingStatus.equals("0"))
			{
				holder.tvStatus.setText("未取票");			
				holder.rlCancel.setVisibility(RelativeLayout.VISIBLE);
			}
			else if(rdoTicket.wvBookingStatus.equals("1"))
			{
				holder.tvStatus.setText("已取票");
				holder.rlCancel.setVisibility(RelativeLayout.GONE);
			}
			else if(rdoTicket.wvBookingStatus.equals("2"))
			{
				holder.tvStatus.setText("已取消");
				holder.rlCancel.setVisibility(RelativeLayout.GONE);
			}
			// Set on every row whatever the tab, this listener replaces the one set above. The
			// cancel request is sent only after the user confirms in the dialog.
			holder.rlCancel.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					showDefaultDialog(0, "注意", "是否確定取消?", "確定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							(new WebServiceFunc()).cancelBookingRecord(getActivity(), mCancelHandler, strOrderId);
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).show();
				}
			});
			
			// Opens a WebViewFragment and passes it a fixed page address under the LOAD_URL
			// argument.
			holder.rlWarning.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					WebViewFragment mwvf = new WebViewFragment();
					Bundle bundleUrl = new Bundle();
					bundleUrl.putString("LOAD_URL", "http://www.movie-tickets.example/ms.do?action=introduce.2&comeFromApp=Y");
					mwvf.setArguments(bundleUrl); 
					changeAddFragment(mwvf);
					
				}
			});
			
			return convertView;
		}
	}
	
	
	/**
	 * Parses each comment's grade string as a double, sums the values, divides by the comment
	 * count and formats the result to one decimal. For example, grades "4", "5" and "3" give 12 /
	 * 3 = 4.0, which becomes "4.0". An empty list divides 0.0 by 0 and yields "NaN". A grade that
	 * is not numeric throws NumberFormatException.
	 */
	private String getTotalCommentGrade(WebServiceDO.MovieCommentDO wsdo){
		double dGrade = 0.000;
		for (WebServiceDO.CommentDO cdo : wsdo.data) {
			dGrade = dGrade + Double.parseDouble(cdo.grade);
		}
		return String.format("%.1f", dGrade / wsdo.data.size());
	}
	
	@Override
	protected void onFragmentResume() {	
		// Fetches the records again on each resume, so changes such as cancellations appear. The
		// reply rebuilds the adapter and the tab listeners.
		initialView(vParent);
	}
	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
	
}
