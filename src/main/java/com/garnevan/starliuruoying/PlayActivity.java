/*
 * Plays the songs of one list from a string array resource. Tapping a row builds a query from
 * musicUrl, the row's title and a name, and passes it through XmlParse.parse on a worker thread.
 * The result is streamed with a MediaPlayer. Control passes through uHandler messages on the main
 * thread: 1 swaps the list for the player view, 2 replaces the player and prepares a new one off
 * the main thread, and 3 starts it. The static mp and the uriString field are shared by those
 * threads and every button handler. A second handler polls mp to move the seek bar and the time
 * label.
 */
package com.garnevan.starliuruoying;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

import weibo.imagetext.util.XmlParse;

public class PlayActivity extends ActivityWithDialog implements OnCompletionListener{
	
	   /**
	    * Base of every query; the track title, a $$ separator, a name and a closing $$$$ are
	    * appended to it as they are.
	    */
	   public static String musicUrl="http://box.zhangmen.baidu.com/x?op=12&count=1&mtype=11&title="; 	
	
      LinearLayout mContainer;
	   public static String TAG = "android example";  
	   /**
	    * Static, and true while the player view is shown; onKeyDown reads it to decide what Back
	    * does.
	    */
	   private static boolean isplaying=false;
		/**
		 * Static, so one player is shared across instances; it is null until setup builds one and
		 * again after releaseMedia.
		 */
		public static MediaPlayer mp = null;  
	    private Uri uri;   
	    private ImageButton playBtn = null;  
	    private ImageButton prevBtn = null;  
	    private ImageButton nextBtn = null;  
	    private int currentPosition;  
	    private TextView playtime = null;  
	    private TextView durationTime = null;  
	    private ImageView imageView = null;  
	    private SeekBar seekbar = null;  
	    ListView mlistView;  
	    LinearLayout linearLayout;  
	    ImageButton btn_back = null;  
	    TextView tx_PlayText = null;  
	    LinearLayout playstate =null;  
	    
	    // -1 until a song is chosen, so that the first song plays on its first tap.
	    int playOrder=-1;
	    /**
	     * Track titles of the current list; playOrder values are positions in this array.
	     */
	    String[] playlists;
	    /**
	     * Holds the query first, then the string returned by XmlParse.parse on a worker thread,
	     * which loadClip parses as the player's URI.
	     */
	    String uriString="";
	    
	    
	    public MediaPlayer getMp() {
			return mp;
		}

