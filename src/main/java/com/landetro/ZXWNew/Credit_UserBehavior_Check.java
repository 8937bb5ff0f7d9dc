/*
 * Shows one stored bad-behaviour record in read-only fields and hands it on for editing. onCreate
 * runs findView, setClick and checkstate in that order. findView binds twenty rows and twenty text
 * fields and fills defaults: today's date, fixed labels and the saved user name. checkstate
 * overwrites those fields from the JSON "data" extra when the "state" extra is "C". The static
 * instance field lets code that holds it push comma-separated selections through addEnterprise,
 * addProject and addcategories. The Next button forwards the original record to the
 * Credit_UserBehavior_Add activity.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**用户不良行为】 */
@SuppressLint({ "SimpleDateFormat", "WorldReadableFiles", "WorldWriteableFiles",
        "HandlerLeak" })
public class Credit_UserBehavior_Check extends Activity {
    // Points at the live instance from onCreate until onDestroy, so it holds an Activity for as
    // long as it is non-null.
    public static Credit_UserBehavior_Check Credit_UserBehavior_Add;
    // Bound in findView from ids R1 to R20, in order.
    private RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9, R10, R11, R12, R13,
            R14, R15, R16, R17, R18, R19, R20;
    // Bound to ids Text1 to Text20. checkstate fills them from JSON, and the add methods can
    // overwrite some of them later.
    private TextView T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13,
            T14, T15, T16, T17, T18, T19, T20;

    // Dismissed at the start of every message the handler receives, before the message type is
    // checked.
    private ProgressDialog progressDialog;
    // Written by addEnterprise, by addcategories and by checkstate from CorpCode, so whichever ran
    // last decides its value.
    private String PrjApprovalNum = "";
    // A code from "1" to "7" picked from the card type name. It stays null when no name matches.
    private String IDCardTypeNum;
    // Kept from the second field of addProject and never shown on screen. It is null until that
    // method runs.
    private String PrjNum;
    // Set from the fifth field in addcategories or from the FCreditType key in checkstate.
    private String FCreditType;

    // Kept unchanged and forwarded as is when Next is pressed, so on-screen edits never reach it.
    private String data;// 用户从上一页传进来的数据
    // The handler only checks whether this is null or empty to choose which result dialog to show.
    private String json;
    private Button next;// 下一步
    private Message message;
    // The intent must carry this extra, because checkstate calls equals on it with no null check.
    private String state;// 状态
    // The month here is 1-based (Calendar month plus one), unlike the local variables in
    // timeClick.
    private int year, month, day;
    // 日期开关
    private boolean choiceTime = false;
    // The record id from the "id" extra, 0 when the extra is absent, and forwarded to the next
    // screen.
    private int isAddId = 0;

    // Built with no-argument Handler(), so it uses the looper of the thread that creates the
    // activity. Only what == 1 shows a dialog.
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            if (msg.what == 1) {
                // A non-empty json shows a dialog whose button refreshes the list screen and
                // closes this one. An empty or null json shows a dialog whose button does nothing,
                // so the screen stays open.
                if (json != null && !json.equals("")) {
                    new AlertDialog.Builder(Credit_UserBehavior_Check.this)
                            .setMessage("\ufffd\u1f7b\ufffd\u0279\ufffd\ufffd\ufffd")
                            .setTitle("\u05e2\ufffd\ufffd")
                            .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list screen's static reference may be null once that
                                    // screen is gone, so it is checked before Refresh.
                                    if (Credit_BadBehaviorList.credit_badbehaviorlist != null) {
                                        Credit_BadBehaviorList.credit_badbehaviorlist.Refresh();
                                    }
                                    finish();
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(Credit_UserBehavior_Check.this)
                            .setMessage("\ufffd\u1f7b\u02a7\ufffd\u0723\ufffd")
                            .setTitle("\u05e2\ufffd\ufffd")
                            .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        }
    };

    // Needs at least two comma-separated fields. For example, "A,B01" sets T18 to "A" and both T19
    // and PrjApprovalNum to "B01". Because split drops trailing empty fields, "A," gives one
    // element and throws ArrayIndexOutOfBoundsException.
    public void addEnterprise(String data) {
        String datas[] = data.split(",");
        PrjApprovalNum = datas[1];
        T18.setText(datas[0]);
        T19.setText(datas[1]);
    }

    // For "P1,7", T20 shows "P1" and PrjNum becomes "7". Fewer than two fields throws.
    public void addProject(String data) {
        String datas[] = data.split(",");
        T20.setText(datas[0]);
        PrjNum = datas[1];
    }

