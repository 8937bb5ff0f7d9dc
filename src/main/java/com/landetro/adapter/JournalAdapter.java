/*
 * Binds a list of Journal records to list rows and reuses each row's inflated views through a
 * ListItemView holder stored as the view's tag. getView fills each row with its text, the
 * clickable praise names, the decoded comment lines, a review badge or delete icon, and an image
 * grid. Tapping a row opens Note_Check, tapping a thumbnail opens ImagePagerActivity, and tapping
 * a name opens FriendInfo. A confirmed delete runs delNote on a worker thread, which stores the
 * reply in the shared json field and posts message 1 to handler to report the result on the thread
 * that built the adapter. The "udw" preference read at construction decides whether a row's review
 * status belongs to the current user.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.FriendInfo;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.MyNoteList;
import com.landetro.ZXWNew.Note_Check;
import com.landetro.ZXWNew.R;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.util.List;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak",
		"ShowToast" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class JournalAdapter extends BaseAdapter {
	// Created once from the context and used only when no recycled row is available.
	private LayoutInflater listContainer;
	// Held by reference: the click listeners look up their position in whatever list is current
	// when the click happens, not when the row was bound.
	private List<Journal> listItems;
	private Context context;
	public DisplayImageOptions options;
	// Compared with each record's GCMC to choose between the review badge and the delete icon; it
	// is empty when the preference is missing.
	private String udw;
	// Written on the delete worker thread and read afterwards in handler; it holds the reply of
	// the most recent delete only.
	private String json;

	public JournalAdapter(Context context, List<Journal> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		SharedPreferences pref = context.getSharedPreferences(context
				.getResources().getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE);
		udw = pref.getString("udw", "");
	}

	@Override
	public int getCount() {

		return listItems.size();
	}

	@Override
	public Object getItem(int position) {

		// Always returns null, so callers must read records through listItems or getItemId.
		return null;
	}

	// Only swaps the list; the caller must still call notifyDataSetChanged for the rows to redraw.
	public void setmes(List<Journal> listItems) {
		this.listItems = listItems;
	}

	@Override
	public long getItemId(int position) {
		// The same ID is sent to the server by delNote.
		return listItems.get(position).getID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Views are inflated and looked up only for new rows. Recycled rows keep the visibility
		// left by their last record, so every branch below sets visibility explicitly.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.listitem5, null);
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.imageItem);
			listItemView.text01 = (TextView) convertView
					.findViewById(R.id.text01);
			listItemView.text02 = (TextView) convertView
					.findViewById(R.id.text02);
			listItemView.text03 = (TextView) convertView
					.findViewById(R.id.text03);
			listItemView.text04 = (TextView) convertView
					.findViewById(R.id.text04);
			listItemView.text05 = (TextView) convertView
					.findViewById(R.id.text05);
			listItemView.text07 = (TextView) convertView
					.findViewById(R.id.text07);
			listItemView.dianzanpic = (ImageView) convertView
					.findViewById(R.id.dianzanpic);
			listItemView.imagedel = (ImageView) convertView
					.findViewById(R.id.imagedel);
			listItemView.newtext = (TextView) convertView
					.findViewById(R.id.newtext);
			listItemView.newtext2 = (TextView) convertView
					.findViewById(R.id.newtext2);
			listItemView.detail = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The image URL is the base string from the WHRTX resource followed by the record's own
		// WHRTX value.
		ImageLoader.getInstance().displayImage(
				context.getResources().getString(R.string.WHRTX)
						+ listItems.get(position).getWHRTX(),
				listItemView.image);
		listItemView.text01.setText(listItems.get(position).getWHSJ());
		// Always a fixed string, whatever the record holds.
		listItemView.text02.setText("晴");

		listItemView.text03.setText(listItems.get(position).getNR());
		listItemView.newtext.setText(listItems.get(position).getGCMC1());
		// Phone is treated as absent when null, empty, or the literal text "null".
		if (listItems.get(position).getPhone() != null
				&& !listItems.get(position).getPhone().equals("")
				&& !listItems.get(position).getPhone().equals("null")) {
			listItemView.newtext2.setVisibility(View.VISIBLE);
			listItemView.newtext2.setText("来自"
					+ listItems.get(position).getPhone());
		} else {
			listItemView.newtext2.setVisibility(View.GONE);
		}
		// The check is on PraisesName, but the names shown come from the PraisesID list.
		if (listItems.get(position).getPraisesName() != null
				&& !listItems.get(position).getPraisesName().equals("")) {
			listItemView.text04.setVisibility(View.VISIBLE);
			listItemView.dianzanpic.setVisibility(View.VISIBLE);
			addDzAction(listItems.get(position).getPraisesID(),
					listItemView.text04);
		} else {
			listItemView.text04.setVisibility(View.GONE);
			listItemView.dianzanpic.setVisibility(View.GONE);
		}

		if (listItems.get(position).getComment() != null
				&& !listItems.get(position).getComment().equals("")) {
			String str = "";
			// Records are separated by "&@&@" and fields by "&@&". For example,
			// "&@&A&@&hi&@&t1&@&@&@&B&@&yo&@&t2" gives two pieces, each splitting into ["", "A",
			// "hi", "t1"]-style arrays, and becomes "A:  hi  t1" and "B:  yo  t2" on separate
			// lines.
			String[] strs = listItems.get(position).getComment().split("&@&@");
			String rec = "";
			for (int i = 0; i < strs.length; i++) {
				// A field starting with "@" also yields "&@&@", so short pieces are joined back.
				rec += strs[i];
				// The -1 limit keeps empty fields, so a record always has the leading empty field
				// 0. For "&@&A&@&@x&@&t1" the first piece "&@&A" has only 2 fields, so it is
				// rejoined with "x&@&t1" into 4 fields with "@x" as the text.
				String[] stra = rec.split("&@&", -1);
				if (stra.length < 4 && i < strs.length - 1) {
					rec += "&@&@";
					continue;
				}
				rec = "";
				str += stra[1] + ":  " + stra[2] + "  " + stra[3] + "\n";
			}
			if (strs.length > 0) {
				// Drops the trailing "\n" added after the last record.
				str = str.substring(0, str.length() - 1);
			}
			listItemView.text05.setVisibility(View.VISIBLE);
			listItemView.text05.setText(str);
		} else {
			listItemView.text05.setVisibility(View.GONE);
		}
		// A badge is shown only when LSPF is "1" or "2" and GCMC equals udw. Otherwise a small
		// delete icon is shown while DWPF is neither "1" nor "2", and in the remaining case only
		// the DWYJ text is shown.
		if (listItems.get(position).getLSPF() != null
				&& listItems.get(position).getLSPF().equals("1")
				&& listItems.get(position).getGCMC().equals(udw)) {
			listItemView.imagedel.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listItemView.imagedel
					.getLayoutParams(); // 取控件imagedel当前的布局参数
			// LayoutParams sizes are raw pixels, so the badge is 120 by 120 pixels on every screen
			// density.
			linearParams.height = 120;
			linearParams.width = 120;
			listItemView.imagedel.setLayoutParams(linearParams);
			listItemView.imagedel.setBackground(context.getResources()
					.getDrawable(R.drawable.lspf1));
			if (listItems.get(position).getLSYJ() != null
					&& !listItems.get(position).getLSYJ().equals("")) {
				listItemView.text07.setVisibility(View.VISIBLE);
				// DWYJ is added on a second line only when DWPF is "1" or "2".
				if (listItems.get(position).getDWPF() != null
						&& (listItems.get(position).getDWPF().equals("1") || listItems
								.get(position).getDWPF().equals("2")))
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ()
							+ "\n" + listItems.get(position).getDWYJ());
				else {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ());
				}
			} else {
				listItemView.text07.setVisibility(View.GONE);
			}
		} else if (listItems.get(position).getLSPF() != null
				&& listItems.get(position).getLSPF().equals("2")
				&& listItems.get(position).getGCMC().equals(udw)) {
			listItemView.imagedel.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listItemView.imagedel
					.getLayoutParams(); // 取控件imagedel当前的布局参数
			linearParams.height = 120;
			linearParams.width = 120;
			listItemView.imagedel.setLayoutParams(linearParams);
			listItemView.imagedel.setBackground(context.getResources()
					.getDrawable(R.drawable.lspf2));
			if (listItems.get(position).getLSYJ() != null
					&& !listItems.get(position).getLSYJ().equals("")) {
				listItemView.text07.setVisibility(View.VISIBLE);
				if (listItems.get(position).getDWPF() != null
						&& (listItems.get(position).getDWPF().equals("1") || listItems
								.get(position).getDWPF().equals("2")))
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ()
							+ "\n" + listItems.get(position).getDWYJ());
				else {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ());
				}
			} else {
				listItemView.text07.setVisibility(View.GONE);
			}
		} else if (listItems.get(position).getDWPF() == null
				|| (!listItems.get(position).getDWPF().equals("1") && !listItems
						.get(position).getDWPF().equals("2"))) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) listItemView.imagedel
					.getLayoutParams(); // 取控件imagedel当前的布局参数
			// This is the 50-pixel delete icon, so recycled rows that last showed a 120-pixel
			// badge are shrunk back.
			linearParams.height = 50;
			linearParams.width = 50;
			listItemView.imagedel.setLayoutParams(linearParams);
			listItemView.imagedel.setBackground(context.getResources()
					.getDrawable(R.drawable.delete));
			listItemView.text07.setVisibility(View.GONE);
			listItemView.imagedel.setVisibility(View.VISIBLE);
		} else {
			// DWPF is "1" or "2" without a badge for this user, so the icon is hidden and the DWYJ
			// text is shown on its own.
			listItemView.imagedel.setVisibility(View.GONE);
			listItemView.text07.setVisibility(View.VISIBLE);
			listItemView.text07.setText(listItems.get(position).getDWYJ());
		}

		// The same imagedel view serves as both badge and delete button. The listener repeats the
		// badge test so that tapping a badge does nothing.
		listItemView.imagedel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 已批复的日志不可删除
				if ((listItems.get(position).getLSPF() != null
						&& listItems.get(position).getLSPF().equals("1") && listItems
						.get(position).getGCMC().equals(udw))
						|| (listItems.get(position).getLSPF() != null
								&& listItems.get(position).getLSPF()
										.equals("2") && listItems.get(position)
								.getGCMC().equals(udw))) {

				} else {
					new AlertDialog.Builder(context)
							.setMessage("确定要删除此条日志吗？")
							.setTitle("注意")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// delNote runs off the main thread, and its outcome
											// comes back only through handler.
											new Thread() {
												public void run() {
													delNote(position);

												}
											}.start();

										}

									}).show();
				}
			}

		});
		// A new MyGridAdapter is built on every bind, and the grid is hidden when there are no
		// URLs.
		if (listItems.get(position).getUrls() != null
				&& listItems.get(position).getUrls().length > 0) {
			listItemView.detail.setVisibility(View.VISIBLE);
			MyGridAdapter adapter = new MyGridAdapter(listItems.get(position)
					.getUrls(), context);
			listItemView.detail.setAdapter(adapter);
			listItemView.detail.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position2, long id) {
					// position2 is the tapped thumbnail's index and position is the row's index.
					imageBrower(position2, listItems.get(position).getUrls());
				}
			});
		} else {
			listItemView.detail.setVisibility(View.GONE);
		}
		// The whole Journal is passed serialized, along with state "E".
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Journal jns = listItems.get(position);
				Intent intent = new Intent();
				intent.setClass(context, Note_Check.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Journal", jns);
				bundle.putString("state", "E");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

		});
		return convertView;
	}

	// Builds a comma-separated line of nicknames, with a clickable span over each name but not its
	// comma. For example, "Li" and "Wang" become "Li," with a span over [0,2) followed by "Wang"
	// with a span over [0,4). The text is cleared first because rows are recycled, and an empty
	// list leaves it blank.
	public void addDzAction(List<PraisesID> praisesIDs, TextView t4) {
		t4.setText("");
		for (int i = 0; i < praisesIDs.size(); i++) {
			final String id = praisesIDs.get(i).getSXRZZ_WHRID();
			SpannableString spannableString = null;
			if (i == praisesIDs.size() - 1) {
				spannableString = new SpannableString(
						(praisesIDs.get(i).getSXRZZ_NC()));
			} else {
				spannableString = new SpannableString(
						(praisesIDs.get(i).getSXRZZ_NC() + ","));

			}
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(context, FriendInfo.class);
					Bundle bundle = new Bundle();
					bundle.putString("state", "C");
					// The ID is captured per name, so each span opens FriendInfo with state "C"
					// for its own person.
					bundle.putString("WHRID", id);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Draws the names in a fixed colour without the default link underline.
					ds.setUnderlineText(false);
					ds.setColor(Color.parseColor("#225599"));
				}
			};
			spannableString.setSpan(clickableSpan, 0,
					praisesIDs.get(i).getSXRZZ_NC().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			t4.append(spannableString);
			// A LinkMovementMethod is needed for a ClickableSpan to receive taps.
			t4.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void delNote(int position) {
		// Sends the journal ID as the fifth argument with the "worklogdelete" operation, and keeps
		// the reply for handler.
		json = WebServiceUtil.everycanforStr("id", "", "", "", listItems.get(position).getID() + "", "",
				"", 0, "worklogdelete");
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	// Holds a row's child views so that recycled rows skip findViewById.
	public final class ListItemView { // 自定义控件集合
		public ImageView image;
		public TextView text01;
		public TextView text02;
		public TextView text03;
		public TextView text04;
		public TextView text05;
		public TextView text07;
		public ImageView imagedel;
		public ImageView dianzanpic;
		public TextView newtext;
		public TextView newtext2;
		public NoScrollGridView detail;

	}

	// Opens the pager on the tapped image, passing the full URL array and the starting index.
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Only the reply "1" counts as success. On success the note list showing this
				// adapter is refreshed.
				if (json != null && context != null && json.equals("1")) {
					Toast.makeText(context, "删除成功！",
							Toast.LENGTH_LONG).show();
					// The list is refreshed only when the hosting context implements
					// OnPullDownListener; otherwise it stays as it is until it is reloaded
					// elsewhere.
					if(context instanceof PullDownView.OnPullDownListener)
						((PullDownView.OnPullDownListener) context).onRefresh();
				}else {
					Toast.makeText(context, "删除失败！",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};
}
