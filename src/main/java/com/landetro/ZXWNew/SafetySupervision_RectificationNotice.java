/*
 * Shows the current user's safety rectification notices in a pull-down list and opens a notice's
 * detail screen when a row is tapped. onCreate reads the user id, sets up the image loader and
 * views, then starts a worker thread that calls the GetAQZGTZ web service and turns each JSON row
 * into a ZGTZ. Worker threads never touch views themselves; they post what-codes to the handler,
 * which attaches or updates the adapter, tells PullDownView the load, refresh or more step has
 * finished, and shows the count. The fields json, colCount and listItems are shared between those
 * threads and the handler.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.MyListView.PullDownView;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.adapter.ZGTZAdapter;
import com.landetro.model.ZGTZ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全监督整改通知
 */
@SuppressLint({ "HandlerLeak" })
public class SafetySupervision_RectificationNotice extends Activity implements PullDownView.OnPullDownListener,
        AdapterView.OnItemClickListener {
    // Points at the live instance from the end of onCreate until onDestroy, so other code can
    // reach this screen, for example to call Refresh; it is null while no instance is alive.
    public static SafetySupervision_RectificationNotice SafetySupervision_RectificationNotice_2;
    // 控件分类用
    private int PageNo = 1;
    private PullDownView mPullDownView;
    private ListView listview;
    // Backs the adapter and is the list onItemClick indexes into; a refresh replaces this
    // reference with the newly parsed list.
    private List<ZGTZ> listItems = new ArrayList<ZGTZ>();
    private TextView size;
    // 数据分类用
    private ZGTZAdapter listViewAdapter;
    private JSONArray array;
    // 用到的全局参数
    private int colCount = 0;
    // Holds the last raw web-service reply; cases 3 and 4 of the handler compare it with
    // "success".
    private String json;
    // SharedPreferences
    private String userid;
    // 进度条
    private ProgressDialog progressDialog;

    /**
     * init data
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    /**
     * Handler#what 刷新数据更新控件
     */
    private static final int WHAT_DID_REFRESH = 1;
    /**
     * Handler#what 加载更多数据并更新控件
     */
    private static final int WHAT_DID_MORE = 2;

    /**
     * 启动刷新
     */
    public void Refresh() {
        // Public entry that re-runs the same background fetch as a pull-down refresh.
        onRefresh();
    }

    // Returns false for every key without calling the superclass, so each key-down is reported as
    // unhandled and Activity's own key-down handling never runs.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safetysupervision_rectificationnotice);
        SafetySupervision_RectificationNotice_2 = this;
        // userid must be read before getListItems, because the worker thread sends it to the
        // service.
        SharedPreferences sharedPreferences1 = getSharedPreferences("saveSetting1",
                Context.MODE_PRIVATE);
        userid = sharedPreferences1.getString("spname", "");
        initImageLoader();
        // findView must run before any handler message arrives, since the handler uses listview,
        // mPullDownView and size.
        findView();
        getListItems();
        listview.setOnItemClickListener(this);
        // Turns off automatic fetch-more; onMore only fires when PullDownView asks for it.
        mPullDownView.enableAutoFetchMore(false, 1);
        setClick();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that has already replaced it is left in place.
        if (SafetySupervision_RectificationNotice_2 == this) {
            SafetySupervision_RectificationNotice_2 = null;
        }
        super.onDestroy();
    }

    private void getListItems() {
        // Initial load: rows are added straight into listItems, then WHAT_DID_LOAD_DATA is posted
        // so the adapter is created on the main thread.
        new Thread() {
            @Override
            public void run() {
                boolean loaded = false;
                // Blocking network call, which is why it runs off the main thread; the user id is
                // the only non-empty argument besides the method name GetAQZGTZ.
                json = WebServiceUtil.everycanforStr("userid", "", "", "", userid, "", "", 0,
                        "GetAQZGTZ");
                Log.d("yin", "GetAQZGTZ\ufffd\ufffd" + json);
                // A null, "null" or empty reply posts a failure message (arg1 = 1): the adapter
                // is attached empty, the pull-down view is told the load finished and an error
                // is shown.
                if (json != null && !json.equals("null") && !json.equals("")) {
                    try {
                        JSONObject responseJSON = new JSONObject(json);
                        // The "aqzgtz" value is itself a JSON array in string form, so it is
                        // parsed a second time; "col" is a separate count that is only shown on
                        // screen and is not checked against the array length.
                        String col0 = responseJSON.getString("aqzgtz");
                        colCount = responseJSON.getInt("col");
                        array = new JSONArray(col0);
                        // 循环赋值
                        for (int i = 0; i < array.length(); i++) {
                            // Any missing key in any row throws JSONException, caught below, and
                            // the failure message is posted; the handler clears the rows added
                            // before the failure.
                            JSONObject singleBussiness = (JSONObject) array.opt(i);
                            ZGTZ ob = new ZGTZ();
                            ob.setID(singleBussiness.getInt("ZGTZID"));// ID
                            ob.setBH(singleBussiness.getString("BH"));// 编号
                            ob.setGCID(singleBussiness.getInt("GCID"));// 工程Id
                            ob.setJDZCH(singleBussiness.getString("JDZCH"));
                            ob.setGCMC(singleBussiness.getString("GCMC"));// 工程名称
                            ob.setZGDWID(singleBussiness.getInt("ZGDWID"));// 整改单位Id
                            ob.setZGDWMC(singleBussiness.getString("ZGDWMC"));// 整改单位名称
                            ob.setJCBW(singleBussiness.getString("JCBW"));// 监察部位
                            ob.setJDRQ2(singleBussiness.getString("JDRQ"));
                            ob.setJDRQ(singleBussiness.getString("ZGRQS"));// 整改起始日期
                            ob.setZGRQ(singleBussiness.getString("ZGRQE"));// 整改最终日期
                            ob.setQFRQ(singleBussiness.getString("QFRQ"));// 签发日期
                            ob.setZGNR(singleBussiness.getString("ZGNR"));// 整改内容
                            ob.setQFRXM(singleBussiness.getString("QFRXM"));// 签发人
                            ob.setDCLR(singleBussiness.getString("DCLR"));
                            ob.setWHRID(singleBussiness.getString("WHRID"));// 维护人ID
                            ob.setWHR(singleBussiness.getString("WHR"));
                            ob.setGRPID(singleBussiness.getInt("GRPID"));// 权限组
                            ob.setFJ(singleBussiness.getString("FJS"));// 附件
                            ob.setWHSJ(singleBussiness.getString("WHSJ"));// 维护时间
                            ob.setYCLR(singleBussiness.getString("YCLR"));
                            ob.setWPID(singleBussiness.getString("WPID"));
                            ob.setWFLog(singleBussiness.getString("WFLog"));// 后台审批记录
                            ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
                            // 拼接附件图片地址
                            if (singleBussiness.getString("FJS") != null
                                    && singleBussiness.getString("FJS").contains(",")) {
                                // Only a comma-containing FJS is split. For example "a.jpg,b.jpg"
                                // gives two URLs, each R.string.url3 plus a file name. "a.jpg,"
                                // gives one, because String.split drops trailing empty strings. A
                                // single name with no comma leaves urls unset.
                                String aa[] = singleBussiness.getString("FJS").split(",");
                                String urls1[] = new String[aa.length];
                                for (int dd = 0; dd < aa.length; dd++) {
                                    urls1[dd] = getResources().getString(R.string.url3) + aa[dd];
                                }
                                ob.setUrls(urls1);
                            }
                            listItems.add(ob);
                        }
                        Message msg = new Message();
                        msg.what = WHAT_DID_LOAD_DATA;
                        handler.sendMessage(msg);
                        loaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // loaded stays false when the reply is empty or when parsing throws, so exactly
                // one WHAT_DID_LOAD_DATA is posted on every path.
                if (!loaded) {
                    Message msg = new Message();
                    msg.what = WHAT_DID_LOAD_DATA;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            };
        }.start();
    }

    /**
     * 配置ImageLoder
     */
    private void initImageLoader() {
        // Display defaults: empty_photo is shown for an empty URI and on failure, and images are
        // cached in memory and on disc, decoded as RGB_565 and scaled to exact size.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo) // resource
                                                              // or drawable
                .showImageOnFail(R.drawable.empty_photo) // resource or
                                                         // drawable
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).build();
        // Disc cache is capped at both 50 MB and 100 files. Images are re-saved at most 480x800 as
        // JPEG at quality 75, loaded by 3 threads, and held in memory through weak references.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions).discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)// 缓存一百张图片
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
                .threadPoolSize(3)// 线程池内加载的数量
                .memoryCache(new WeakMemoryCache())
                // 强软引用的类型 - WeakReference
                .writeDebugLogs().build();
        // Initialize ImageLoader with configuration
        ImageLoader.getInstance().init(config);
    }

    private void findView() {
        mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
        mPullDownView.setOnPullDownListener(this);
        listview = mPullDownView.getListView();
        size = (TextView) findViewById(R.id.size);
    }

    private void setData() {
        // Builds a new adapter over the current listItems every time it is called; the refresh and
        // more paths call it only while no adapter exists yet.
        listViewAdapter = new ZGTZAdapter(this, listItems);
        listview.setAdapter(listViewAdapter);
    }

    private void setClick() {
    }

    /**
     * ListItem点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is used directly as the index into listItems, so it relies on the list view's
        // positions matching that list one to one.
        ZGTZ email = listItems.get(arg2);
        Intent intent = new Intent();
        intent.setClass(this, SafetySupervision_RectificationNotice_Check.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ZGTZ", email);
        // The whole ZGTZ travels as a Serializable; "C" is the state value this screen always
        // passes to the check screen.
        bundle.putString("state", "C");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh: parses into a new local list and sends it as msg.obj, leaving listItems
        // untouched until the handler swaps it on the main thread.
        new Thread() {
            @Override
            public void run() {
                json = WebServiceUtil.everycanforStr("userid", "", "", "", userid, "", "", 0,
                        "GetAQZGTZ");
                Log.d("yin", "GetAQZGTZ\ufffd\ufffd" + json);
                if (json != null && !json.equals("null") && !json.equals("")) {
                    try {
                        JSONObject responseJSON = new JSONObject(json);
                        String col0 = responseJSON.getString("aqzgtz");
                        colCount = responseJSON.getInt("col");
                        array = new JSONArray(col0);
                        // 循环赋值
                        List<ZGTZ> list = new ArrayList<ZGTZ>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject singleBussiness = (JSONObject) array.opt(i);
                            ZGTZ ob = new ZGTZ();
                            ob.setID(singleBussiness.getInt("ZGTZID"));// ID
                            ob.setBH(singleBussiness.getString("BH"));// 编号
                            ob.setGCID(singleBussiness.getInt("GCID"));// 工程Id
                            ob.setJDZCH(singleBussiness.getString("JDZCH"));
                            ob.setGCMC(singleBussiness.getString("GCMC"));// 工程名称
                            ob.setZGDWID(singleBussiness.getInt("ZGDWID"));// 整改单位Id
                            ob.setZGDWMC(singleBussiness.getString("ZGDWMC"));// 整改单位名称
                            ob.setJCBW(singleBussiness.getString("JCBW"));// 监察部位
                            ob.setJDRQ2(singleBussiness.getString("JDRQ"));
                            ob.setJDRQ(singleBussiness.getString("ZGRQS"));// 整改起始日期
                            ob.setZGRQ(singleBussiness.getString("ZGRQE"));// 整改最终日期
                            ob.setQFRQ(singleBussiness.getString("QFRQ"));// 签发日期
                            ob.setZGNR(singleBussiness.getString("ZGNR"));// 整改内容
                            ob.setQFRXM(singleBussiness.getString("QFRXM"));// 签发人
                            ob.setDCLR(singleBussiness.getString("DCLR"));
                            ob.setWHRID(singleBussiness.getString("WHRID"));// 维护人ID
                            ob.setWHR(singleBussiness.getString("WHR"));
                            ob.setGRPID(singleBussiness.getInt("GRPID"));// 权限组
                            ob.setFJ(singleBussiness.getString("FJS"));// 附件
                            ob.setWHSJ(singleBussiness.getString("WHSJ"));// 维护时间
                            ob.setYCLR(singleBussiness.getString("YCLR"));
                            ob.setWPID(singleBussiness.getString("WPID"));
                            ob.setWFLog(singleBussiness.getString("WFLog"));// 后台审批记录
                            ob.setDCLRXM(singleBussiness.getString("DCLRXM"));
                            // 拼接附件图片地址
                            if (singleBussiness.getString("FJS") != null
                                    && singleBussiness.getString("FJS").contains(",")) {
                                String aa[] = singleBussiness.getString("FJS").split(",");
                                String urls1[] = new String[aa.length];
                                for (int dd = 0; dd < aa.length; dd++) {
                                    urls1[dd] = getResources().getString(R.string.url3) + aa[dd];
                                }
                                ob.setUrls(urls1);
                            }
                            list.add(ob);
                        }
                        Message msg = new Message();
                        msg.what = WHAT_DID_REFRESH;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Failure paths send WHAT_DID_REFRESH with no obj, which the handler
                        // treats as "stop the spinner, keep the old rows".
                        handler.sendEmptyMessage(WHAT_DID_REFRESH);
                    }
                } else {
                    handler.sendEmptyMessage(WHAT_DID_REFRESH);
                }
            };
        }.start();
    }

    @Override
    public void onMore() {
        // Fetches nothing: it only re-posts the current list so PullDownView can end its more
        // state.
        Message msg = new Message();
        msg.what = WHAT_DID_MORE;
        handler.sendMessage(msg);
    }

    // Created in a field initializer, so it is bound to the main thread's looper and every case
    // below runs on the UI thread.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
            case WHAT_DID_LOAD_DATA:
                // arg1 == 1 marks a failed initial load. Any rows appended before a parse error
                // are discarded, so the list shows either every row or none.
                if (msg.arg1 == 1) {
                    listItems.clear();
                    Toast.makeText(SafetySupervision_RectificationNotice.this,
                            "加载失败！", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and failure alike, so the list always gets an adapter and the
                // pull-down view always leaves its loading state.
                setData();
                mPullDownView.notifyDidLoad();
                // colCount is the server's "col" value; it stays 0 when no reply has been parsed
                // yet.
                size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                break;
            case WHAT_DID_REFRESH:
                // A null obj means the refresh failed; the existing rows and the count label are
                // left as they were.
                if (msg.obj == null) {
                    mPullDownView.notifyDidRefresh();
                    break;
                }
                // The old list is emptied before the reference moves to the new one, so a
                // component still holding the old list now sees it empty.
                listItems.clear();
                listItems = (List<ZGTZ>) msg.obj;
                if (listViewAdapter == null) {
                    setData();
                }
                // The adapter receives the same list object that listItems now points to, keeping
                // clicks and displayed rows in step.
                listViewAdapter.setmes((List<ZGTZ>) msg.obj);
                listViewAdapter.setShow(-1);
                listViewAdapter.notifyDataSetChanged();
                mPullDownView.notifyDidRefresh();
                size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                break;
            case WHAT_DID_MORE:
                if (listViewAdapter == null) {
                    setData();
                }
                // Hands the unchanged list back to the adapter; the row count does not grow here.
                listViewAdapter.setmes(listItems);
                listViewAdapter.notifyDataSetChanged();
                mPullDownView.notifyDidMore();
                size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                break;
            // Falls through on anything but "success". When json is "fail", case 3 dismisses the
            // dialog and skips its alert, case 4 dismisses again and skips its alert on the same
            // value, and case 5 then opens BaseData_ProjectsList_Show. A null json here would
            // throw at equals.
            case 3:
                progressDialog.dismiss();
                if (json.equals("success")) {
                    new AlertDialog.Builder(SafetySupervision_RectificationNotice.this)
                            .setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
                            .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the alert runs a refresh so the list shows the
                                    // server's current rows.
                                    onRefresh();
                                }
                            }).show();
                    break;
                }
                // not successful: continues into the next case
            case 4:
                progressDialog.dismiss();
                // json has not changed since case 3, so when this is reached by fall-through the
                // test gives the same result and control carries on into case 5.
                if (json.equals("success")) {
                    new AlertDialog.Builder(SafetySupervision_RectificationNotice.this)
                            .setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd").setTitle("\u05e2\ufffd\ufffd")
                            .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            }).show();
                    break;
                }
                // not successful: continues into the next case
            case 5:
                // Reached directly for what 5, or by fall-through from case 3 or 4 when json is
                // not "success".
                intent = new Intent(SafetySupervision_RectificationNotice.this,
                        BaseData_ProjectsList_Show.class);
                startActivity(intent);
                break;
            }
        }
    };
}
