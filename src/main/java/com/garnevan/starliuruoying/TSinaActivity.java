/*
 * Shows one Weibo user's timeline in a list whose header row doubles as a reload button. onCreate
 * inflates the header and starts a DownloadThread, which fetches the timeline for
 * Starinfo.sinaid[MainActivity.i] off the main thread. If every fetched status is already in
 * mStatusList, the thread posts NO_REFRESH. Otherwise it downloads the first status's profile
 * image into starIconBitmap and posts Download with the new list. The handler then swaps the list,
 * resets the header and builds a fresh TsinaAdapter. Tapping the header repeats the cycle with a
 * new thread.
 */
package com.garnevan.starliuruoying;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import weibo.imagetext.util.ImageDownloader;

import weibo4andriod.Status;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;

public class TSinaActivity extends ActivityWithDialog {
    
	public static String TAG = "android example";
	ListView mListView;
	ProgressBar progressBar ;
	List<Status> mStatusList = new ArrayList<Status>();
	DownloadThread downThread;
	TextView tx_update ,tx_getdata;
	LinearLayout headerView ,linlayout;
	/**
	 * Message codes: Download carries the fetched List<Status> in obj, while NO_REFRESH only
	 * returns the header to its idle state.
	 */
	protected static final int Download = 1;
	public static final int NO_REFRESH = 0;
	/**
	 * Static so that TsinaAdapter can read it as the portrait for every row. It is written by the
	 * download thread before the Download message is posted, so it is set by the time the handler
	 * builds the adapter.
	 */
	public static Bitmap starIconBitmap ;
		
	/**
	 * Built as a field while the activity is constructed on the main thread, so it is bound to the
	 * main looper and all view changes below happen on the UI thread.
	 */
	final Handler handler = new Handler(){
		
    			   		
		public void handleMessage(Message msg) { 
		
			super.handleMessage(msg);
			switch (msg.what) {
				
			case Download:
				
				// The list comes with the message, since a later tap may already have replaced
				// downThread with a thread that has not finished.
				mStatusList = (List<Status>) msg.obj;
				Log.v(TAG, mStatusList.size()+"");
				setRefresh();
				// the header must only be added once, even when a refresh brings new statuses
				if (mListView.getHeaderViewsCount() == 0) {
					mListView.addHeaderView(headerView);
				}
				// A new adapter is created for each download instead of updating the old one.
				mListView.setAdapter(new TsinaAdapter(TSinaActivity.this,mStatusList));
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// position 0 is the header: reload the timeline
						if(position == 0 ){							
							tx_update.setVisibility(View.GONE);
							tx_getdata.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.VISIBLE);
							downThread = new DownloadThread();
							downThread.start();
							Log.e(TAG, "item onclick");
						
					    }					
				   }
					
				});
		
				break;
			case NO_REFRESH:
		        setRefresh();
				break;
			default:
				break;
			}
		}
    };
    
    /**
     * Puts the header back to idle: the update text is shown, and the loading text and spinner are
     * hidden. Both message codes end here, so the spinner stops on success, on "nothing new" and
     * on a WeiboException.
     */
    public void setRefresh(){
    	tx_update.setVisibility(View.VISIBLE);
		tx_getdata.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
    }
    
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsinalayout);
        
        mListView = (ListView)findViewById(R.id.listview);
        headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.listheader, null);
        tx_update = (TextView)headerView.findViewById(R.id.update);
        tx_getdata = (TextView)headerView.findViewById(R.id.getdata);
        progressBar = (ProgressBar)headerView.findViewById(R.id.progressbar);
        linlayout = (LinearLayout)findViewById(R.id.progress);
        // Initial load. mStatusList starts as an empty list, so the first non-empty result never
        // passes containsAll and always reaches the Download path.
        downThread = new DownloadThread();
        downThread.start();//first
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	
	class DownloadThread extends Thread{
		
		List<Status> friendsTimeline;		
		public List<Status> getFriendsTimeline() {
			return friendsTimeline;
		}
        public void setFriendsTimeline(List<Status> friendsTimeline){
        	this.friendsTimeline = friendsTimeline;
        }

		public void run(){				
			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			weibo.setToken("YOUR_ACCESS_TOKEN", "YOUR_ACCESS_TOKEN_SECRET");
			try {
				friendsTimeline = weibo.getUserTimeline(Starinfo.sinaid[MainActivity.i]);
				// mStatusList is read here on the background thread. An empty result passes
				// containsAll, because every member of an empty list is contained, so get(0) below
				// only runs when there is at least one status.
				if (mStatusList.containsAll(friendsTimeline)) {
					handler.sendEmptyMessage(NO_REFRESH);					
				} else {
					starIconBitmap = ImageDownloader.downloadImageFromUrl(TSinaActivity.this, friendsTimeline.get(0).getUser().getProfileImageURL());
				    Log.e("TAG", friendsTimeline.size()+"");
					handler.obtainMessage(Download, friendsTimeline).sendToTarget();	
				}
				
			} catch (WeiboException e) {			
				e.printStackTrace();
				// Errors are only printed, then the header is reset so the user can tap again.
				handler.sendEmptyMessage(NO_REFRESH);
			}
		}
	}

}
