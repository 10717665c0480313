/*
 * Shows a grid of six icons for looking up the current star elsewhere. A tap either opens a viewer
 * on a per-star page or a search address built from Starinfo, or shows the inherited about dialog.
 * GridAdapter serves the icons from drawables, and onItemClick maps the same positions to actions.
 * The order of drawables and of tiebawikiviedo must therefore stay aligned.
 */
package com.garnevan.starliuruoying;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

public class MoreActivity extends ActivityWithDialog {
	GridView mGrid;
	/**
	 * Search prefixes for grid positions 1 to 4. The star's name is appended to the prefix exactly
	 * as stored.
	 */
	String tiebawikiviedo[] = { "http://wapp.baidu.com/f?kw=",
			"http://www.douban.com/search?search_text=",
			"http://zh.wikipedia.org/wiki/", "http://www.soku.com/search_video/q_",
			 };
	/**
	 * The icon order defines the grid positions: 0 opens the encyclopedia page, 1 to 4 use
	 * tiebawikiviedo[position - 1], and 5 opens the about dialog.
	 */
	int drawables[] = { R.drawable.baike, R.drawable.tieba,
			R.drawable.douban, R.drawable.wiki, R.drawable.viedo,R.drawable.gridabout
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		mGrid = (GridView) findViewById(R.id.myGrid);
		mGrid.setAdapter(new GridAdapter());
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String url;
				if (position == 0) {
					url = Starinfo.baikeStrings[MainActivity.i];
					sentIntent(url);
				} else if (position == 5) {
					showDialog(DIALOG_ABOUT_ID);
				} else {
					// Example: position 3 gives index 2, the third prefix, followed by
					// Starinfo.name[MainActivity.i].
					url = tiebawikiviedo[position - 1]+Starinfo.name[MainActivity.i];
					sentIntent(url);
				}

			}
		});

	}

	private void sentIntent(String uristr) {
		Uri uri = Uri.parse(uristr);
		// ACTION_VIEW leaves the choice of handler to the system, based on the address's scheme.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	public class GridAdapter extends BaseAdapter {
		@Override
		public View getView(int i, View view, ViewGroup vg) {
			ImageView image;
			// A recycled view is reused as an ImageView. New views get a fixed size of 100 by 100.
			if (view == null) {
				image = new ImageView(MoreActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			} else {
				image = (ImageView) view;
			}
			Drawable drawable = getResources().getDrawable(drawables[i]);
			image.setImageDrawable(drawable);
			return image;
		}

		@Override
		public final int getCount() {
			return drawables.length;
		}

		@Override
		public final Object getItem(int position) {
			// Loads a new Drawable from resources on each call rather than returning the one shown
			// in the grid.
			return getResources().getDrawable(drawables[position]);
		}

		@Override
		public final long getItemId(int i) {
			return i;
		}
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
}
