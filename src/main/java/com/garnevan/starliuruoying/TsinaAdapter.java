/*
 * Adapts a list of Weibo statuses to list rows. Each row shows the author, the text with emoticon
 * images, the date, an optional retweet block and up to two thumbnails. Row views are recycled
 * through a ViewHolder stored as the view's tag. Every getView call therefore resets each part it
 * might have changed, including visibility, so reused rows do not show stale content. Thumbnails
 * come from ImageDownloader.loadImage. When its callback reports a non-null bitmap,
 * notifyDataSetChanged makes the list call getView again.
 */
package com.garnevan.starliuruoying;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import weibo.imagetext.util.ImageDownloader;
import weibo.imagetext.util.ParseText;

import weibo4andriod.Status;

public class TsinaAdapter extends BaseAdapter {
	
	Context mContext;

	List<Status> mStatusList;

	public TsinaAdapter(Context context, List<Status> statusList) {

		this.mStatusList = statusList;
		this.mContext = context;
	}
	
	/**
	 * Caches the findViewById lookups for one row so that recycled rows skip them.
	 */
	static class ViewHolder {
		TextView tvItemName;
		TextView tvItemContent;
		TextView tweet_redirect;
		TextView tweet_comment;
		TextView tvItemDate;
		TextView tvItemSubContent;
		ImageView ivItemPortrait;
		ImageView tweet_upload_pic1;
		ImageView tweet_upload_pic2;
		LinearLayout subLayout;
	}
	
	public int getCount() {
		return mStatusList.size();
	}

	public Object getItem(int position) {
		return mStatusList.get(position);
	}

	/**
	 * Ids are just positions, so they change whenever the list is replaced.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem, null);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.tvItemContent = (TextView) convertView.findViewById(R.id.tvItemContent);
			holder.tweet_redirect = (TextView) convertView.findViewById(R.id.tweet_redirect);
			holder.tweet_comment = (TextView) convertView.findViewById(R.id.tweet_comment);
			holder.tvItemDate = (TextView) convertView.findViewById(R.id.tvItemDate);
			holder.tvItemSubContent = (TextView) convertView.findViewById(R.id.tvItemSubContent);
			holder.subLayout = (LinearLayout) convertView.findViewById(R.id.subLayout);
			holder.ivItemPortrait = (ImageView) convertView.findViewById(R.id.ivItemPortrait);
			holder.tweet_upload_pic1 = (ImageView) convertView.findViewById(R.id.tweet_upload_pic1);
			holder.tweet_upload_pic2 = (ImageView) convertView.findViewById(R.id.tweet_upload_pic2);
			// Set only when a row is first inflated, from the shared static bitmap. A recycled row
			// keeps whatever portrait it was given at creation and does not re-read
			// starIconBitmap.
			holder.ivItemPortrait.setImageBitmap(TSinaActivity.starIconBitmap);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			Status s = mStatusList.get(position);
			holder.tvItemName.setText(s.getUser().getScreenName());
			holder.tvItemContent.setText(ParseText.addSmileySpans(mContext, s.getText()));	
			// Formats with the device's default locale.
			holder.tvItemDate.setText(s.getCreatedAt().toLocaleString());
			if (s.isRetweet()) {
				// Shown as "@name：text" using a full-width colon, for example "@abc：hello".
				holder.tvItemSubContent.setText("@"
						+ s.getRetweet().getUser().getScreenName() + "："							
						+ s.getRetweet().getText());
				holder.subLayout.setVisibility(View.VISIBLE);
				// "".equals(null) is false, so a null URL passes the first test and is caught by
				// the second. Both an empty and a null URL hide the image.
				if(!"".equals(s.getRetweet().getThumbnail_pic()) &&  s.getRetweet().getThumbnail_pic() != null){
					holder.tweet_upload_pic2.setVisibility(View.VISIBLE);
					Bitmap picBitmap = ImageDownloader.loadImage(
							mContext, s.getRetweet().getThumbnail_pic(),
							new ImageDownloader.ImageDownloaderCallback() {
								public void imageLoaded(Bitmap imageBitmap) {
									if(imageBitmap != null){
										// Any successful load redraws the whole list rather than
										// just this row.
										notifyDataSetChanged();
									}
								}
					});
					
					// If null, the view stays empty until the redraw, so a recycled row does not keep
					// another status's image.
					holder.tweet_upload_pic2.setImageBitmap(picBitmap);
					Log.e("pic2", s.getRetweet().getThumbnail_pic());
				}else{
					holder.tweet_upload_pic2.setVisibility(View.GONE);
				}
			} else {
				// recycled rows may still show a previous retweet
				holder.subLayout.setVisibility(View.GONE);
			}
			// Same rule for the status's own thumbnail: an empty or null URL hides pic1, and
			// anything else shows it and starts a load.
			if(!"".equals(s.getThumbnail_pic()) &&  s.getThumbnail_pic() != null){
				holder.tweet_upload_pic1.setVisibility(View.VISIBLE);
				Bitmap picBitmap = ImageDownloader.loadImage(
						mContext, s.getThumbnail_pic(),
						new ImageDownloader.ImageDownloaderCallback() {
							public void imageLoaded(Bitmap imageBitmap) {
								if(imageBitmap != null){
									notifyDataSetChanged();
								}
							}
				});
				
				holder.tweet_upload_pic1.setImageBitmap(picBitmap);
				Log.e("pic1", s.getThumbnail_pic());
			}else{
				holder.tweet_upload_pic1.setVisibility(View.GONE);
			}
		return convertView;
	}

}
