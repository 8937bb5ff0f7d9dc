/*
 * Shows one journal entry handed over in the launching Intent and lets the current user favorite,
 * praise, comment on, share and, in approval mode, grade it. onCreate reads the user's saved
 * identity, binds the views, fills them from the Journal in checkstate, and only then attaches
 * listeners, since both later steps use the bound views. Each server call runs on a new worker
 * thread through WebServiceUtil and posts its reply to the handler with a numeric code. On the
 * main thread, the handler updates both the views and the in-memory Journal, so the next click
 * sends the opposite request. The iswebbing2 flag lets only one comment or approval request be in
 * flight; the handler clears it when the reply arrives.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.MyListView.NoScrollGridView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.model.Journal;
import com.landetro.model.PraisesID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "ShowToast", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Note_Check extends Activity {
	private ImageView image, dianzanpic, lspf;

	private TextView text01, text02, text03, text04, text05, text06, text07,
			newtext, newtext2, moban;
	private Button bt1, bt2, bt3, next, send_B;
	private NoScrollGridView detail;
	private LinearLayout send;
	private EditText Edit1;
	private IWXAPI api;
	private com.tencent.tauth.Tencent mTencent;
	// Set to this activity in onCreate; the handler checks it is non-null before reacting to a
	// reply.
	public Note_Check checkinfo = null;

	// The journal being shown, read from the Intent for states C, E and SP. The handler changes
	// its praise, favorite and comment fields after each successful request so later clicks and
	// redraws match the server.
	private Journal email;
	// state is the mode from the Intent; json holds the last reply the handler received; PLNR
	// keeps the text of the last comment or approval so the handler can show it next to the reply.
	private String state, json, PLNR, userid, udw, USERTYPE, NC;
	// True while a comment or approval request is pending; set by the worker thread and cleared in
	// the handler for codes 2 and 6.
	private Boolean iswebbing2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_check);
		checkinfo = this;

		// userid is sent with every request. NC is matched against praise names, and udw is
		// compared with the journal's GCMC to decide whether the grade badge is shown. USERTYPE
		// selects the approval endpoint in SP. Each one defaults to an empty string when it was
		// never saved.
		userid = getSharedPreferences(getString(R.string.SharedPreferences),
				MODE_PRIVATE).getString("userid", "");
		NC = getSharedPreferences(getString(R.string.SharedPreferences),
				MODE_PRIVATE).getString("NC", "");
		udw = getSharedPreferences(
				getResources().getString(R.string.SharedPreferences),
				MODE_PRIVATE).getString("udw", "");
		USERTYPE = getSharedPreferences(
				getResources().getString(R.string.SharedPreferences),
				MODE_PRIVATE).getString("USERTYPE", "");

		// The QQ client is used only by shareToQzone. The WeChat API is registered here, because
		// sendReq in the two WeChat share methods needs a registered app.
		mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		// findView must run first: checkstate and setClick both dereference the view fields it
		// assigns.
		findView();
		checkstate();
		setClick();
	}

	private void checkstate() {
		// Only C, E and SP load a journal. Any other value becomes "N", and email is then left
		// null.
		state = getIntent().getStringExtra("state");
		if (state.equals("C") || state.equals("E") || state.equals("SP")) {
			email = (Journal) getIntent().getSerializableExtra("Journal");

			// The avatar is loaded only when the path is present and is not the literal text
			// "null". The full URL is the base from the WHRTX resource followed by that path.
			if (email.getWHRTX() != null && !email.getWHRTX().equals("")
					&& !email.getWHRTX().equals("null")) {
				ImageLoader
						.getInstance()
						.displayImage(
								getResources().getString(R.string.WHRTX)
										+ email.getWHRTX(), image);
			}
			text01.setText(email.getWHRXM());
			text02.setText(email.getWHSJ());
			text03.setText(email.getNR());
			text04.setText(email.getGCMC());
			newtext.setText(email.getGCMC1());

			// The source line is hidden when the phone value is missing, empty or the text "null".
			// Otherwise it is prefixed with "来自".
			if (email.getPhone() == null || email.getPhone().equals("")
					|| email.getPhone().equals("null")) {
				newtext2.setVisibility(View.GONE);
			} else {
				newtext2.setText("来自" + email.getPhone());
			}

			// LSPF "1" or "2" picks the lspf1 or lspf2 badge, but only when the journal's GCMC
			// equals the user's saved udw. The teacher remark appears only under the same
			// condition and with a non-empty LSYJ. Every other case hides both.
			if (email.getLSPF() != null && email.getLSPF().equals("1")) {
				if (email.getGCMC().equals(udw)) {
					lspf.setVisibility(View.VISIBLE);
					lspf.setBackground(getResources().getDrawable(
							R.drawable.lspf1));

					if (email.getLSYJ() != null && !email.getLSYJ().equals("")) {
						text07.setVisibility(View.VISIBLE);
						text07.setText("老师评语：" + email.getLSYJ());
					} else {
						text07.setVisibility(View.GONE);
					}
				} else {
					text07.setVisibility(View.GONE);
					lspf.setVisibility(View.GONE);
				}
			} else if (email.getLSPF() != null && email.getLSPF().equals("2")) {
				if (email.getGCMC().equals(udw)) {
					lspf.setVisibility(View.VISIBLE);
					lspf.setBackground(getResources().getDrawable(
							R.drawable.lspf2));

					if (email.getLSYJ() != null && !email.getLSYJ().equals("")) {
						text07.setVisibility(View.VISIBLE);
						text07.setText("老师评语：" + email.getLSYJ());
					} else {
						text07.setVisibility(View.GONE);
					}
				} else {
					text07.setVisibility(View.GONE);
					lspf.setVisibility(View.GONE);
				}
			} else {
				text07.setVisibility(View.GONE);
				lspf.setVisibility(View.GONE);
			}

			// bt1's icon reflects the favorite flag. SouCang reads the same flag to choose between
			// adding and removing the favorite.
			if (email.getIsshoucang() != null && email.getIsshoucang().equals("1")) {
				bt1.setBackgroundResource(R.drawable.share_p);
			} else {
				bt1.setBackgroundResource(R.drawable.share);
			}

			// Both sides are wrapped in commas so only whole names match. For names "Anna,Bob" and
			// NC "Ann", ",Anna,Bob," does not contain ",Ann,", so the icon stays unpressed.
			if (email.getPraisesName() != null
					&& ("," + email.getPraisesName() + ",").contains("," + NC + ",")) {
				bt2.setBackgroundResource(R.drawable.zan11_p);
			} else {
				bt2.setBackgroundResource(R.drawable.zan11);
			}

			if (email.getPraisesName() != null
					&& !email.getPraisesName().equals("")) {
				text05.setVisibility(View.VISIBLE);
				dianzanpic.setVisibility(View.VISIBLE);
				text05.setText(email.getPraisesName());
				addDzAction(email.getPraisesID(), text05);
			} else {
				text05.setVisibility(View.GONE);
				dianzanpic.setVisibility(View.GONE);
			}

			// Records are separated by "&@&@" and fields by "&@&". Fields 1, 2 and 3 are shown.
			// For "u1&@&Ann&@&Nice&@&t1" the line reads "Ann:    Nice    t1". The limit of -1
			// keeps trailing empty fields in the count.
			if (email.getComment() == null || email.getComment().equals("")) {
				text06.setVisibility(View.GONE);
			} else {
				String show = "";
				String[] Comments = email.getComment().split("&@&@");
				String rec = "";
				for (int i = 0; i < Comments.length; i++) {
					// A field starting with "@" also yields "&@&@", so short pieces are joined back.
					rec += Comments[i];
					String[] ss = rec.split("&@&", -1);
					// A record with fewer than four fields is not the last piece, so the delimiter
					// it lost is put back and the next piece is appended before parsing again.
					if (ss.length < 4 && i < Comments.length - 1) {
						rec += "&@&@";
						continue;
					}
					rec = "";
					show = show + ss[1] + ":    " + ss[2] + "    " + ss[3]
							+ "\n";
				}
				text06.setText(show);
			}

			// The grid appears only when there are image URLs; tapping a cell opens the pager at
			// that cell's index.
			if (email.getUrls() != null && email.getUrls().length > 0) {
				detail.setVisibility(View.VISIBLE);
				detail.setAdapter(new MyGridAdapter(email.getUrls(), this));
				detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						imageBrower(position, email.getUrls());
					}
				});
			} else {
				detail.setVisibility(View.GONE);
			}

			// E shows the edit button. SP shows the approval panel and the template picker. C
			// shows neither.
			if (state.equals("E")) {
				next.setVisibility(View.VISIBLE);
			} else if (state.equals("SP")) {
				send.setVisibility(View.VISIBLE);
				moban.setVisibility(View.VISIBLE);
			}

		} else {
			state = "N";
		}
	}

	// Rebuilds tv as a comma-separated list of clickable nicknames, one per PraisesID, each
	// opening that person's FriendInfo. tv is cleared first, so calling it again after a praise or
	// unpraise replaces the list instead of extending it. piclist must be non-null.
	public void addDzAction(List<PraisesID> piclist, TextView tv) {
		tv.setText("");
		for (int i = 0; i < piclist.size(); i++) {
			// Copied into a final local so each span opens its own person, not the last one in the
			// loop.
			final String id = piclist.get(i).getSXRZZ_WHRID();
			SpannableString ss;
			// The last name gets no trailing comma. The span below covers only the nickname's
			// length, so the comma itself is not clickable.
			if (i == piclist.size() - 1) {
				ss = new SpannableString(piclist.get(i).getSXRZZ_NC());
			} else {
				ss = new SpannableString(piclist.get(i).getSXRZZ_NC() + ",");
			}
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent();
					intent.setClass(Note_Check.this, FriendInfo.class);
					Bundle bundle = new Bundle();
					bundle.putString("state", "C");
					bundle.putString("WHRID", id);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) { // 重写此方法可改变超链接的样式
					super.updateDrawState(ds);
					ds.setUnderlineText(false); // 去掉下划线
					ds.setColor(Color.parseColor("#225599"));
				}
			};

			ss.setSpan(clickableSpan, 0, piclist.get(i).getSXRZZ_NC()
					.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			tv.append(ss); // 利用append在textview后面动态追加文字
			tv.setMovementMethod(LinkMovementMethod.getInstance()); // 设置该方法后追加的文字才能实现超链接点击

		}
	}

	// Runs on a worker thread started by bt1. If the journal is already a favorite, it sends
	// UNSouCang and posts code 4; otherwise it sends SouCang and posts code 3. The handler then
	// flips isshoucang, so repeated clicks alternate.
	private void SouCang() {
		if (email.getIsshoucang() != null && email.getIsshoucang().equals("1")) {
			String json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid,
					"", "", email.getID(), "UNSouCang");
			Log.d("yin", "UNSouCang:" + json);
			Message msg4 = new Message();
			msg4.what = 4;
			msg4.obj = json;
			handler.sendMessage(msg4);
		} else {
			String json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid,
					"", "", email.getID(), "SouCang");
			Log.d("yin", "SouCang:" + json);
			Message msg3 = new Message();
			msg3.what = 3;
			msg3.obj = json;
			handler.sendMessage(msg3);
		}
	}

	// Runs on a worker thread started by bt2. When iszan is "1" it sends Zdelete (code 5);
	// otherwise it sends ZLZ (code 1). The handler sets iszan to "1" or "2" after success, so
	// repeated clicks alternate.
	private void ZLZ() {
		if (email.getIszan() != null && email.getIszan().equals("1")) {
			String json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid,
					"", "", email.getID(), "Zdelete");
			Message msg5 = new Message();
			msg5.what = 5;
			msg5.obj = json;
			handler.sendMessage(msg5);
		} else {
			String json = WebServiceUtil.everycanforStr("userid", "", "", "id", userid,
					"", "", email.getID(), "ZLZ");
			Message msg1 = new Message();
			msg1.what = 1;
			msg1.obj = json;
			handler.sendMessage(msg1);
		}
	}

	// PLNR is stored before the call so the handler, on code 2, can show the comment text beside
	// the server's reply.
	private void ZLPL(String plnr) {
		PLNR = plnr;
		String json = WebServiceUtil.everycanforStr("PLNR", "userid", "", "id", plnr,
				userid, "", email.getID(), "ZLPL");
		Log.d("yin", "ZLPL:" + json);
		Message msg2 = new Message();
		msg2.what = 2;
		msg2.obj = json;
		handler.sendMessage(msg2);
	}

	// pf comes from the grade dialog as which + 1, so "已阅" sends 1 and "赞" sends 2. These are the
	// same values checkstate maps to the lspf1 and lspf2 badges. A tutor user sends ZGTZ_SP with
	// pf under LSPF; any other user sends DWPY with pf under DWPF.
	private void SP(String spyj, int pf) {
		PLNR = spyj;
		String json;

		if (USERTYPE.equals("导师")) {
			json = WebServiceUtil.everycanforStr5("spyj", "ZGTZ_LS", "", "",
					"id", "LSPF", spyj, userid, "", "", email.getID(), pf,
					"ZGTZ_SP");
		} else {
			json = WebServiceUtil.everycanforStr5("userid", "DWPY", "", "", "id",
					"DWPF", userid, spyj, "", "", email.getID(), pf, "DWPY");
		}
		Log.d("yin", "ZGTZ_SP:" + json);
		Message msg6 = new Message();
		msg6.what = 6;
		msg6.obj = json;
		handler.sendMessage(msg6);
	}

	// Every worker thread posts the server reply in the message together with a code:
	// 1 praise, 2 comment, 3 favorite, 4 remove favorite, 5 remove praise, 6 approval. The reply
	// is copied into json here on the main thread, so each case reads its own request's reply.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			json = (String) msg.obj;
			// On reply "1", the current user is added to both the PraisesID list and the
			// comma-joined names, and the two are kept in the same order. Reply "2" means the user
			// had already praised. Any other non-null reply changes nothing.
			if (msg.what == 1) {
				if (json != null && checkinfo != null && json.equals("1")) {
					Toast.makeText(Note_Check.this, "点赞成功！", Toast.LENGTH_LONG).show();
					// With no earlier praises, a fresh one-element list is created and the hidden
					// praise row is shown. Otherwise the user is appended to the existing list and
					// ",NC" is added to the names.
					if (email.getPraisesName() == null
							|| email.getPraisesName().equals("")) {
						text05.setVisibility(View.VISIBLE);
						dianzanpic.setVisibility(View.VISIBLE);

						PraisesID pid = new PraisesID();
						pid.setSXRZZ_NC(NC);
						pid.setSXRZZ_WHRID(userid);
						List<PraisesID> piclist = new ArrayList<PraisesID>();
						piclist.add(pid);
						email.setPraisesID(piclist);
						addDzAction(piclist, text05);

						email.setPraisesName(NC);
					} else {
						PraisesID pid = new PraisesID();
						pid.setSXRZZ_NC(NC);
						pid.setSXRZZ_WHRID(userid);
						List<PraisesID> piclist = email.getPraisesID();
						piclist.add(pid);
						email.setPraisesID(piclist);
						addDzAction(piclist, text05);

						email.setPraisesName(email.getPraisesName() + "," + NC);
					}
					email.setIszan("1");
					bt2.setBackgroundResource(R.drawable.zan11_p);
				} else if (json != null && checkinfo != null
						&& json.equals("2")) {
					Toast.makeText(Note_Check.this, "您已经点过赞了！", Toast.LENGTH_LONG).show();
				} else if (json == null && checkinfo != null) {
					Toast.makeText(Note_Check.this, "点赞失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				if (json != null && checkinfo != null && json.equals("2")) {
					Toast.makeText(Note_Check.this, "评论失败！", Toast.LENGTH_LONG).show();
				} else if (json != null && checkinfo != null && !json.equals("")) {
					String plnr = email.getComment();
					// The first comment also becomes the journal's comment string, in the same
					// userid&@&NC&@&text&@&reply record format that checkstate parses.
					if (plnr == null || plnr.equals("")) {
						text06.setVisibility(View.VISIBLE);
						email.setComment(userid + "&@&" + NC + "&@&" + PLNR + "&@&" + json);
						text06.setText(NC + ":    " + PLNR + "    " + json
								+ "\n");
					} else {
						text06.setText(text06.getText().toString() + NC + ":    "
								+ PLNR + "    " + json + "\n");
					}
				} else if (json == null && checkinfo != null) {
					Toast.makeText(Note_Check.this, "评论失败！", Toast.LENGTH_LONG).show();
				}
				iswebbing2 = false;
			} else if (msg.what == 3) {
				if (json != null && checkinfo != null && json.equals("1")) {
					Toast.makeText(Note_Check.this, "收藏成功！", Toast.LENGTH_LONG).show();
					bt1.setBackgroundResource(R.drawable.share_p);
					email.setIsshoucang("1");
				} else if (json != null && checkinfo != null
						&& json.equals("2")) {
					Toast.makeText(Note_Check.this, "您已经收藏过了！", Toast.LENGTH_LONG).show();
				} else if (json == null && checkinfo != null) {
					Toast.makeText(Note_Check.this, "收藏失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 4) {
				if (json != null && checkinfo != null && json.equals("1")) {
					Toast.makeText(Note_Check.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
					bt1.setBackgroundResource(R.drawable.share);
					email.setIsshoucang("0");
				} else {
					Toast.makeText(Note_Check.this, "取消收藏失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
				if (json != null && checkinfo != null && json.equals("1")) {
					Toast.makeText(Note_Check.this, "取消赞成功！", Toast.LENGTH_LONG).show();
					// A comma means more than one praiser, so only this user is removed. A single
					// name with no comma is taken to be this user's, and it clears the row, the
					// names and the list.
					if (email.getPraisesName() != null
							&& email.getPraisesName().contains(",")) {
						if (email.getPraisesName().contains(NC + ",")) {
							// The praise names are one comma-joined string kept alongside the
							// PraisesID list. For "A,B,C" with NC "B", the whole name "B" and one
							// comma are removed and "A,C"
							// remains. With NC "C", the trailing ",C" is removed, giving "A,B".
							email.setPraisesName(("," + email.getPraisesName() + ",")
									.replace("," + NC + ",", ",").replaceAll("^,|,$", ""));
						} else if (email.getPraisesName().contains("," + NC + ",")) {
							email.setPraisesName(email.getPraisesName()
									.replace("," + NC + ",", ""));
						} else {
							email.setPraisesName(("," + email.getPraisesName() + ",")
									.replace("," + NC + ",", ",").replaceAll("^,|,$", ""));
						}

						// Entries whose nickname equals NC are dropped, so the list stays in line
						// with the edited names string.
						List<PraisesID> piclist = email.getPraisesID();
						for (int i = 0; i < piclist.size(); i++) {
							if (piclist.get(i).getSXRZZ_NC().equals(NC)) {
								piclist.remove(i);
							}
						}
						email.setPraisesID(piclist);
						// Only the plain names string is shown after removal, without clickable
						// spans.
						text05.setText(email.getPraisesName());
					} else {
						text05.setVisibility(View.GONE);
						dianzanpic.setVisibility(View.GONE);
						email.setPraisesName("");
						email.setPraisesID(null);
					}
					email.setIszan("2");
					bt2.setBackgroundResource(R.drawable.zan11);
				} else {
					Toast.makeText(Note_Check.this, "取消赞失败！", Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 6) {
				// Only the exact reply "success" counts. The list screen is refreshed if one is
				// open, and this screen closes.
				if (json != null && checkinfo != null && json.equals("success")) {
					Toast.makeText(Note_Check.this, "审批成功！", Toast.LENGTH_LONG).show();
					if (FindNoteList2.list_Act != null) {
						FindNoteList2.list_Act.Refresh();
					}
					finish();
				} else {
					Toast.makeText(Note_Check.this, "审批失败！", Toast.LENGTH_LONG).show();
				}
				iswebbing2 = false;
			}

		}
	};

	// Opens the full-screen pager over every URL, starting at the tapped one.
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	private void setClick() {
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Note_Check.this, FriendInfo.class);
				Bundle bundle = new Bundle();
				bundle.putString("state", "C");
				bundle.putString("WHRID", email.getWHRID());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// One click both opens the share chooser and starts the favorite toggle, so sharing also
		// adds or removes the favorite. Chooser results "1", "2" and "3" map to Qzone, WeChat chat
		// and WeChat timeline.
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyShareDialog cdd = new MyShareDialog(Note_Check.this, "",
						new MyShareDialog.OnCustomDialogListener() {
							public void back(String str) {
								if (str.equals("1")) {
									shareToQzone(email);
								} else if (str.equals("2")) {
									shareToWeixing(email);
								} else if (str.equals("3")) {
									shareToWeixing2(email);
								}
							}
						});
				cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
				cdd.show();

				new Thread() {
					public void run() {
						SouCang();
					}
				}.start();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					public void run() {
						ZLZ();
					}
				}.start();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment is typed into an EditText created in code and used as the dialog's
				// only view.
				final EditText inputServer = new EditText(Note_Check.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(Note_Check.this,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setTitle("填写评论").setView(inputServer)
						.setNegativeButton("取消", null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (inputServer.getText().toString().equals("")) {
							Toast.makeText(Note_Check.this, "评论内容不能为空！",
									Toast.LENGTH_LONG).show();
							// mShowing is declared in Dialog, the superclass of the built
							// AlertDialog. With it false, the dismiss that follows the button
							// click does nothing, so the dialog stays open for empty input.
							try {
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为false，表示对话框已关闭
								field.set(dialog, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							new Thread() {
								public void run() {
									// The check runs on the worker thread. While an earlier
									// comment or approval is pending, the new text is dropped
									// without a message.
									if (!iswebbing2) {
										iswebbing2 = true;
										ZLPL(inputServer.getText().toString());
									}
								}
							}.start();
							// The flag is restored so that dismiss() below actually closes the
							// dialog.
							try {
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为true，表示对话框打开
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					}
				});

				builder.show();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In state E, the journal is passed to the editor and this screen closes.
				if (state.equals("E")) {
					Intent intent = new Intent();
					intent.setClass(Note_Check.this, MyNote_Edit.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Journal", email);
					intent.putExtras(bundle);
					finish();
					startActivity(intent);
				} else if (state.equals("SP")) {
				}

			}
		});

		send_B.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The approval text must be non-empty before the grade choice is offered. Choosing
				// a grade sends the request at once, with no further confirmation.
				if (Edit1.getText().toString().equals("")) {
					Toast.makeText(Note_Check.this, "内容不能为空！", Toast.LENGTH_LONG).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(Note_Check.this);
					builder.setTitle("请选择评价");
					builder.setItems(new String[] { "已阅", "赞" },
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										final int which) {
									new Thread() {
										public void run() {
											if (!iswebbing2) {
												iswebbing2 = true;
												SP(Edit1.getText().toString(),
														which + 1);
											}
										}
									}.start();
								}
							});
					builder.create().show();
				}
			}
		});

		moban.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing a template replaces the approval box's text, which the user can still
				// edit before sending.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
						Note_Check.this, R.style.AlertDialogCustom));
				builder.setTitle("请选择评价");
				final String[] items = new String[] {
						"日记详细，图片清晰。",
						"照片很好!对照片包含的知识点再作描述就更好了。",
						"日志详细，懂得理论与实践相结合，望继续保持。",
						"实习日志内容再充实些。加油！",
						"一定要注意安全，多学习一些施工技术和管理方面的知识。",
						"实习过程中看看相应课本知识，理论联系实际，巩固知识！",
						"内容字数不够，缺少知识点描述。", "现场图片太少，不能反应你实习的情况。",
						"写一些自己的实际工作，不能仅仅写自己的心得。",
						"实习日记主要写实习工地上的具体情况不要从网上抄写。",
						"把实习日记当作一篇完整的技术文件，不要只说一句话就完了。" };

				builder.setAdapter(new AlertAdapter(Note_Check.this,
						R.layout.choice_item, items),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Edit1.setText(items[which]);
							}
						});
				builder.create().show();
			}
		});

	}

	// Lists the approval templates with one fresh row per position. Rows after index 5, the last
	// five of the eleven templates, get a grey background.
	private class AlertAdapter extends ArrayAdapter {

		private LayoutInflater mInflater;
		private String[] mfilelist;
		private Bitmap mIconCollapse;
		private Bitmap mIconExpand;

		public AlertAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			mInflater = LayoutInflater.from(context);
			mfilelist = objects;
		}

		@Override
		public int getCount() {
			return mfilelist.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the string; the click handler reads items[which]
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is ignored and a new row is inflated on every call, so no row keeps the
			// grey background from another position.
			convertView = mInflater.inflate(R.layout.choice_item, null);
			ViewHolder holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.moreaction_dialog_item);
			convertView.setTag(holder);
			holder.text.setText(mfilelist[position]);
			if (position > 5) {
				holder.text.setBackgroundColor(Color.parseColor("#EAEAEA"));
			}
			return convertView;
		}

		class ViewHolder {
			TextView text;
		}

	}

	// The Qzone post uses the author's name as the title, the journal text as the summary, a link
	// built from the journal ID, and at most the first image. Replies go to BaseUiListener.
	private void shareToQzone(Journal email2) {
		Bundle params = new Bundle();
		params.putString("title",
				email2.getWHRXM() + "的实习日志（示例网）");
		params.putString("summary",
				email2.getNR());
		params.putString("targetUrl",
				"http://www.notes.example/ZLJD/ZLJD/DQRZ?RZid="
						+ email2.getID());
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (email2.getUrls() != null && email2.getUrls().length > 0) {
			imageUrls.add(email2.getUrls()[0]);
		}
		params.putStringArrayList("imageUrl", imageUrls);
		params.putString("req_type", "");
		mTencent.shareToQzone(Note_Check.this, params, new BaseUiListener());
	}

	// Sends the journal as a web-page link to a WeChat chat. The current time in milliseconds
	// serves as the request's transaction ID.
	private void shareToWeixing(Journal email2) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.notes.example/ZLJD/ZLJD/DQRZ?RZid="
				+ email2.getID();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = email2.getWHRXM() + "的实习日志（示例网）";
		msg.description = email2.getNR();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	// Same message as shareToWeixing, but the scene is WXSceneTimeline, so it goes to the WeChat
	// timeline instead of a chat.
	private void shareToWeixing2(Journal email2) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.notes.example/ZLJD/ZLJD/DQRZ?RZid="
				+ email2.getID();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = email2.getWHRXM() + "的实习日志（示例网）";
		msg.description = email2.getNR();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	// Receives the Qzone share result. Completion is only logged; errors and cancellation are
	// ignored.
	private class BaseUiListener implements IUiListener {

		public void onComplete(Object response) {
			JSONObject jsonResponse = (JSONObject) response;
			doComplete(jsonResponse);
		}

		/** 表示成功 */
		protected void doComplete(JSONObject values) {
			Log.d("yin", "QQ授权：" + values);
			if (values != null && !values.equals("null")
					&& !values.equals("[]")) {
			}
		}

		/** 表示错误 */
		public void onError(com.tencent.tauth.UiError e) {
		}

		/** 表示取消 */
		public void onCancel() {
		}
	}

	// Binds every view field from note_check. It must run before anything that touches these
	// fields.
	private void findView() {
		image = (ImageView) findViewById(R.id.imageItem);
		text01 = (TextView) findViewById(R.id.text01);
		text02 = (TextView) findViewById(R.id.text02);
		text03 = (TextView) findViewById(R.id.text03);
		text04 = (TextView) findViewById(R.id.text04);
		text05 = (TextView) findViewById(R.id.text05);
		text06 = (TextView) findViewById(R.id.text06);
		text07 = (TextView) findViewById(R.id.text07);
		dianzanpic = (ImageView) findViewById(R.id.dianzanpic);
		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
		next = (Button) findViewById(R.id.next);
		detail = (NoScrollGridView) findViewById(R.id.gridView);
		send = (LinearLayout) findViewById(R.id.send);
		send_B = (Button) findViewById(R.id.send_B);
		Edit1 = (EditText) findViewById(R.id.Edit1);
		lspf = (ImageView) findViewById(R.id.lspf);
		newtext = (TextView) findViewById(R.id.newtext);
		newtext2 = (TextView) findViewById(R.id.newtext2);
		moban = (TextView) findViewById(R.id.moban);
	}

	// Closes this screen without sending anything.
	public void btn_back(View paramView) {
		finish();
	}

}