    // Needs five fields in this order: name, code, content, evidence, type id. The second field
    // also replaces PrjApprovalNum, the same variable addEnterprise writes.
    public void addcategories(String data) {
        String datas[] = data.split(",");
        PrjApprovalNum = datas[1];
        T4.setText(datas[0]);
        T5.setText(datas[1]);
        T6.setText(datas[2]);
        T10.setText(datas[3]);
        FCreditType = datas[4];
    }

    // findView has to run first because the other two calls use the bound views. checkstate runs
    // after the defaults are set, so values from the record replace today's dates.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_userbehavior_check);
        Credit_UserBehavior_Add = this;
        findView();
        setClick();
        checkstate();
    }

    // Only state "C" loads a record. A null data extra or the literal "[null]" leaves the
    // defaults. getString throws on a missing key, and the catch stops at that point, so fields
    // before the key are filled and fields after it keep their defaults.
    private void checkstate() {
        state = getIntent().getStringExtra("state");
        if (state.equals("C")) {
            data = getIntent().getStringExtra("data");
            isAddId = getIntent().getIntExtra("id", 0);
            try {
                if (data != null && !data.equals("[null]")) {
                    JSONObject singleBussiness = new JSONObject(data);
                    T1.setText(singleBussiness.getString("PersonName"));
                    T2.setText(singleBussiness.getString("IdCardType"));
                    T3.setText(singleBussiness.getString("IdCard"));
                    // Compares the card type name by exact equality, branch by branch. The first
                    // match sets the code.
                    if (singleBussiness.getString("IdCardType").equals("\ufffd\ufffd\ufffd\u05a4")) {
                        IDCardTypeNum = "1";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\ufffd\ufffd\ufffd\u05a4")) {
                        IDCardTypeNum = "2";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\ufffd\ufffd\ufffd\ufffd")) {
                        IDCardTypeNum = "3";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\u0328\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a4")) {
                        IDCardTypeNum = "4";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u053e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a4")) {
                        IDCardTypeNum = "5";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\ufffd\ufffd\ufffd\ufffd\u05a4")) {
                        IDCardTypeNum = "6";
                    } else if (singleBussiness.getString("IdCardType").equals(
                            "\ufffd\ufffd\ufffd\ufffd")) {
                        IDCardTypeNum = "7";
                    }
                    T18.setText(singleBussiness.getString("CorpName"));
                    T19.setText(singleBussiness.getString("CorpCode"));
                    // The corp code doubles as PrjApprovalNum, the same way addEnterprise uses its
                    // second field.
                    PrjApprovalNum = singleBussiness.getString("CorpCode");
                    T20.setText(singleBussiness.getString("PrjName"));
                    T4.setText(singleBussiness.getString("FCreditTypeName"));
                    T5.setText(singleBussiness.getString("FCreditCode"));
                    T6.setText(singleBussiness.getString("Fcontent"));
                    T10.setText(singleBussiness.getString("PunishEvidence"));
                    FCreditType = singleBussiness.getString("FCreditType");
                    // Dates arrive with slashes and are shown with dashes to match the yyyy-MM-dd
                    // format used elsewhere, so "a/b/c" becomes "a-b-c". In replaceAll's regex,
                    // "/" has no special meaning.
                    T7.setText(singleBussiness.getString("FHappenDate").replaceAll("/", "-"));
                    T9.setText(singleBussiness.getString("DepartName"));
                    T11.setText(singleBussiness.getString("Mark"));
                    T12.setText(singleBussiness.getString("FileNum"));
                    T13.setText(singleBussiness.getString("FPunishDate").replaceAll("/", "-"));
                    T14.setText(singleBussiness.getString("FPunishEDate").replaceAll("/", "-"));
                    T15.setText(singleBussiness.getString("CreateDepName"));
                    T16.setText(singleBussiness.getString("CreateUserName"));
                    T17.setText(singleBussiness.getString("CreateDate").replaceAll("/", "-"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Sends the original JSON with state "E" and the same id. finish then removes this screen, so
    // Back from the next screen skips it.
    private void setClick() {
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Credit_UserBehavior_Check.this,
                        Credit_UserBehavior_Add.class);
                intent.putExtra("data", data);
                intent.putExtra("state", "E");
                intent.putExtra("id", isAddId);
                startActivity(intent);
                finish();
            }
        });
    }

    // Opens a wheel date picker preset to the view's current date, or to today when that text is
    // not a date. Confirm writes wheelMain.getTime() into the view and Cancel leaves it unchanged.
    // The dialog cannot be dismissed by Back or by an outside tap.
    @SuppressLint("SimpleDateFormat")
    private void timeClick(final TextView view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar;
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = view.getText().toString();
        calendar = Calendar.getInstance();
        // If parsing still fails after the JudgeDate check, the exception is printed and the
        // calendar stays at the current time.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(format.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // These locals hide the fields of the same names, and the month passed to the picker stays
        // 0-based.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(this)
                .setTitle("\u0461\ufffd\ufffd\u02b1\ufffd\ufffd")
                .setView(timepickerview)
                .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setText(wheelMain.getTime());
                        choiceTime = false;
                    }
                })
                .setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choiceTime = false;
                    }
                }).setCancelable(false).show();
    }

    private void findView() {
        // 控件
        R1 = (RelativeLayout) findViewById(R.id.R1);
        R2 = (RelativeLayout) findViewById(R.id.R2);
        R3 = (RelativeLayout) findViewById(R.id.R3);
        R4 = (RelativeLayout) findViewById(R.id.R4);
        R5 = (RelativeLayout) findViewById(R.id.R5);
        R6 = (RelativeLayout) findViewById(R.id.R6);
        R7 = (RelativeLayout) findViewById(R.id.R7);
        R8 = (RelativeLayout) findViewById(R.id.R8);
        R9 = (RelativeLayout) findViewById(R.id.R9);
        R10 = (RelativeLayout) findViewById(R.id.R10);
        R11 = (RelativeLayout) findViewById(R.id.R11);
        R12 = (RelativeLayout) findViewById(R.id.R12);
        R13 = (RelativeLayout) findViewById(R.id.R13);
        R14 = (RelativeLayout) findViewById(R.id.R14);
        R15 = (RelativeLayout) findViewById(R.id.R15);
        R16 = (RelativeLayout) findViewById(R.id.R16);
        R17 = (RelativeLayout) findViewById(R.id.R17);
        R18 = (RelativeLayout) findViewById(R.id.R18);
        R19 = (RelativeLayout) findViewById(R.id.R19);
        R20 = (RelativeLayout) findViewById(R.id.R20);

        // 文本框
        T1 = (TextView) findViewById(R.id.Text1);// 姓名
        T2 = (TextView) findViewById(R.id.Text2);// 证件类型
        T3 = (TextView) findViewById(R.id.Text3);// 证件号码

        T4 = (TextView) findViewById(R.id.Text4);// 不良行为类型
        T5 = (TextView) findViewById(R.id.Text5);// 不良行为代码
        T6 = (TextView) findViewById(R.id.Text6);// 不良行为内容
        T7 = (TextView) findViewById(R.id.Text7);// 不良行为发生时间
        T8 = (TextView) findViewById(R.id.Text8);
        T9 = (TextView) findViewById(R.id.Text9);
        T10 = (TextView) findViewById(R.id.Text10);// 不良行为凭证材料
        T11 = (TextView) findViewById(R.id.Text11);// 不良行为备注

        T12 = (TextView) findViewById(R.id.Text12);// 行政处罚决定书文号
        T13 = (TextView) findViewById(R.id.Text13);// 行政处罚生效时间
        T14 = (TextView) findViewById(R.id.Text14);// 行政处罚结束时间

        T15 = (TextView) findViewById(R.id.Text15);// 创建者单位
        T16 = (TextView) findViewById(R.id.Text16);// 创建者姓名
        T17 = (TextView) findViewById(R.id.Text17);// 创建时间

        T18 = (TextView) findViewById(R.id.Text18);// 企业名称
        T19 = (TextView) findViewById(R.id.Text19);// 批准文号
        T20 = (TextView) findViewById(R.id.Text20);// 对应项目

        next = (Button) findViewById(R.id.next);

        // 默认时间
        Calendar c1 = Calendar.getInstance();
        year = c1.get(Calendar.YEAR);
        month = c1.get(Calendar.MONTH) + 1;
        day = c1.get(Calendar.DATE);
        T7.setText(year + "-" + month + "-" + day);// 不良行为发生时间
        T13.setText(year + "-" + month + "-" + day);// 行政处罚生效时间
        T14.setText(year + "-" + month + "-" + day);// 行政处罚结束时间
        T17.setText(year + "-" + month + "-" + day);// 创建时间

        // Fixed label text shown for rows with no counterpart in the record. T9 is later replaced
        // by DepartName when a record loads.
        T8.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        T9.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd");

        T15.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd");// 创建者单位
        // Reads "USERNAME" from the private "saveSetting1" preferences, or an empty string when it
        // is absent. A loaded record replaces it with CreateUserName.
        SharedPreferences update = getSharedPreferences("saveSetting1",
                Activity.MODE_PRIVATE);
        T16.setText(update.getString("USERNAME", ""));

    }

    /**
     * 返回按钮
     */
    public void btn_back(View view) {
        // Closes without touching the stored data or the list screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so a newer instance created first is
        // not cleared by this one's teardown.
        if (Credit_UserBehavior_Add == this) {
            Credit_UserBehavior_Add = null;
        }
        super.onDestroy();
    }

}
