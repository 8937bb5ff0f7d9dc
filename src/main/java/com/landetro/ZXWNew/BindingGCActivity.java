/*
 * Walks the user through choosing a school, college and class, then either registers the account
 * or passes the choice back to the personal-info screen. Province, city, school, college and class
 * lists are each fetched on a background thread through WebServiceUtil into the shared field json.
 * The thread then posts a message code to handler, which parses the text on the main thread and
 * shows a pick dialog. Each choice sets the ID fields and labels that the next step and the final
 * submit read. The webing flag is set before each request and cleared once its result is shown, so
 * a second tap does nothing meanwhile.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.landetro.Utils.WebServiceUtil;

/**
 * 注册绑定院系班级
 *
 */
@SuppressLint( {"WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak"})
public class BindingGCActivity extends Activity {
    // Clickable labels: Text1 opens the province/city/school chain, Text2 the college list, Text3
    // the class list, Text4 shows a two-digit registered count, and Text5 submits.
    private TextView Text1, Text2, Text3, Text4, Text5;
    // The ID fields use "0" for not chosen, "-1" for a name the user typed (sent through
    // CollegeName or ClassName), and, for ClassID only, "-2" when no class is needed. NowID holds
    // the ID of the most specific list item picked. json is the last web-service reply, written by
    // worker threads and read by handler.
    private String SchoolID = "0", CollegeID = "0", CollegeName = "",
            ClassName = "", ClassID = "0", json, State, NowID = "0", userid,
            password, uxm, NC, WYSBM, HaveQQLogin = "", gender, register_JS, TX, USERTYPE,
            PeopleCount;
    // True while a request or its dialog is pending. The click listeners check it so a second tap
    // cannot start a parallel request that would overwrite json.
    private boolean webing = false;

