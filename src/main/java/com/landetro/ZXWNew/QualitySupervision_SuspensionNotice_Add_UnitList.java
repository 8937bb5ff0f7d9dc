package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.landetro.adapter.GCXMAdapter;
import com.landetro.model.GCXM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目单位列表，选中的单位回传给停工通知添加页面
 */
@SuppressLint({"HandlerLeak", "WorldReadableFiles",
        "WorldWriteableFiles"})
public class QualitySupervision_SuspensionNotice_Add_UnitList extends Activity
        implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_REFRESH = 1;

    private static final int WHAT_DID_MORE = 2;

    private int id;
    private JSONArray array;
    private String json;
    private TextView size;
    private int PageNo = 1;
    private List<GCXM> listItems = new ArrayList<GCXM>();
    private ListView listview;
    private EditText searchT;
    private Button searchB;
    private ProgressDialog progressDialog;
    private boolean searching = false;// 变量表示是否正在搜索
    private String searchText = "";

    private int colCount = 0;

    // Handler：跟主线程交互用
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply clears the flag, so the search button accepts a new tap once a result
            // has arrived.
            searching = false;
            switch (msg.what) {

                case WHAT_DID_LOAD_DATA:
                    if (msg.arg1 == 1) {
                        listItems.clear();
                        Toast.makeText(QualitySupervision_SuspensionNotice_Add_UnitList.this, "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is created here, on the list the first load filled, so refresh
                    // and more can reuse it afterwards; a refresh that arrives first creates it.
                    setData();
                    mPullDownView.notifyDidLoad();
                    size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                    break;
                case WHAT_DID_REFRESH:
                    if (msg.obj == null) {
                        mPullDownView.notifyDidRefresh();
                        break;
                    }
                    // listItems is replaced by the new list as well as the adapter data, so
                    // positions in onItemClick index the same list that is shown.
                    listItems.clear();
                    listItems = (List<GCXM>) msg.obj;
                    if (listViewAdapter == null) {
                        setData();
                    }
                    listViewAdapter.setmes((List<GCXM>) msg.obj);
                    listViewAdapter.setShow(-1);
                    listViewAdapter.notifyDataSetChanged();
                    mPullDownView.notifyDidRefresh();
                    size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                    break;
                case WHAT_DID_MORE:
                    listViewAdapter.setmes(listItems);
                    listViewAdapter.notifyDataSetChanged();
                    mPullDownView.notifyDidMore();
                    size.setText("\ufffd\u03fc\ufffd" + colCount + "\ufffd\ufffd");
                    break;
                case 3: {
                    progressDialog.dismiss();
                    if (json.equals("success")) {
                        new AlertDialog.Builder(QualitySupervision_SuspensionNotice_Add_UnitList.this)
                                .setMessage("\ufffd\u03f1\ufffd\ufffd\u0279\ufffd\ufffd\ufffd")
                                .setTitle("\u05e2\ufffd\ufffd")
                                .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        onRefresh();
                                    }
                                }).show();
                        break;
                    }
                }

                case 4: {
                    progressDialog.dismiss();
                    if (json.equals("success")) {
                        new AlertDialog.Builder(QualitySupervision_SuspensionNotice_Add_UnitList.this)
                                .setMessage("\ufffd\ufffd\u02f3\u0279\ufffd\ufffd\ufffd")
                                .setTitle("\u05e2\ufffd\ufffd")
                                .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        onRefresh();
                                    }
                                }).show();
                        break;
                    }
                }
                case 5: {

                    Intent intent = new Intent(QualitySupervision_SuspensionNotice_Add_UnitList.this, BaseData_ProjectsList_Show.class);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };
    private GCXMAdapter listViewAdapter;
    private PullDownView mPullDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findView looks up the views; findView in turn must run
        // before getListItems, because the handler uses mPullDownView and size.
        setContentView(R.layout.qualitydupervision_rectificationnotice_add_unitlist);
        initImageLoader();
        // The project id defaults to 0 when the extra is absent and is sent as the prjid parameter
        // of GetOldPrjUnit.
        id = getIntent().getIntExtra("id", 0);
        findView();
        getListItems();
        listview.setOnItemClickListener(this);
        mPullDownView.enableAutoFetchMore(false, 1);
        setClick();
    }

    // Runs the web service call off the main thread and appends straight into listItems; the list
    // is only handed to an adapter once the message reaches the handler.
    private void getListItems() {
        new Thread() {

            @Override
            public void run() {

                json = WebServiceUtil
                        .everycanforStr("", "",
                                "",
                                "prjid", "", "", "",
                                id, "GetOldPrjUnit");
                Log.d("yin", "GetOldPrjUnit\ufffd\ufffd"
                        + json);
                try {
                    JSONObject response = new JSONObject(json);
                    // The "zgdw" value is read as text and parsed again, so it is accepted either
                    // as a nested array or as a string holding one.
                    String col = response.getString("zgdw");
                    array = new JSONArray(col);
                    for (int i = 0; i < array
                            .length(); i++) {
                        JSONObject singleBussiness = (JSONObject) array
                                .opt(i);
                        GCXM ob = new GCXM();
                        // DWMC gives the unit name shown in the first column and DWId its numeric
                        // id; a missing key throws and a failure message is sent.
                        ob.setShow1(singleBussiness.getString("DWMC"));
                        ob.setShow2("");
                        ob.setShow3("");
                        ob.setShow4("");
                        ob.setID(singleBussiness.getInt("DWId"));

                        listItems.add(ob);
                    }
                    colCount = array.length();
                    Message msg = new Message();
                    msg.what = WHAT_DID_LOAD_DATA;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, 1, 0));
                }
            }
        }.start();
    }

    private void initImageLoader() {
        // The disc cache holds at most 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, each
        // stored at 480x800 JPEG quality 75, and the weak memory cache lets the garbage collector
        // reclaim bitmaps.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
                .threadPoolSize(3).memoryCache(new WeakMemoryCache())
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

    }

    private void findView() {
        mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
        searchT = (EditText) findViewById(R.id.searchT);
        searchB = (Button) findViewById(R.id.searchB);
        mPullDownView.setOnPullDownListener(this);
        listview = mPullDownView.getListView();
        size = (TextView) findViewById(R.id.size);
    }

    private void setData() {
        listViewAdapter = new GCXMAdapter(
                QualitySupervision_SuspensionNotice_Add_UnitList.this, listItems);
        listview.setAdapter(listViewAdapter);
    }

    private void setClick() {

        searchB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The searching flag stops repeated taps from starting overlapping refresh
                // threads.
                if (!searching) {
                    searchText = searchT.getText().toString();
                    searching = true;
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view,
                            int position, long id) {
        if (QualitySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
            // The selection is passed as "name,id", for example "A,7" for unit A with id 7; every
            // add page whose static reference is set receives it.
            QualitySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add.addUnits(listItems.get(position).getShow1() + "," + listItems.get(position).getID());
        }
        if (SafetySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add != null) {
            SafetySupervision_SuspensionNotice_Add.qualitySupervision_RectificationNotice_Add.addUnits(listItems.get(position).getShow1() + "," + listItems.get(position).getID());
        }

        // Closing returns to the add page as soon as a unit has been chosen.
        this.finish();
    }


    @Override
    public void onRefresh() {
        // Builds a fresh list rather than touching listItems from this thread; the swap happens on
        // the main thread in the handler.
        new Thread() {

            @Override
            public void run() {


                json = WebServiceUtil
                        .everycanforStr("", "",
                                "",
                                "prjid", "", "", "",
                                id, "GetOldPrjUnit");
                Log.d("yin", "GetOldPrj\ufffd\ufffd"
                        + json);

                try {
                    JSONObject response = new JSONObject(json);
                    String col = response.getString("zgdw");
                    array = new JSONArray(col);
                    List<GCXM> list = new ArrayList<GCXM>();
                    for (int i = 0; i < array
                            .length(); i++) {
                        JSONObject singleBussiness = (JSONObject) array
                                .opt(i);
                        GCXM ob = new GCXM();
                        ob.setShow1(singleBussiness.getString("DWMC"));
                        ob.setShow2("");
                        ob.setShow3("");
                        ob.setShow4("");
                        ob.setID(singleBussiness.getInt("DWId"));

                        list.add(ob);
                    }
                    colCount = array.length();
                    Message msg = new Message();
                    msg.what = WHAT_DID_REFRESH;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(WHAT_DID_REFRESH);
                }


            }
        }.start();

    }

    @Override
    public void onMore() {
    }


    // The public signature with a single View parameter is the form android:onClick requires.
    public void btn_back(View v) {
        this.finish();
    }


}
