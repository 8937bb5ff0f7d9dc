/*
 * Binds a list of Journal entries to list rows and lets the user share, praise and comment on each
 * entry through a web service. getView fills a cached row holder with the author, text, grading
 * notes, praiser names, parsed comments and an image grid, then attaches click listeners. Each
 * button starts a worker thread that calls the service, stores the raw reply and the affected
 * journal and views in shared fields, and posts a message to the handler. The handler then updates
 * the Journal and the row on its own thread. The iswebbing flag blocks new button requests until
 * the handler has processed the reply.
 */
package com.landetro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.ZXWNew.FriendInfo;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.ZXWNew.Note_Check;
import com.landetro.ZXWNew.R;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint({ "ShowToast", "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FindJournalAdapter2 extends BaseAdapter {
	private LayoutInflater listContainer;// 视图容器
	private List<Journal> listItems;
	private Context context;
	public DisplayImageOptions options;
	// The four user values are read once in the constructor; each is an empty string when its key
	// is absent.
	private String userid;
	private String NC;
	private String USERTYPE;
	private String udw;
	// Raw reply of the latest web-service call, written by the worker thread before it posts a
	// message and read by the handler.
	private String json;
	// Text of the last submitted comment, kept so the handler can append it to the journal's
	// comment string.
	private String NR;
	// Set when a button starts a request and cleared by the handler after the reply, so taps on
	// any row are ignored while one request is pending.
	private Boolean iswebbing = false;
	// Guards the comment worker so a second submission is not sent before the handler has reported
	// the first one.
	private Boolean iswebbing2 = false;

	// Button, journal and views of the row that issued the last request; the worker sets them
	// before the call so the handler updates that row, and each new request overwrites them.
	private Button bbt1;
	private Journal journalall;
	public TextView text05all;
	public TextView text06all;
	public ImageView dianzanpicall;
	
	// View holder stored as the row's tag, so recycled rows skip the findViewById lookups.
	public final class ListItemView { // 自定义控件集合
		public TextView text01;
		public TextView text02;
		public TextView text03;
		public TextView text04;
		public TextView text05;
		public ImageView image;
		public TextView text06;
		public TextView text07;
		public ImageView dianzanpic;
		public ImageView lspf;
		public Button bt1;
		public Button bt2;
		public Button bt3;
		public TextView newtext;
		public TextView newtext2;
		public NoScrollGridView detail;
	}

	// The preference values are copied here once, so later changes to the preferences are not seen
	// by this adapter.
	public FindJournalAdapter2(Context context, List<Journal> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		userid = context.getSharedPreferences(
				context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("userid", "");
		NC = context.getSharedPreferences(
				context.getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("NC", "");
		USERTYPE = context.getSharedPreferences(context.getResources()
				.getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE).getString("USERTYPE", "");
		udw = context.getSharedPreferences(
				context.getResources().getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE).getString("udw", "");
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; row data is read from listItems by position instead.
		return null;
	}

	// Swaps the backing list without calling notifyDataSetChanged, so the caller must do that for
	// the view to refresh.
	public void setmes(List<Journal> listItems) {
		this.listItems = listItems;
	}

	@Override
	public long getItemId(int arg0) {
		// The journal's own ID serves as the row id.
		return listItems.get(arg0).ID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// 自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.listitem3, null);
			// 获取控件对象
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
			listItemView.text06 = (TextView) convertView
					.findViewById(R.id.text06);
			listItemView.text07 = (TextView) convertView
					.findViewById(R.id.text07);
			listItemView.dianzanpic = (ImageView) convertView
					.findViewById(R.id.dianzanpic);
			listItemView.lspf = (ImageView) convertView.findViewById(R.id.lspf);
			listItemView.bt1 = (Button) convertView.findViewById(R.id.bt1);
			listItemView.bt2 = (Button) convertView.findViewById(R.id.bt2);
			listItemView.bt3 = (Button) convertView.findViewById(R.id.bt3);
			listItemView.newtext = (TextView)convertView.findViewById(R.id.newtext);
			listItemView.newtext2 = (TextView)convertView.findViewById(R.id.newtext2);
			listItemView.detail = (NoScrollGridView) convertView.findViewById(R.id.gridView);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// Recycled row: reuse the holder saved in its tag.
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		listItemView.image.setImageResource(R.drawable.txempty);
		// Loads the avatar only when a file name is present, and the literal string "null" counts
		// as absent; the URL is the WHRTX resource prefix plus that name.
		if (listItems.get(position).getWHRTX() != null
				&& !listItems.get(position).getWHRTX().equals("")
				&& !listItems.get(position).getWHRTX().equals("null")) {
			ImageLoader.getInstance().displayImage(
					context.getResources().getString(R.string.WHRTX)
							+ listItems.get(position).getWHRTX(),
					listItemView.image);
		}
		listItemView.text01.setText(listItems.get(position).getWHRXM());
		listItemView.text02.setText(listItems.get(position).getWHSJ());
		listItemView.text03.setText(listItems.get(position).getNR());
		listItemView.text04.setText(listItems.get(position).getGCMC());
		listItemView.newtext.setText(listItems.get(position).getGCMC1());
		if (listItems.get(position).getPhone() != null
				&& !listItems.get(position).getPhone().equals("")
				&& !listItems.get(position).getPhone().equals("null")) {
			listItemView.newtext2.setVisibility(View.VISIBLE);
			listItemView.newtext2.setText("来自"+listItems.get(position).getPhone());
		}else{
			listItemView.newtext2.setVisibility(View.GONE);
		}
		// LSPF picks the badge: "1" and "2" each show their own drawable, and text07 shows the
		// LSYJ note, with DWYJ on a second line when DWPF is also "1" or "2". For example, LSPF
		// "2" with DWPF "1" shows the lspf2 badge and "LSYJ\nDWYJ", while a null LSPF with DWPF
		// "2" shows only DWYJ and no badge. Every branch sets visibility because rows are
		// recycled.
		if (listItems.get(position).getLSPF() != null
				&& listItems.get(position).getLSPF().equals("1")) {
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(
					R.drawable.lspf1));
			if (listItems.get(position).getLSYJ() != null
					&& !listItems.get(position).getLSYJ().equals("")) {
				listItemView.text07.setVisibility(View.VISIBLE);
				if (listItems.get(position).getDWPF() != null
						&& (listItems.get(position).getDWPF().equals("1") || listItems
								.get(position).getDWPF().equals("2"))) {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ()
							+ "\n"
							+ listItems.get(position).getDWYJ());
				} else {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ());
				}
			} else {
				listItemView.text07.setVisibility(View.GONE);
			}
		} else if (listItems.get(position).getLSPF() != null
				&& listItems.get(position).getLSPF().equals("2")) {
			listItemView.lspf.setVisibility(View.VISIBLE);
			listItemView.lspf.setBackground(context.getResources().getDrawable(
					R.drawable.lspf2));
			if (listItems.get(position).getLSYJ() != null
					&& !listItems.get(position).getLSYJ().equals("")) {
				listItemView.text07.setVisibility(View.VISIBLE);
				if (listItems.get(position).getDWPF() != null
						&& (listItems.get(position).getDWPF().equals("1") || listItems
								.get(position).getDWPF().equals("2"))) {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ()
							+ "\n"
							+ listItems.get(position).getDWYJ());
				} else {
					listItemView.text07.setText(listItems.get(position)
							.getLSYJ());
				}
			} else {
				listItemView.text07.setVisibility(View.GONE);
			}
		} else if (listItems.get(position).getDWPF() != null
				&& (listItems.get(position).getDWPF().equals("1") || listItems
						.get(position).getDWPF().equals("2"))) {
			listItemView.text07.setVisibility(View.VISIBLE);
			listItemView.lspf.setVisibility(View.GONE);
			listItemView.text07.setText(listItems.get(position).getDWYJ());
		} else {
			listItemView.text07.setVisibility(View.GONE);
			listItemView.lspf.setVisibility(View.GONE);
		}
		// Hides the praise button when the author name contains the user id; this is a substring
		// test, not an equality check.
		if (listItems.get(position).getWHRXM().contains(userid)) {
			listItemView.bt2.setVisibility(View.GONE);
		} else {
			listItemView.bt2.setVisibility(View.VISIBLE);
		}
		if (listItems.get(position).getIsshoucang() != null
				&& listItems.get(position).getIsshoucang().equals("1")) {
			listItemView.bt1.setBackgroundResource(R.drawable.share_p);
		} else {
			listItemView.bt1.setBackgroundResource(R.drawable.share);
		}
		// Matches each comma-separated name exactly, so with NC "Ann" the list "Anna,Bob" does not
		// mark the button as praised; an empty NC never matches.
		if (listItems.get(position).getPraisesName() != null
				&& !NC.equals("") && Arrays.asList(listItems.get(position).getPraisesName().split(",")).contains(NC)) {
			listItemView.bt2.setBackgroundResource(R.drawable.zan11_p);
		} else {
			listItemView.bt2.setBackgroundResource(R.drawable.zan11);
		}
		if (listItems.get(position).getPraisesName() != null
				&& !listItems.get(position).getPraisesName().equals("")) {
			listItemView.text05.setVisibility(View.VISIBLE);
			listItemView.dianzanpic.setVisibility(View.VISIBLE);
			addDzAction(listItems.get(position).getPraisesID(), listItemView.text05);
		} else {
			listItemView.text05.setVisibility(View.GONE);
			listItemView.dianzanpic.setVisibility(View.GONE);
		}
		// Stored comments are records joined by "&@&@", each holding four "&@&" fields; fields two
		// to four are shown as "name:  text  extra", one record per line.
		if (listItems.get(position).getComment() != null
				&& !listItems.get(position).getComment().equals("")) {
			String show = "";
			String[] value = listItems.get(position).getComment().split("&@&@");
			String rec = "";
			for (int i = 0; i < value.length; i++) {
				// A field starting with "@" also yields "&@&@", so short pieces are joined back.
				rec += value[i];
				// Example: for "u1&@&Bob&@&@hi&@&r" the outer split gives "u1&@&Bob" and "hi&@&r".
				// The first piece has only two fields, so the delimiter is restored and the next
				// piece appended, giving u1, Bob, @hi, r and the line "Bob:  @hi  r". The -1 limit
				// keeps empty trailing fields so the count stays four.
				String[] value2 = rec.split("&@&", -1);
				if (value2.length < 4 && i < value.length - 1) {
					rec += "&@&@";
					continue;
				}
				rec = "";
				show += value2[1] + ":" + "  " + value2[2] + "  " + value2[3] + "\n";
			}
			if (value.length > 0) {
				// Drops the newline after the last record.
				show = show.substring(0, show.length() - 1);
			}
			listItemView.text06.setVisibility(View.VISIBLE);
			listItemView.text06.setText(show);
		} else {
			listItemView.text06.setVisibility(View.GONE);
		}
		// 设置监听
		listItemView.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the avatar opens FriendInfo with state "C" and the author's WHRID.
				Intent intent = new Intent();
				intent.setClass(context, FriendInfo.class);
				Bundle bundle = new Bundle();
				bundle.putString("state", "C");
				bundle.putString("WHRID", listItems.get(position).getWHRID());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// Calls run() directly rather than start(), so the button listeners are attached on the
		// current thread before getView returns.
		new SCThread(listItemView, listItems.get(position)).run(); // 按钮们的监听
		if (listItems.get(position).getUrls() != null
				&& listItems.get(position).getUrls().length > 0) {
			listItemView.detail.setVisibility(View.VISIBLE);
			listItemView.detail.setAdapter(new MyGridAdapter(listItems.get(position).getUrls(), context));
			listItemView.detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// position is the row captured by this listener; arg2 is the index of the
					// tapped image among that row's URLs.
					imageBrower(arg2, listItems.get(position).getUrls());
				}
			});
		} else {
			listItemView.detail.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the journal from the current list at click time and passes it serialized
				// in the extras.
				Journal journal = listItems.get(position);
				Intent intent = new Intent();
				intent.setClass(context, Note_Check.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Journal", journal);
				// 如果用户是导师或单位可以审批日志
				if (USERTYPE != null
						&& (USERTYPE.equals("导师") || USERTYPE.equals("单位"))) {
					bundle.putString("state", "SP");
				} else {
					bundle.putString("state", "C");
				}
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	// Rebuilds the praiser line from scratch. Each nickname becomes a clickable span that opens
	// that user's profile, followed by a comma except after the last one; with Ann and Bob the
	// text is "Ann,Bob", and only the names respond to taps.
	public void addDzAction(List<PraisesID> list,TextView text){
		text.setText("");
		for (int i = 0; i < list.size(); i++) {
			// Copied into a final local so each span opens its own user, not the last one in the
			// loop.
			final String id = list.get(i).getSXRZZ_WHRID();
			SpannableString spanableInfo = null;
			if(i==list.size()-1){	
				spanableInfo= new SpannableString(list.get(i).getSXRZZ_NC());
			}else{
				spanableInfo= new SpannableString(list.get(i).getSXRZZ_NC()+",");
			}
			// The span covers only the nickname, so the trailing comma is not clickable.
			spanableInfo.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Intent intent = new Intent();
							intent.setClass(context, FriendInfo.class);
							Bundle bundle = new Bundle();
							bundle.putString("state", "C");
							bundle.putString("WHRID", id);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}

						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							// 去除超链接的下划线
							ds.setUnderlineText(false);
							ds.setColor(Color.parseColor("#225599"));
						}
					}, 0, list.get(i).getSXRZZ_NC().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			text.append(spanableInfo);
			// 要让点击事件有效必须设置而外的对象
			text.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	// Built with the no-argument constructor, so it runs on the looper of the thread that creates
	// the adapter; all view updates after a request happen here. The message code selects the
	// action: 1 praise, 2 comment, 3 share, 4 unshare, 5 unpraise.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Reply "1" means success and "2" means already praised; a null reply means the
				// call failed.
				if (json != null && context != null
						&& json.equals("1")) {
					Toast.makeText(context, "点赞成功！", Toast.LENGTH_LONG).show();
					// Adds the user to both the PraisesID list and the comma-separated PraisesName
					// so the row's next getView matches. When no one had praised yet, a new list
					// is created and the hidden views are shown.
					if(journalall.getPraisesName()!=null&&!journalall.getPraisesName().equals("")){
						PraisesID p = new PraisesID();
						p.setSXRZZ_NC(NC);
						p.setSXRZZ_WHRID(userid);
						List<PraisesID> ids = journalall.getPraisesID();
						ids.add(p);
						journalall.setPraisesID(ids);
						addDzAction(ids,text05all);
						journalall.setPraisesName(journalall.getPraisesName()
								+ "," + NC);
					}else{
						text05all.setVisibility(View.VISIBLE);
						dianzanpicall.setVisibility(View.VISIBLE);
						journalall.setPraisesName(NC);
						PraisesID p = new PraisesID();
						p.setSXRZZ_NC(NC);
						p.setSXRZZ_WHRID(userid);
						List<PraisesID> ids = new ArrayList<PraisesID>();
						ids.add(p);
						journalall.setPraisesID(ids);
						addDzAction(ids,text05all);
					}
					journalall.setIszan("1");
					bbt1.setBackgroundResource(R.drawable.zan11_p);
				} else if (json != null && context != null
						&& json.equals("2")) {
					Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_LONG).show();
				} else if (json == null && context != null) {
					Toast.makeText(context, "点赞失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				// For comments "2" means failure. Any other non-empty reply counts as success; it
				// is stored as the fourth field of the new record and shown after the text.
				if (json != null && context != null
						&& json.equals("2")) {
					Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
				} else if (json != null && context != null
						&& !json.equals("")) {
					Toast.makeText(context, "评论成功！", Toast.LENGTH_LONG).show();
					String comment = journalall.getComment();
					if (comment != null && !comment.equals("")) {
						// The new record uses the same layout getView parses, for example existing
						// + "&@&@u1&@&Bob&@&nice&@&r".
						journalall.setComment(comment + "&@&@" + userid + "&@&"
								+ NC + "&@&" + NR + "&@&" + json);
						text06all
								.setText(text06all.getText().toString()
										+ "\n" + NC + ":    " + NR
										+ "    " + json);
					} else {
						text06all.setVisibility(View.VISIBLE);
						journalall.setComment(userid + "&@&" + NC + "&@&" + NR + "&@&" + json);
						text06all.setText(NC + ":    "
								+ NR + "    " + json);
					}
				} else if (json == null && context != null) {
					Toast.makeText(context, "评论失败！", Toast.LENGTH_LONG).show();
				}
				// Cleared only after a comment reply, re-enabling the comment worker.
				iswebbing2 = false;
			} else if (msg.what == 3) {
				if (json != null && context != null
						&& json.equals("1")) {
					Toast.makeText(context, "分享成功！", Toast.LENGTH_LONG).show();
					bbt1.setBackgroundResource(R.drawable.share_p);
					journalall.setIsshoucang("1");
				} else if (json != null && context != null
						&& json.equals("2")) {
					Toast.makeText(context, "您已经分享过了！", Toast.LENGTH_LONG).show();
				} else if (json == null && context != null) {
					Toast.makeText(context, "分享失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 4) {
				// Here and for code 5, any reply other than "1", including null, is reported as a
				// failure.
				if (json != null && context != null
						&& json.equals("1")) {
					Toast.makeText(context, "取消分享成功！", Toast.LENGTH_LONG).show();
					bbt1.setBackgroundResource(R.drawable.share);
					journalall.setIsshoucang("0");
				} else {
					Toast.makeText(context, "取消分享失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
				if (json != null && context != null
						&& json.equals("1")) {
					Toast.makeText(context, "取消赞成功！", Toast.LENGTH_LONG).show();
					// Removes NC from the name list wherever it sits: "Bob,Ann" becomes "Ann",
					// "Ann,Bob,Cy" becomes "Ann,Cy" and "Ann,Bob" becomes "Ann". A list without a
					// comma holds only the user, so the else branch clears everything.
					if(journalall.getPraisesName()!=null&&journalall.getPraisesName().contains(",")){
						if(journalall.getPraisesName().startsWith(NC+",")){
							journalall.setPraisesName(journalall.getPraisesName().substring(NC.length()+1));
						}else if(journalall.getPraisesName().contains(","+NC+",")){
							journalall.setPraisesName(journalall.getPraisesName().replace(","+NC+",", ","));
						}else if(journalall.getPraisesName().endsWith(","+NC)){
							journalall.setPraisesName(journalall.getPraisesName().substring(0, journalall.getPraisesName().length()-NC.length()-1));
						}
						List<PraisesID> list = journalall.getPraisesID();
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i).getSXRZZ_NC().equals(NC)){
								list.remove(i);
							}
						}
						journalall.setPraisesID(list);
						addDzAction(list, text05all);
					}else{
						text05all.setVisibility(View.GONE);
						dianzanpicall.setVisibility(View.GONE);
						journalall.setPraisesName("");
						// Set to null only together with an empty PraisesName, which keeps getView
						// from passing the list to addDzAction.
						journalall.setPraisesID(null);
					}
					// Iszan "2" makes the next tap on the praise button send a new praise.
					journalall.setIszan("2");
					bbt1.setBackgroundResource(R.drawable.zan11);
				} else {
					Toast.makeText(context, "取消赞失败！", Toast.LENGTH_LONG).show();
				}
			}
			// Cleared after every message so the next button tap can start a request.
			iswebbing = false;
		}
	};

	// 收藏函数
	private void SouCang(Journal journal, Button bt1) {
		// Runs on a worker thread. It records the row before the blocking call, then toggles: a
		// journal already marked "1" is unshared and posts code 4, any other is shared and posts
		// code 3.
		bbt1 = bt1;
		journalall = journal;
		String result = "";
		if (journal.getIsshoucang() != null
				&& journal.getIsshoucang().equals("1")) {
			result = WebServiceUtil.everycanforStr("userid", "", "", "id",
					userid, "", "", journal.getID(), "UNSouCang");
			Log.d("yin", "UNSouCang:" + result);
			json = result;
			Message m = new Message();
			m.what = 4;
			handler.sendMessage(m);
		} else {
			result = WebServiceUtil.everycanforStr("userid", "", "", "id",
					userid, "", "", journal.getID(), "SouCang");
			Log.d("yin", "SouCang:" + result);
			json = result;
			Message m = new Message();
			m.what = 3;
			handler.sendMessage(m);
		}
	}

	// 点赞函数
	private void ZLZ(Journal journal, Button bt2, TextView t5, ImageView pic) {
		// Same pattern for praise: Iszan "1" sends Zdelete and posts code 5, and any other value
		// sends ZLZ and posts code 1. The praise views are recorded so the handler can show or
		// hide them.
		bbt1 = bt2;
		text05all = t5;
		dianzanpicall = pic;
		journalall = journal;
		String result = "";
		if (journal.getIszan() != null && journal.getIszan().equals("1")) {
			result = WebServiceUtil.everycanforStr("userid", "", "", "id",
					userid, "", "", journal.getID(), "Zdelete");
			json = result;
			Message m = new Message();
			m.what = 5;
			handler.sendMessage(m);
		} else {
			result = WebServiceUtil.everycanforStr("userid", "", "", "id",
					userid, "", "", journal.getID(), "ZLZ");
			json = result;
			Message m = new Message();
			m.what = 1;
			handler.sendMessage(m);
		}
	}

	// 评论函数
	private void ZLPL(String value, Journal journal, Button bt3, TextView t6) {
		// Stores the comment text in NR before the call so the handler can build the new record;
		// the button is only recorded, and the handler's comment branch does not use it.
		bbt1 = bt3;
		text06all = t6;
		journalall = journal;
		NR = value;
		String result = "";
		result = WebServiceUtil.everycanforStr("PLNR", "userid", "", "id",
				value, userid, "", journal.getID(), "ZLPL");
		Log.d("yin", "ZLPL:" + result);
		json = result;
		Message m = new Message();
		m.what = 2;
		handler.sendMessage(m);
	}

	// 按钮点击事件的实现
	class SCThread extends Thread {
		/**
		 * Holds the row and journal bound at getView time, so each listener acts on its own entry.
		 */
		private ListItemView listItemView;
		private Journal journal;

		public SCThread(ListItemView listItemView, Journal journal) {
			super();
			this.listItemView = listItemView;
			this.journal = journal;
		}

		@Override
		public void run() {
			// Ignores the tap while another request is pending; otherwise it sets the flag on the
			// UI thread and moves the network call to a worker.
			listItemView.bt1.setOnClickListener(new View.OnClickListener() { // 为按钮设置监听
						@Override
						public void onClick(View arg0) {
							if (!iswebbing) {
								iswebbing = true;
								new Thread() {
									public void run() {
										SouCang(journal, listItemView.bt1);
									}
								}.start();
							}
						}
					});
			listItemView.bt2.setOnClickListener(new View.OnClickListener() { // 为按钮设置监听
						@Override
						public void onClick(View arg0) {
							if (!iswebbing) {
								iswebbing = true;
								new Thread() {
									public void run() {
										ZLZ(journal, listItemView.bt2,
												listItemView.text05,
												listItemView.dianzanpic);
									}
								}.start();
							}
						}
					});
			listItemView.bt3.setOnClickListener(new View.OnClickListener() { // 为按钮设置监听
						@Override
						public void onClick(View arg0) {
							if (!iswebbing) {
								iswebbing = true;
								// Opens an input dialog. iswebbing stays set while the dialog is
								// open and is cleared by the negative button, by cancelling, or by
								// the handler after a submitted comment.
								final EditText inputServer = new EditText(
										context);
								new AlertDialog.Builder(context, 5)
										.setTitle("填写评论")
										.setView(inputServer)
										.setNegativeButton(
												"取消", new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int i) {
														iswebbing = false;
													}
												})
										.setOnCancelListener(new DialogInterface.OnCancelListener() {

											@Override
											public void onCancel(
													DialogInterface arg0) {
												iswebbing = false;
											}
										})
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														if (inputServer
																.getText()
																.toString()
																.equals("")) {
															Toast.makeText(
																	context,
																	"评论内容不能为空！",
																	Toast.LENGTH_LONG).show();
															// Reaches the showing flag on the dialog's
															// superclass. With it false, the dialog counts as
															// already closed, so the dismissal after the button
															// click leaves it on screen for another try.
															try {
																Field field = dialog
																		.getClass()
																		.getSuperclass()
																		.getDeclaredField(
																				"mShowing");
																field.setAccessible(true);
																// 将mShowing变量设为false，表示对话框已关闭
																field.set(
																		dialog,
																		false);
															} catch (Exception e) {
																e.printStackTrace();
															}
														} else {
															// Sends the comment from a worker thread, keeping
															// the blocking call off the UI thread.
															new Thread() {
																public void run() {
																	if (!iswebbing2) {
																		iswebbing2 = true;
																		ZLPL(inputServer
																				.getText()
																				.toString(),
																				journal,
																				listItemView.bt2,
																				listItemView.text06);
																	}
																}
															}.start();
															// Sets the flag back to true first so dismiss()
															// really closes the dialog, even if an earlier empty
															// submit had set it to false.
															try {
																Field field = dialog
																		.getClass()
																		.getSuperclass()
																		.getDeclaredField(
																				"mShowing");
																field.setAccessible(true);
																// 将mShowing变量设为true，表示对话框已打开
																field.set(
																		dialog,
																		true);
															} catch (Exception e) {
																e.printStackTrace();
															}
															dialog.dismiss();
														}
													}
												}).show();

							}
						}
					});
		}
	}

	// Opens the full-screen pager with all of the row's URLs, starting at the tapped index.
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);

		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

}