    // findView must run before getInfo and setClick, because both touch the TextViews. The people
    // count is fetched at once so Text4 has a value before any list is opened.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindinggcactivity);
        State = getIntent().getStringExtra("State");
        findView();
        getInfo();
        setClick();
        getPeopleCount();
    }

    // Runs on the main thread because the handler is built when the activity is constructed. Codes
    // 1–5 turn json into a pick dialog, 6 handles the registration reply, 7 and 8 ask for a typed
    // name when a list is empty, 9 shows the people count and 10 reports no data.
    @SuppressLint("NewApi")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 获取省份
                // The province and city replies are "id,name" records joined by "|". For example,
                // "3,A|5,B" gives mItemsID {"3","5"} and mItems {"A","B"}.
                String[] childs = json.split("\\|");
                final String[] mItems = new String[childs.length];
                final String[] mItemsID = new String[childs.length];
                for (int i = 0; i < childs.length; i++) {
                    String[] kk = childs[i].split(",");
                    mItemsID[i] = kk[0];
                    mItems[i] = kk[1];
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        BindingGCActivity.this);
                mBuilder.setTitle("选择省份");
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a province starts the city request, whose reply arrives back
                        // here as code 2.
                        getCity(mItemsID[which]);// 获取城市列表
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                // Cleared only after the dialog is up, so the user can tap again once the list has
                // been shown.
                webing = false;

            } else if (msg.what == 2) {// 获取城市
                String[] childs = json.split("\\|");
                final String[] mItems = new String[childs.length];
                final String[] mItemsID = new String[childs.length];
                for (int i = 0; i < childs.length; i++) {
                    String[] kk = childs[i].split(",");
                    mItemsID[i] = kk[0];
                    mItems[i] = kk[1];
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        BindingGCActivity.this);
                mBuilder.setTitle("选择城市");
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a city fetches its schools, which arrive back here as code 3.
                        getSchool(mItemsID[which]);// 获取学校列表
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                webing = false;

            } else if (msg.what == 3) {// 获取学校
                String[] childs = json.split("\\|");
                final String[] mItems = new String[childs.length];
                final String[] mItemsID = new String[childs.length];
                final String[] mItemsCount = new String[childs.length];
                // School records carry a third field, the count shown in Text4, for example
                // "8,Name,7" gives ID "8", label "Name", count "7".
                for (int i = 0; i < childs.length; i++) {
                    String[] kk = childs[i].split(",");
                    mItemsID[i] = kk[0];
                    mItems[i] = kk[1];
                    mItemsCount[i] = kk[2];
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        BindingGCActivity.this);
                mBuilder.setTitle("选择学院");
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new school makes any earlier college or class choice invalid, so both
                        // are reset to "0" with their placeholder labels.
                        SchoolID = mItemsID[which];
                        CollegeID = "0";
                        CollegeName = "";
                        Text2.setText("选择院系");
                        // "-2" marks a user who needs no class (set in getInfo), so it survives a
                        // new school; otherwise the submit check on ClassID would fail.
                        if (!ClassID.equals("-2")) {
                            ClassID = "0";
                        }
                        ClassName = "";
                        Text3.setText("选择班级");
                        // NowID now points at the school until a college or class from a list
                        // replaces it.
                        NowID = mItemsID[which];
                        Text1.setText(mItems[which]);
                        // Counts are padded to two characters: "7" becomes "07", while "12" or
                        // "105" are shown as they are.
                        if (mItemsCount[which].length() == 1) {
                            Text4.setText("0" + mItemsCount[which]);
                        } else {
                            Text4.setText(mItemsCount[which]);
                        }
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                webing = false;

            } else if (msg.what == 4) {// 获取院系
                String[] childs = json.split("\\|");
                // One extra slot is kept after the server records for an "add college" entry, with
                // ID "-1" and count "00".
                final String[] mItems = new String[childs.length + 1];
                final String[] mItemsID = new String[childs.length + 1];
                final String[] mItemsCount = new String[childs.length + 1];
                for (int i = 0; i < childs.length; i++) {
                    String[] kk = childs[i].split(",");
                    mItemsID[i] = kk[0];
                    mItems[i] = kk[1];
                    mItemsCount[i] = kk[2];
                }
                mItemsID[childs.length] = "-1";
                mItems[childs.length] = "增加院系";
                mItemsCount[childs.length] = "00";
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        BindingGCActivity.this);
                mBuilder.setTitle("选择院系");
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last index is always the extra add entry, so tapping it asks for a
                        // typed college name instead of using a server ID.
                        if (which == (mItemsID.length - 1)) {
                            final EditText inputServer = new EditText(
                                    BindingGCActivity.this);
                            new AlertDialog.Builder(BindingGCActivity.this)
                                    .setTitle("填写院系")
                                    .setView(inputServer)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Text2.setText(inputServer
                                                            .getText()
                                                            .toString());
                                                    CollegeName = inputServer
                                                            .getText()
                                                            .toString();
                                                    // "-1" tells the save request to create the college
                                                    // from CollegeName. NowID stays on the school,
                                                    // because a typed college has no ID yet.
                                                    CollegeID = "-1";
                                                    Text4.setText("00");
                                                }
                                            }).show();
                        } else {
                            // Choosing a listed college resets the class, keeping "-2" as in the
                            // school branch, and moves NowID down to the college.
                            CollegeID = mItemsID[which];
                            if (!ClassID.equals("-2")) {
                                ClassID = "0";
                            }
                            ClassName = "";
                            Text3.setText("选择班级");
                            NowID = mItemsID[which];
                            Text2.setText(mItems[which]);
                            if (mItemsCount[which].length() == 1) {
                                Text4.setText("0" + mItemsCount[which]);
                            } else {
                                Text4.setText(mItemsCount[which]);
                            }
                        }
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                webing = false;

            } else if (msg.what == 5) {// 获取班级
                String[] childs = json.split("\\|");
                // Same layout as the college list: server records plus a final "add class" entry
                // with ID "-1".
                final String[] mItems = new String[childs.length + 1];
                final String[] mItemsID = new String[childs.length + 1];
                final String[] mItemsCount = new String[childs.length + 1];
                for (int i = 0; i < childs.length; i++) {
                    String[] kk = childs[i].split(",");
                    mItemsID[i] = kk[0];
                    mItems[i] = kk[1];
                    mItemsCount[i] = kk[2];
                }
                mItemsID[childs.length] = "-1";
                mItems[childs.length] = "增加班级";
                mItemsCount[childs.length] = "00";
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                        BindingGCActivity.this);
                mBuilder.setTitle("选择班级");
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == (mItemsID.length - 1)) {
                            final EditText inputServer = new EditText(
                                    BindingGCActivity.this);
                            new AlertDialog.Builder(BindingGCActivity.this)
                                    .setTitle("填写班级")
                                    .setView(inputServer)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Text3.setText(inputServer
                                                            .getText()
                                                            .toString());
                                                    ClassName = inputServer
                                                            .getText()
                                                            .toString();
                                                    // Marks the class as typed, so ClassName is sent
                                                    // with the save. NowID still points at the college
                                                    // or school.
                                                    ClassID = "-1";
                                                    Text4.setText("00");
                                                }
                                            }).show();
                        } else {
                            ClassID = mItemsID[which];
                            // A listed class is the most specific choice, so its ID becomes NowID
                            // for the save.
                            NowID = mItemsID[which];
                            Text3.setText(mItems[which]);
                            if (mItemsCount[which].length() == 1) {
                                Text4.setText("0" + mItemsCount[which]);
                            } else {
                                Text4.setText(mItemsCount[which]);
                            }
                        }
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                webing = false;

            } else if (msg.what == 6) {// 注册保存
                // A reply containing a comma is taken as success. Other replies are either one of
                // two known server messages or a general failure.
                if (json != null && !json.equals("[]") && !json.equals("")
                        && json.contains(",")) {
                    // Fields are read by position: account id, password, TX and GRJJ. For example,
                    // "100,pw,t,j" stores userid "100" and password "pw".
                    String[] to = json.split(",");
                    SharedPreferences sp = getSharedPreferences(
                            getString(R.string.SharedPreferences),
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The stored "used" marker from an earlier QQ login becomes "yes". Any other
                    // value is cleared.
                    if (HaveQQLogin != null && HaveQQLogin.equals("used")) {
                        editor.putString("HaveQQLogin", "yes");
                    } else {
                        editor.putString("HaveQQLogin", "");
                    }
                    editor.putString("userid", to[0]);
                    editor.putString("password", to[1]);
                    editor.putString("TX", to[2]);
                    editor.putString("GRJJ", to[3]);
                    editor.putString("USERTYPE", USERTYPE);
                    // commit writes synchronously, so the new account is stored before
                    // MainFragmentActivity can read it.
                    editor.commit();
                    // The push alias is set to the new account id, so pushes sent to that id reach
                    // this device.
                    JPushInterface.setAliasAndTags(getApplicationContext(), to[0], null, null);


                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("您的账号为：" + to[0] + "\n密码为：" + to[1])
                            .setTitle("提示")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setClass(BindingGCActivity.this, MainFragmentActivity.class);
                                            // finish runs before startActivity, so this screen is
                                            // removed and Back from the main screen does not
                                            // return here.
                                            finish();
                                            startActivity(intent);
                                        }
                                    }).show();
                } else if (json != null && json.equals("学院名已注册")) {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("学院名已注册！请选择已注册的!")
                            .setTitle("注意")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                } else if (json != null && json.equals("班级名已注册")) {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("班级名已注册！请选择已注册的!")
                            .setTitle("注意")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                } else {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("加入失败！")
                            .setTitle("注意")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                }
                // Reset on every outcome, so the user can retry the save after any failure.
                webing = false;

            } else if (msg.what == 7) {// 获取院系_默认值
                // Reached when the school has no colleges. The user must type one, and CollegeID
                // becomes "-1" as in the list's add entry.
                final EditText inputServer = new EditText(
                        BindingGCActivity.this);
                new AlertDialog.Builder(BindingGCActivity.this)
                        .setTitle("填写院系")
                        .setView(inputServer)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Text2.setText(inputServer.getText()
                                                .toString());
                                        CollegeName = inputServer.getText()
                                                .toString();
                                        CollegeID = "-1";
                                    }
                                }).show();
                webing = false;

            } else if (msg.what == 8) {// 获取班级_默认值
                // Same as code 7 but for classes, used when the college has no classes.
                final EditText inputServer = new EditText(
                        BindingGCActivity.this);
                new AlertDialog.Builder(BindingGCActivity.this)
                        .setTitle("填写班级")
                        .setView(inputServer)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Text3.setText(inputServer.getText()
                                                .toString());
                                        ClassName = inputServer.getText()
                                                .toString();
                                        ClassID = "-1";
                                    }
                                }).show();
                webing = false;

            } else if (msg.what == 9) {// 获取注册人数
                // Pads a one-character count to two, like the list counts, and turns the submit
                // label green once the count is known.
                if (Text4 != null) {
                    if (PeopleCount.length() == 1) {
                        PeopleCount = "0" + PeopleCount;
                    }
                    Text4.setText(PeopleCount);
                    Text5.setBackgroundColor(Color.parseColor("#06BE04"));
                }
            } else if (msg.what == 10) {
                // Shown for an empty or blank reply from the province, city or school requests,
                // where typing a new entry is not offered.
                new AlertDialog.Builder(BindingGCActivity.this)
                        .setMessage("无相关数据！")
                        .setTitle("注意")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
                webing = false;
            }
        }
    };

    // 获取人数
    private void getPeopleCount() {
        // The web call blocks, so it runs on a worker thread. A null reply sends no message and
        // Text4 keeps its layout text.
        new Thread() {
            public void run() {
                PeopleCount = WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0,
                        "getPeopleCount");
                if (PeopleCount != null) {
                    Message msg = new Message();
                    msg.what = 9;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 注册-绑定院系班级数据
     */
    // 获取省份
    private void getProvince() {
        // Unlike the other fetchers, this one blocks on the calling thread. It must not run on the
        // main thread; setClick calls it from a new Thread.
        webing = true;
        json = WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0,
                "getProvince");
        Log.d("yin", "getProvince:" + json);
        // Empty, "[]", blank and "anyType{}" replies all count as no data and lead to code 10.
        if (json != null && !json.equals("[]") && !json.equals("")
                && !json.equals("anyType{}")) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 10;
            handler.sendMessage(msg);
        }
    }

    // 获取城市
    private void getCity(final String ProvinceID) {
        // Called from the province dialog, not from a click listener, so webing is not checked
        // here. It is set again because handler cleared it when that dialog opened.
        webing = true;
        new Thread() {
            public void run() {
                json = WebServiceUtil.everycanforStr("ProvinceID", "", "", "", ProvinceID, "", "", 0, "getCity");
                Log.d("yin", "getCity:" + json);
                if (json != null && !json.equals("[]") && !json.equals("")
                        && !json.equals("anyType{}")) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 获取学校
    private void getSchool(final String CityID) {
        webing = true;
        new Thread() {
            public void run() {
                json = WebServiceUtil.everycanforStr("CityID", "", "", "", CityID, "", "", 0, "getSchools");
                Log.d("yin", "getSchools:" + json);
                if (json != null && !json.equals("[]") && !json.equals("")
                        && !json.equals("anyType{}") && !json.equals("0")) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 获取院系
    private void getColleges() {
        webing = true;
        new Thread() {
            public void run() {
                json = WebServiceUtil.everycanforStr("schoolid", "", "", "",
                        SchoolID, "", "", 0, "getColleges");
                Log.d("yin", "getCollege:" + json);
                if (json != null && !json.equals("[]") && !json.equals("")
                        && !json.equals("anyType{}") && !json.equals("0")) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                }
            }
        }.start();

    }

    // 获取班级
    private void getClasses() {
        webing = true;
        new Thread() {
            public void run() {
                // Asks for the classes of CollegeID as it stands. An empty reply leads to code 8,
                // the type-a-name dialog.
                json = WebServiceUtil.everycanforStr("collegeid", "", "", "",
                        CollegeID, "", "", 0, "getClasss");
                Log.d("yin", "getClasss:" + json);
                if (json != null && !json.equals("[]") && !json.equals("")
                        && !json.equals("anyType{}") && !json.equals("0")) {
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 编辑个人信息
    private void EditGRXX() {
        // In edit mode nothing is sent to the server here. The three label texts go to the
        // settings screen, if it is still open, and this screen closes.
        if (SettingsAct2.settingsAct != null) {
            SettingsAct2.settingsAct.EditClasses(Text1.getText().toString(), Text2.getText().toString(), Text3.getText().toString());
        }
        finish();
    }

    // 注册保存
    private void RegistSave() {
        webing = true;
        new Thread() {
            public void run() {
                // NowID carries the most specific chosen ID, while CollegeName and ClassName are
                // non-empty only for typed entries. register_JS, gender and TX come from getInfo.
                json = WebServiceUtil.RegistSave("", userid, uxm, NC, WYSBM, password, NowID, CollegeName, ClassName, register_JS, "", gender, "", "1", TX);
                // 成功时返回账号和密码，不写入日志
                Log.d("yin", "RegistSave:" + (json != null && json.contains(",") ? "ok" : json));
                Message msg = new Message();
                // Code 6 is sent whatever the reply, including null, and handler sorts out the
                // outcome.
                msg.what = 6;
                handler.sendMessage(msg);
            }
        }.start();
    }

    // Registers the listeners. Each list opens only after the step before it is filled, and each
    // checks webing so it cannot start a second request.
    private void setClick() {// 选择院系班级
        // 省
        Text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // webing is set here before the thread starts, and getProvince sets it again.
                if (!webing) {
                    webing = true;
                    new Thread() {
                        public void run() {
                            getProvince();// 获取省份列表
                        }
                    }.start();
                }
            }
        });
        // 院系
        Text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // SchoolID stays "0" until a school is picked from the school dialog.
                if (!SchoolID.equals("0")) {
                    if (!webing) {
                        getColleges();// 获取院系列表
                    }
                } else {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("您的学校未选择！")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                }
            }
        });
        Text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The class list opens only when a college has been picked or typed (Text2 no
                // longer reads "选择院系").
                if (!Text2.getText().toString().equals("选择院系")) {
                    if (!webing) {
                        getClasses();// 获取班级列表
                    }
                } else {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("您的院系未选择！")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                }
            }
        });
        Text5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three IDs must differ from "0". Typed entries ("-1") and the no-class marker
                // ("-2") both pass.
                if (!SchoolID.equals("0") && !CollegeID.equals("0") && !ClassID.equals("0")) {
                    if (!webing) {
                        // The State extra from the starting intent decides between passing the
                        // choice back to the settings screen and saving a new registration.
                        if (State != null && State.equals("EditGRXX")) {
                            EditGRXX();    //编辑信息调用
                        } else {
                            RegistSave();//注册时调用
                        }
                    }
                } else {
                    new AlertDialog.Builder(BindingGCActivity.this)
                            .setMessage("您的信息未填完！")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                }
            }
        });
    }

    // Loads the profile from shared preferences and converts it to the form RegistSave sends. It
    // also sets up the no-class mode used by the other steps.
    private void getInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                getString(R.string.SharedPreferences),
                MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        password = sharedPreferences.getString("password", "");
        uxm = sharedPreferences.getString("uxm", "");
        NC = sharedPreferences.getString("NC", "");
        WYSBM = sharedPreferences.getString("WYSBM", "");
        gender = sharedPreferences.getString("gender", "");
        HaveQQLogin = sharedPreferences.getString("HaveQQLogin", "");
        TX = sharedPreferences.getString("TX", "");
        // A missing register_JS counts as "1". Only "2" selects the tutor mode below.
        register_JS = sharedPreferences.getString("register_JS", "1");
        if (register_JS != null && register_JS.equals("2")) {
            Text3.setVisibility(View.GONE);
            // Tutor accounts skip the class step: the label is hidden and ClassID starts at "-2",
            // so the submit check passes without a class.
            ClassID = "-2";
            USERTYPE = "导师";
        } else {
            Text3.setVisibility(View.VISIBLE);
            USERTYPE = "实习学生";
        }
        // Maps the stored gender text to the code sent on save: "男" gives "1", and anything else,
        // including empty, gives "2".
        if (gender != null && gender.equals("男")) {
            gender = "1";
        } else {
            gender = "2";
        }
    }

    // Must run before getInfo and setClick, which use these views.
    private void findView() {
        Text1 = (TextView) findViewById(R.id.Text1);
        Text2 = (TextView) findViewById(R.id.Text2);
        Text3 = (TextView) findViewById(R.id.Text3);
        Text4 = (TextView) findViewById(R.id.Text4);
        Text5 = (TextView) findViewById(R.id.Text5);
    }
}
