/*
 * Builds a sliding menu list of labelled items, each tied to an int id and drawn by SampleAdapter.
 * A tap performs no navigation here. Instead it posts the item's id as an empty message to the
 * Handler given through setMenuListHandler, and nothing is sent while no handler is set. Two rows
 * take their text from ReadStoreManager state instead of their stored labels. The member row
 * greets with the stored login name. The login row's text and the id it sends depend on whether a
 * login id is stored. refreshMenu redraws the rows so both pick up a changed login.
 */
package com.elverel.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elverel.app.utility.ReadStoreManager;

public class MovieMenuListFragment extends ListFragment {
	
	/* APP  S e c t i o n */
	//group
    public static final int APP_MENU_MAIN = 0;
    
    /* Movie S e c t i o n */
    //For Movie Section
    //group
    public static final int MOVIE_MENU_ID_TICKET = 1;
    /**
     * Ids arrive at the handler as Message.what values, so it tells items apart by these numbers;
     * every constant here has a distinct value.
     */
    public static final int MOVIE_MENU_ID_CLIP = 0x00000010;
    public static final int MOVIE_MENU_ID_RECORD = 0x00000011;
    public static final int MOVIE_MENU_ID_MY_ELVEREL = 0x00000100;
    public static final int MOVIE_MENU_ID_MY_CENTER = 0x00000101;
    public static final int MOVIE_MENU_ID_ABOUT_ELVEREL = 0x00000110;
    public static final int MOVIE_MENU_ID_LOGIN_OUT = 0x00000111;
    //Member Menu
    public static final int MOVIE_MENU_MEMBER = 0x00001001;
    public static final int MOVIE_MENU_ID_LOGIN_IN = 0x00001000;
    
    /* Content S e c t i o n */
    //Content list menu
    public static final int MOVIE_TRAILER_CONTENT = 0x00001010;
    
    public static final int MOVIE_TICKET_CONTENT = 0x00001011;
    
    /**
     * Built in onActivityCreated; refreshMenu must only be called after that.
     */
    private SampleAdapter mAdapter = null;
    /**
     * Null until setMenuListHandler is called; each click checks it and drops the tap while it is
     * null.
     */
    private Handler mMovieMenuHandler = null;
    
    public void setMenuListHandler(Handler handler){
    	mMovieMenuHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The add order is the on-screen row order: the member greeting comes first and the login
        // row comes last.
        mAdapter = new SampleAdapter(getActivity());
        mAdapter.add(new MenuItem("會員", MOVIE_MENU_MEMBER));//for member login
        mAdapter.add(new MenuItem("EZ訂首頁", APP_MENU_MAIN));
        mAdapter.add(new MenuItem("電影訂票首頁", MOVIE_MENU_ID_TICKET));
        mAdapter.add(new MenuItem("看電影預告", MOVIE_MENU_ID_CLIP));
        mAdapter.add(new MenuItem("訂購記錄", MOVIE_MENU_ID_RECORD));
        mAdapter.add(new MenuItem("我的EZ訂", MOVIE_MENU_ID_MY_ELVEREL));
        mAdapter.add(new MenuItem("客服中心", MOVIE_MENU_ID_MY_CENTER));
        mAdapter.add(new MenuItem("關於EZ訂", MOVIE_MENU_ID_ABOUT_ELVEREL));
        // Because of this id, getView redraws the row from the stored login id, and this MenuName
        // is not shown.
        mAdapter.add(new MenuItem("登出", MOVIE_MENU_ID_LOGIN_OUT));

        setListAdapter(mAdapter);
    }
    
    public void refreshMenu(){
    	// Only redraws rows; the item list is unchanged, and this is how the member and login rows
    	// show a login change.
    	mAdapter.notifyDataSetChanged();
    }

    private class MenuItem {
        public String MenuName;
        public int MenuId;

        public MenuItem(String Name,int Id) {
            MenuName = Name;
            MenuId = Id;
        }
    }

    public class SampleAdapter extends ArrayAdapter<MenuItem> {

        public SampleAdapter(Context context) {
            // Resource id 0 is passed because getView inflates sliding_menu_row itself and never
            // calls the super implementation.
            super(context, 0);
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch below replaces the text and listener an
            // earlier row set.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sliding_menu_row, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.row_title);
            // Matches both login ids, though only MOVIE_MENU_ID_LOGIN_OUT is added in
            // onActivityCreated.
            if (((MenuItem) getItem(position)).MenuId == MOVIE_MENU_ID_LOGIN_OUT || ((MenuItem) getItem(position)).MenuId == MOVIE_MENU_ID_LOGIN_IN){

            	ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
            	// A non-null login id counts as logged in, so the tap sends
            	// MOVIE_MENU_ID_LOGIN_OUT; otherwise the tap sends MOVIE_MENU_ID_LOGIN_IN.
            	if(rsm.getLoginId() !=null){
            		title.setText("登出");
                    convertView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							if(mMovieMenuHandler!=null){
								mMovieMenuHandler.sendEmptyMessage(MOVIE_MENU_ID_LOGIN_OUT);
							}
						}
                    });
            	}else{
            		title.setText("登入");
                    convertView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							if(mMovieMenuHandler!=null){
								mMovieMenuHandler.sendEmptyMessage(MOVIE_MENU_ID_LOGIN_IN);
							}
						}
                    });
            	}
            }else if (((MenuItem) getItem(position)).MenuId == MOVIE_MENU_MEMBER){
            	ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
            	// A recycled row may carry another row's listener; the greeting has none.
            	convertView.setOnClickListener(null);
            	// With a stored name the greeting includes it; otherwise a plain greeting is
            	// shown.
            	if(rsm.getLoginName() !=null){
                    title.setText(rsm.getLoginName()+" 會員，您好！");
            	}else{
            		title.setText("您好！");
            	}
            }else{
            	title.setText(((MenuItem) getItem(position)).MenuName);
            	convertView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						if(mMovieMenuHandler!=null){
							// getItem(position) is read at click time, not at bind time; the list
							// is built once, so both give the same item.
							mMovieMenuHandler.sendEmptyMessage(((MenuItem) getItem(position)).MenuId);
						}
					}
            	});
            }
            return convertView;
        }

    }
    
    
}