		/**
		 * Writes the static field, so it replaces the player seen by every instance.
		 */
		public void setMp(MediaPlayer mp) {
			this.mp = mp;
		}
		
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.play);
	        mContainer = (LinearLayout)findViewById(R.id.container);
	        // The resource id is picked from Starinfo.playLists by the static MainActivity.i, so
	        // the list depends on a value set outside this activity.
	        playlists= getResources().getStringArray(Starinfo.playLists[MainActivity.i]);
	        mlistView = (ListView) findViewById(R.id.playlist);  
	        linearLayout = (LinearLayout) findViewById(R.id.playview);  
	        // The screen starts on the list; message 1 later hides the list and shows this player
	        // view.
	        linearLayout.setVisibility(View.GONE);  
	        playstate = (LinearLayout) findViewById(R.id.playstate);  
	        tx_PlayText = (TextView) findViewById(R.id.play_text);  
	        imageView = (ImageView) findViewById(R.id.musictitleid);    
	        mlistView.setAdapter(new ArrayAdapter<String>(PlayActivity.this,  
	                   R.layout.simple_list_item_1, playlists));  
	           
	          mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);	  
	          mlistView.setOnItemClickListener(new OnItemClickListener() {  
	              
	            public void onItemClick(AdapterView<?> arg0, View arg1, int position,   
	                    long arg3) {     
	                // Tapping the track already loaded only reopens the player view without
	                // reloading. With playOrder 2, tapping row 2 sends message 1 alone, while
	                // tapping row 3 runs playMusic(3).
	                if(playOrder==position){  
	                     uHandler.sendEmptyMessage(1);  
	                }else {  
	                    playMusic(position);                
	                }  
	                
	            }    
	        });
	        findViewAndSetListen();
	        
	    }
	    /**
	     * The parse step runs on a worker. It posts message 1 at once and message 2 when parse
	     * returns, so the view switches before the new address is ready.
	     */
	    private void playMusic(final int position) {  
	        uriString = musicUrl
	                + playlists[position]
	                        + "$$" + Starinfo.name[MainActivity.i]+ "$$$$";
	        // Set before the thread starts, since message 2 reads playlists[playOrder] for the
	        // title.
	        playOrder=position;
	        new Thread(new Runnable(){
	        	public void run(){
	        		uHandler.sendEmptyMessage(1);
	        		uriString=XmlParse.parse(uriString);
	        		uHandler.sendEmptyMessage(2);
	        	}
	        }).start();
	    }  
	    
	    public void findViewAndSetListen(){
	        playtime = (TextView) findViewById(R.id.playtime);  
	        durationTime = (TextView) findViewById(R.id.duration);  
	        
	        playBtn = (ImageButton) findViewById(R.id.playBtn);  
	        // 播放/暂停按钮监听  
	        playBtn.setOnClickListener(new OnClickListener() {   
	            public void onClick(View v) { 
	            	// mp is null before any track has loaded and between release and setup.
	            	if(mp==null)
	            		return;
	            	// The icon shows the action the next tap will take: play after pausing, pause
	            	// while playing.
	            	if(mp.isPlaying())
	            	{pause();
	            	 playBtn.setBackgroundResource(R.drawable.play_selecor);
	            	}
	            	else{play();
	            	playBtn.setBackgroundResource(R.drawable.pause_selecor);
	            	}
	            }   
	        });   
	        prevBtn = (ImageButton) findViewById(R.id.prevBtn);
	        prevBtn.setOnClickListener(new OnClickListener() {   
	            public void onClick(View v) {   
	                    // At the first row nothing happens. Unlike playMusic, no message 1 is
	                    // sent, so the visible views stay as they are.
	                    if(playOrder!=0){
	                        // The index is moved before building the string, so playOrder
	                        // already names the new track when message 2 sets the title.
	                        uriString=musicUrl+playlists[--playOrder]+ "$$" + Starinfo.name[MainActivity.i]+ "$$$$";
		        		        new Thread(new Runnable(){
			        	        public void run(){
				                	uriString=XmlParse.parse(uriString);
				                	uHandler.sendEmptyMessage(2);
			        		     }
		        		      }).start();                  
	                        }
	                    }   
	        });   
	        nextBtn = (ImageButton) findViewById(R.id.nextBtn);   
	         
	        nextBtn.setOnClickListener(new OnClickListener() {   
	               public void onClick(View v) {   
	                    // At the last row nothing happens; for example, with playOrder 4 in a
	                    // five-item list. Otherwise playOrder moves forward before the query is
	                    // built.
	                    if(playOrder<playlists.length-1){
	                        uriString=musicUrl+playlists[++playOrder]+ "$$" + Starinfo.name[MainActivity.i]+ "$$$$";
		        		        new Thread(new Runnable(){
			        	        public void run(){
				                	uriString=XmlParse.parse(uriString);
				                	uHandler.sendEmptyMessage(2);
			        		      }
		        		     }).start();                  
	                        }
	                    }   
	          });   
	          seekbar = (SeekBar) findViewById(R.id.seekbar);   
	          seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {   
	      
	           // Dragging pauses playback in onStartTrackingTouch and resumes it here, so the
	           // player does not run while the user scrubs.
	           public void onStopTrackingTouch(SeekBar seekBar) {   
	              if(mp!=null)
	              mp.start();   
	          }   
	       
	          public void onStartTrackingTouch(SeekBar seekBar) {   
	              if(mp!=null)
	              mp.pause();   
	          }   
	       
	         // Progress is in milliseconds because onPrepared sets the maximum to the duration, so
	         // the value goes straight to seekTo. The fromUser check keeps the polling loop's
	         // setProgress calls from seeking.
	         public void onProgressChanged(SeekBar seekBar, int progress,   
	              boolean fromUser) {   
	             if (fromUser && mp!=null) {   
	                  mp.seekTo(progress);   
	             }   
	         }   
	       });   
	          btn_back =(ImageButton) findViewById(R.id.btn_back);  
	          btn_back.setOnClickListener(new OnClickListener() {  
	            public void onClick(View v) {  
	                // Only the views and the flag change; the player is not paused, so the track
	                // keeps playing behind the list.
	                mlistView.setVisibility(View.VISIBLE);  
	                linearLayout.setVisibility(View.GONE);  
	                imageView.setVisibility(View.VISIBLE);  
	                isplaying=false;
	            }  
	           });  
	    }
	    
	  // 1: 显示播放界面, 2: 重新加载歌曲, 3: 开始播放
	  final Handler uHandler = new Handler() {
	        public void handleMessage(Message msg) {                                          
	            // Every case runs on the main thread, which is why the workers post here instead
	            // of touching views.
	            switch (msg.what) {
	            case 1:                            
	            	Log.v(PlayActivity.TAG, uriString);  
	                 linearLayout.setVisibility(View.VISIBLE);  
	                 mlistView.setVisibility(View.GONE);  
	                 imageView.setVisibility(View.GONE);  
	                 isplaying=true;
	                  break;  
	                case 2 :        
	                     
	                     // The previous MediaPlayer is freed before setup makes the next one.
	                     releaseMedia();                   
	                    tx_PlayText.setText(playlists[playOrder]);  
	                    // playstate stays visible while setup prepares and is hidden by message 3.
	                    playstate.setVisibility(View.VISIBLE);  
	                      // prepare() blocks until the source is ready, so setup runs on a worker.
	                      // Message 3 follows only after it returns, whether or not it succeeded.
	                      new Thread(new Runnable() {   
	                        public void run() {  
	                        	setup();  
	                            uHandler.sendEmptyMessage(3);                         
	                          }   
	                     }).start(); 
	                  break;  
	                case 3 :   
	                    // Guards against mp having been cleared by releaseMedia in the meantime.
	                    if(mp!=null)  
	                         play();               
	                    playstate.setVisibility(View.GONE);  
	                    
	                  break;      
	            }  
	            super.handleMessage(msg);  
	          }  
	     };  
	    
	    private void releaseMedia(){     
	    	 if (mp != null) {  
	 	        // reset() then release() frees the player. Nulling the field makes the button and
	 	        // seek bar handlers ignore it until setup assigns a new one.
	 	        mp.reset();   
	 	        mp.release();   
	 	        mp = null;   
	 	       }  
	    	 Log.v(TAG, "mediaPlay has been released");  
	     }   
	    
	    private void loadClip(){                  
	    	// A new player is made for each load, and mp points to it at once, before its data
	    	// source is set.
	    	mp = new MediaPlayer();   
	        mp.setOnCompletionListener(this);     
	        uri = Uri.parse(uriString);   
	        try{                     				    
	            mp.setDataSource(PlayActivity.this, uri);    
	          }catch (Exception e) {    
	                e.printStackTrace();    
	          }    
	    }
	    private void setup(){     
	    	 loadClip();   
	         try{   
	              // The listener is set before the synchronous prepare(), so onPrepared fires
	              // for this player and the progress timer starts.
	              mp.setOnPreparedListener(new OnPreparedListener() { 
	            	  public void onPrepared(MediaPlayer mp) {  
	                   // Uses the callback's own player argument, which shadows the field mp.
	                   seekbar.setMax(mp.getDuration());   
	                   handler.sendEmptyMessage(1);   
	                   // Both labels go through toTime, so a 185000 ms track shows its duration as
	                   // 03:05: 185 seconds, 3 minutes and 5 seconds.
	                   playtime.setText(toTime(mp.getCurrentPosition()));   
	                   durationTime.setText(toTime(mp.getDuration()));    
	                 }   
	            });   
	              mp.prepare();  
	           }catch (Exception e) {   
	                   e.printStackTrace();   
	             }   
	          
	      }     
	     
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean bRet = false;
			// While the player view is shown, Back returns to the list and consumes the key.
			// Otherwise Back opens the exit question and still passes the key on.
			if(keyCode == KeyEvent.KEYCODE_BACK && isplaying)
			{
				mlistView.setVisibility(View.VISIBLE);  
                linearLayout.setVisibility(View.GONE);  
                imageView.setVisibility(View.VISIBLE);  
                isplaying=false;	    
                bRet = true;		
			}
			else 
			{
				if(keyCode == KeyEvent.KEYCODE_BACK)
					showDialog(DIALOG_YES_NO_MESSAGE);
				// Other keys, and Back while the list is shown, go to the superclass, whose result
				// is returned.
				bRet = super.onKeyDown(keyCode, event);
			}		
			return bRet;
		}

		   
	    /**
	     * Callers check mp for null first. Setting the pause icon here gives message 3 and the
	     * play button the same look.
	     */
	    private void play(){
	    	mp.start();  
	    	playBtn.setBackgroundResource(R.drawable.pause_selecor);
	     }     
	     
	     private void pause(){  
	    	 mp.pause();    
	    }   
	     
	    @SuppressWarnings("unused")
		private void stop(){     
	    	// After stop() a MediaPlayer must be prepared again before it can seek or start, which
	    	// is why prepare() precedes seekTo(0).
	    	mp.stop();    
	    	playBtn.setBackgroundResource(R.drawable.play_selecor);
	    	 try {   
	    	 mp.prepare();   
	    	 mp.seekTo(0);   
	    	 seekbar.setProgress(mp.getCurrentPosition());   
	    	 } catch (Exception e) {    
	    	 e.printStackTrace();   
	         }   
	       }
	          
	   /**
	    * Turns milliseconds into mm:ss. Hours are not shown, and minutes wrap at 60, so 3725000 ms
	    * displays as "02:05".
	    */
	   public String toTime(int time) {   
	      
	       int totalSeconds = time/1000;   
	       int minutes = (totalSeconds/60)%60;   
	       int seconds = totalSeconds%60;   
	       
	       return String.format("%02d:%02d", minutes, seconds);   
	   }  
	   /**
	    * Runs on the main thread. Message 2 releases the old player and builds a fresh one from the
	    * same uriString off the main thread, and message 3 starts it, so the track repeats.
	    */
	   public void onCompletion(MediaPlayer mp) {
		    
        uHandler.sendEmptyMessage(2);
			
	} 
	   
	   protected void onResume() {
			super.onResume();
			// Paired with MobclickAgent.onPause in onPause; each call is forwarded after the
			// superclass call.
			MobclickAgent.onResume(this);
		}

	protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

	// Stops the progress loop, which would otherwise go on after the activity is gone.
	protected void onDestroy() {
			super.onDestroy();
			handler.removeMessages(1);
		}

	/**
	 * Separate from uHandler; its only message, 1, drives the position loop started from
	 * onPrepared.
	 */
	private Handler handler = new Handler() {  
        @Override 
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);   
            switch (msg.what) {   
            case 1:  
                // When mp is null, the previous currentPosition is shown again.
                if(mp!=null)
                currentPosition = mp.getCurrentPosition();   
                seekbar.setProgress(currentPosition);   
                playtime.setText(toTime(currentPosition));   
                // Posts itself again every 700 ms, until onDestroy stops the loop.
                handler.sendEmptyMessageDelayed(1, 700);    
                break;   
            }   
        }  
    }; 


}
