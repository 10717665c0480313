/*
 * Base activity that gives its subclasses a shared options menu, an exit-confirmation dialog and
 * an about dialog. Both the menu and the Back key go through showDialog. The framework then calls
 * onCreateDialog once per id and reuses the dialog it returns. Choosing the confirm button calls
 * finish() on the current activity. Subclasses such as MoreActivity inherit all of this and can
 * also call showDialog(DIALOG_ABOUT_ID) themselves.
 */
package com.garnevan.starliuruoying;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevan.edit.Starinfo;
import com.mobclick.android.MobclickAgent;

public class ActivityWithDialog extends Activity {

	public static String TAG = "android example";
	/**
	 * Dialog ids that are passed to showDialog and matched in onCreateDialog. A new dialog needs
	 * its own distinct id and a matching case below.
	 */
	public static final int DIALOG_YES_NO_MESSAGE = 0;
	public static final int DIALOG_ABOUT_ID = 1;
	public String[] starName = { "", "" };

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id the switch does not handle.
		Dialog dialog = null;
		View viewtemp;
		switch (id) {
		case DIALOG_YES_NO_MESSAGE:
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否退出本程序")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// The cancel listener is empty, so the dialog simply closes and
								// the activity stays open.
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_ABOUT_ID:
			LayoutInflater factory = LayoutInflater
					.from(ActivityWithDialog.this);
			viewtemp = factory.inflate(R.layout.aboutdialog, null);
			TextView text = (TextView) viewtemp.findViewById(R.id.text);
			// The text is built only when the dialog is first created. It therefore uses the star
			// at MainActivity.i at that moment, and that index must be within Starinfo.name.
			text.setText("明星" + Starinfo.name[MainActivity.i] + "\n使用说明："
					+ "建议先开启个音乐再浏览其他信息，本应用集合微博，海量图片，热门音乐，热点新闻，微博只更新你关注的明星，流量"
					+ "小，专一性强。图片在查看原图后可以保存并且设为壁纸。有任何bug或者奇思妙想都可以点击menu来进行意见反馈，我们会不断更新，做出让你"
					+ "满意的产品。" + "\n，下载其他明星请在电子市场或者安智市场搜索，谢谢！");
			ImageView imageView = (ImageView) viewtemp.findViewById(R.id.image);
			imageView.setImageResource(R.drawable.icon);
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWithDialog.this);
			builder.setView(viewtemp);

			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 are the keys matched in onOptionsItemSelected. Items 1 and 2 share
		// order value 1.
		menu.add(Menu.NONE, 0, 0, "关于");
		menu.add(Menu.NONE, 1, 1, "退出");
		menu.add(Menu.NONE, 2, 1, "反馈建议");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			showDialog(DIALOG_ABOUT_ID);
			break;
		case 1:
			showDialog(DIALOG_YES_NO_MESSAGE);
			break;
		case 2:
			MobclickAgent.openFeedbackActivity(ActivityWithDialog.this);
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity is not closed directly and the user
		// has to confirm in the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(DIALOG_YES_NO_MESSAGE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
