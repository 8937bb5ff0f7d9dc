/*
 * Shows the user's projects as yellow markers on an AMap map, and lets the user upload the
 * device's current position to a project or open a project's details. onCreate reads the user id
 * and the last project id from shared preferences and sets up the map. getInfo then fetches a
 * '|'-separated record string on a worker thread, and the handler turns it into GCXX entries in
 * listItems2 and map markers through setMarkers. Tapping a marker records the chosen project in
 * gcxx_now for the bottom buttons, and each location fix updates geoLat/geoLng, which upJWD sends.
 * Background results come back to the main thread as handler message codes 1, 2, 3 and 5.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landetro.Utils.NetHelper;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.model.GCXX;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

//工程列表的地图展示
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles" })
public class BaseData_ProjectsList_Map extends Activity implements
		OnMarkerClickListener, AMapLocationListener, LocationSource,
		OnInfoWindowClickListener, InfoWindowAdapter,
		OnRouteSearchListener, OnPoiSearchListener {
	// Camera preset centred on the same point that init opens the map at, with zoom 30 and a
	// 30-degree tilt.
	static final CameraPosition LUJIAZUI = new CameraPosition.Builder()
			.target(new LatLng(33.34174903141496, 120.1579172524173)).zoom(30)
			.bearing(0).tilt(30).build();
	private AMap aMap;
	private MapView mapView;// 地图
	// Passed unchanged as the drive mode of every DriveRouteQuery built in searchRouteResult.
	private int drivingMode = 0;// 驾车模式
	private LocationManagerProxy locationManager;
	private Marker nowmarker = null;// 当前点击的标记点
	// Taken from the intent extra "state"; the value "N" stops area2 from offering the upload
	// prompt.
	private String state;
	// Becomes true at the first location fix, so the automatic upload prompt appears only once per
	// activity instance.
	private boolean haveup = false;
	// Given by the map in activate and cleared in deactivate; onLocationChanged ignores fixes
	// while it is null.
	private OnLocationChangedListener mListener;// 地图定位监听器
	// Both coordinates stay null until the first fix, and area2 requires them to be non-null
	// before it prompts.
	private Double geoLng;// 经度
	private Double geoLat;// 纬度
	private RouteSearch routeSearch; // 路径检索对象
	private DriveRouteResult driveRouteResult;
	
	private PoiSearch.Query query;
	
	private String userid;
	private String json;
	
	// Marker options keyed by project name; a later marker with the same title replaces the
	// earlier entry.
	private Map<String, MarkerOptions> marker_map = new HashMap<String, MarkerOptions>();
	// Project records keyed by name as parsed in setMarkers; the key is also each marker's
	// snippet, which is how onMarkerClick finds the record again.
	private HashMap<String, GCXX> listItems2 = new HashMap<String, GCXX>();
	
	private ProgressDialog progressDialog;
	private String BaseDataID;
	private Message message;
	private RelativeLayout area1,area2,area3,area4;
	private EditText search_E;
	private LinearLayout search_L;
	private Button search_B;
	private int prj_id;
	private String prj_name;
	// Project of the last tapped marker; area1 does nothing while it is null.
	private GCXX gcxx_now;
	private LinearLayout TabL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_map);
		findView();
		// The MapView must receive onCreate before init calls getMap, so this call comes before
		// init.
		mapView.onCreate(savedInstanceState);
		SharedPreferences sharedPre = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE);
		userid = sharedPre.getString("userid", "");
		// The upload goes to the project last opened, from the list or a marker (its id is kept under
		// "BaseDataID"); upJWD reads it again, as a marker may have changed it.
		BaseDataID = sharedPre.getString("BaseDataID", "0");
		state = getIntent().getStringExtra("state");
		init();
		setClick();
		search_L.setVisibility(View.VISIBLE);
		getInfo();
	}
	//获取标记点
	private void getInfo() {
		// The web service call blocks, so it runs off the main thread. Its reply is passed to
		// the what==2 branch, which stores it in json.
		new Thread() {
			public void run() {
				String reply = WebServiceUtil.everycanforStr("userid", "", "", "", userid, "", "", 0,
						"GetDTWZ");
				Log.d("yin", "GetDTWZ：" + reply);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = reply;
				handler.sendMessage(msg);
			}
		}.start();
	}
	private void findView() {
		mapView = (MapView) findViewById(R.id.gdmap);
		TabL = (LinearLayout) findViewById(R.id.TabL);
		area1 = (RelativeLayout)findViewById(R.id.area1);
		area2 = (RelativeLayout)findViewById(R.id.area2);
		area3 = (RelativeLayout)findViewById(R.id.area3);
		area4 = (RelativeLayout)findViewById(R.id.area4);
		
		search_E = (EditText)findViewById(R.id.search_E);
		search_L = (LinearLayout)findViewById(R.id.search_L);
		search_B = (Button)findViewById(R.id.search_B);
	}
	//根据条件搜索
	private void searching(String editstr){
		// With text, clears the map and shows only the projects whose name contains it; with empty
		// text, re-adds every record with nonzero coordinates. A null or empty listItems2 leaves
		// the map as it is.
		if (listItems2 != null && listItems2.size() > 0) {
			if (!editstr.equals("")){
				aMap.clear();
				BigDecimal c = null;
				BigDecimal d = null;
				for (Entry<String, GCXX> entry : listItems2.entrySet()) {
					GCXX gcxx = entry.getValue();//把hashmap中的值给GCXX
					if (gcxx.getName().contains(editstr))
					{//判断条件
						// Unlike the empty-text branch, a record whose coordinates are "0" still
						// gets a marker here.
						if (!gcxx.getJd().equals("")
								&& !gcxx.getWd().equals("")) {
							// Jd is the longitude and Wd the latitude, so LatLng takes d first: Jd
							// "120.1" and Wd "33.3" give LatLng(33.3, 120.1). A non-numeric value
							// makes BigDecimal throw NumberFormatException.
							c = new BigDecimal(gcxx.getJd());
							d = new BigDecimal(gcxx.getWd());
							//在地图上标记这些点 数据从json中取出来
							MarkerOptions ma = new MarkerOptions().position(
									new LatLng(d.doubleValue(), c.doubleValue()))
									.snippet(entry.getKey())
									.title(gcxx.getName()).perspective(true)
									.draggable(true)
									.icon(BitmapDescriptorFactory
											.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
							marker_map.put(ma.getTitle().toString(), ma);
							aMap.addMarker(ma);
						}
					}
				}
				// c and d hold the last matching record that has coordinates, so the camera
				// centres on it at zoom 13; if nothing matched, c stays null and the camera stays
				// where it is.
				if (c != null) {
					aMap.moveCamera(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(new LatLng(d
									.doubleValue(), c.doubleValue()), 13, 30, 0)));
				}
			}
			else
			{
				// The map is not cleared in this branch, so these markers are added to whatever is
				// already shown.
				for (Entry<String, GCXX> entry : listItems2.entrySet()) {
					GCXX gcxx = entry.getValue();//把hashmap中的值给GCXX
						//判断经纬度是否存在
						if (!gcxx.getJd().equals("")
								&& !gcxx.getWd().equals("") && !gcxx.getJd().equals("0")
								&& !gcxx.getWd().equals("0")) {
							BigDecimal c = new BigDecimal(gcxx.getJd());
							BigDecimal d = new BigDecimal(gcxx.getWd());
							//在地图上标记这些点 数据从json中取出来
							MarkerOptions ma = new MarkerOptions().position(
									new LatLng(d.doubleValue(), c.doubleValue()))
									.snippet(entry.getKey())
									.title(gcxx.getName()).perspective(true)
									.draggable(true)
									.icon(BitmapDescriptorFactory
											.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
							marker_map.put(ma.getTitle().toString(), ma);
							aMap.addMarker(ma);
						}
					}
			}
		}
	}
	@SuppressLint("WorldWriteableFiles")
	private void setClick() {
		// Search filters only the local listItems2; it makes no server call.
		search_B.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				searching(search_E.getText().toString());
				
			}});
		area1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A marker must have been tapped first, since gcxx_now is set only in
				// onMarkerClick.
				if (gcxx_now!=null){
					boolean havenet = NetHelper.IsHaveInternet(BaseData_ProjectsList_Map.this);
					if(havenet){
						// The project id is appended as the last path segment of the project-info
						// URL.
						String url = getResources().getString(R.string.url)+"/GetProjects_ProjectInfo/Json/"+gcxx_now.getID();
						AsyncHttpClient client = new AsyncHttpClient();
						client.get(url, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String response) {
								SharedPreferences sharedPre=BaseData_ProjectsList_Map.this.getSharedPreferences(getResources().getString(R.string.SharedPreferences),MODE_PRIVATE); 
								Editor editor=sharedPre.edit();
								// The reply and its id are saved before message 5 opens
								// BaseData_ProjectsList_Show, so a later upJWD uploads to this
								// project.
								editor.putString("BaseData",response);
								editor.putString("BaseDataID", gcxx_now.getID() + "");
								editor.commit();
								Message msg = new Message();
								msg.what = 5;
								handler.sendMessage(msg);
							}
						});
					}
					else{
						new AlertDialog.Builder(BaseData_ProjectsList_Map.this).setIcon(getResources().getDrawable(R.drawable.login_error_icon)).setTitle("无网络连接").setMessage("请检查网络连接设置！").create().show();
					}
				}
			}});
		area2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {//申请上传经纬度
				// Any state other than "N", including null, shows the upload prompt once a location
				// fix has arrived.
				if(!"N".equals(state) && geoLng != null && geoLat != null){
					message = new Message();
					message.what = 3;
					handler.sendMessage(message);
				}

			}});
		area3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {//暂无

			}});
		area4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {//暂无
			}});
	}
	//上传经纬度
	protected void upJWD() {
		// The what==1 branch dismisses this dialog when the upload reply arrives.
		progressDialog = ProgressDialog.show(this, "努力上传数据中", "请稍等...");
		BaseDataID = getSharedPreferences(getString(R.string.SharedPreferences), MODE_PRIVATE).getString("BaseDataID", "0");
		new Thread() {
			public void run() {
				Log.d("yin", "prj_id:" + prj_id + "+++x:" + geoLat
						+ "+++y:" + geoLng);
				// Longitude is sent as JD and latitude as WD. BaseDataID must parse as an int, or
				// Integer.parseInt throws before any request is made.
				String reply = WebServiceUtil.everycanforStr("JD", "WD", "", "PrjID", ""
						+ String.valueOf(geoLng), "" + String.valueOf(geoLat),
						"", Integer.parseInt(BaseDataID), "JDWDUpload");
				Log.d("yin", "获取数据：" + reply);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = reply;
				handler.sendMessage(msg);
			}
		}.start();
	}
	// Starts an asynchronous drive route query between the two points; the answer arrives in
	// onDriveRouteSearched.
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		DriveRouteQuery query = new DriveRouteQuery(fromAndTo, drivingMode,
				null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}
	// 点击标记点后执行的事件
	@Override
	public boolean onMarkerClick(Marker marker) {
		nowmarker = marker;
		prj_name = marker.getTitle();//读取标记点的名字
		String m = marker.getSnippet();// 标记点在listItems2中的键
		// The snippet holds the listItems2 key (the project name), so this finds the tapped
		// project; an unknown key gives null.
		gcxx_now = listItems2.get(m);
		// Returning false lets the map also run its default tap handling, such as showing the info
		// window.
		return false;
	}
	//设置地图
	private void setview() {
		// Registers this activity as the marker-tap listener, the info window adapter and, below,
		// the location source.
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色// ，坐标点为圆心，半径是精度值
		myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
	}
	//标记点
	private void setMarkers() {
		// Each record in json is "Jd,Wd,name,id" and records are separated by '|', so
		// "a,b,P1,1|c,d,P2,2" gives two entries. Every record needs the four comma-separated fields,
		// or indexing bb[3] throws.
		String[] aa = json.split("\\|");
		// Fields are read by position: bb[0] longitude, bb[1] latitude, bb[2] name, bb[3] integer
		// id.
		for (int i = 0; i < aa.length; i++) {
			// 经度，纬度，名称
			String[] bb = aa[i].split(",");
			GCXX ob = new GCXX();
			ob.setWd(bb[1]);
			ob.setJd(bb[0]);
			ob.setName(bb[2]);
			// ID is the project id that area1 later requests details for.
			ob.ID = Integer.parseInt(bb[3]);
			// Keyed by name, so of two records with the same name only the later one is kept.
			listItems2.put(bb[2], ob);
		}
		// Old markers are cleared before every stored record is redrawn; records with empty or "0"
		// coordinates are skipped.
		aMap.clear();
		for (Entry<String, GCXX> entry : listItems2.entrySet()) {
			GCXX gcxx = entry.getValue();//把hashmap中的值给GCXX
			if (!gcxx.getJd().equals("") && !gcxx.getWd().equals("")&& !gcxx.getJd().equals("0")&& !gcxx.getWd().equals("0")) {
				//经度
				BigDecimal c = new BigDecimal(gcxx.getJd());
				//纬度
				BigDecimal d = new BigDecimal(gcxx.getWd());
				//在地图上标记这些点 数据从json中取出来
				MarkerOptions ma = new MarkerOptions()
						.position(new LatLng(d.doubleValue(), c.doubleValue()))
						.snippet(entry.getKey())
						.title(gcxx.getName())
						.perspective(true)
						.draggable(true)
										.icon(BitmapDescriptorFactory
												.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
				
				marker_map.put(ma.getTitle().toString(), ma);
				// 把标记放到地图上
				aMap.addMarker(ma);
			}
		}

	}
	//实例化地图，设置地图缩放，中心点和角度
	private void init() {
		// aMap is fetched and configured only while it is still null, so the camera and listeners
		// are set up once.
		if (aMap == null) {
			aMap = mapView.getMap();
			// Opens at zoom 7 around the same point as LUJIAZUI, before any marker data arrives.
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
					new LatLng(33.34174903141496, 120.1579172524173), 7, 30, 0)));
			setview();
		}
		// The route search reports back to this activity through onDriveRouteSearched and the
		// other route callbacks.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult,
			int errorCode) {
	}
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// errorCode 0 counts as success; only the first returned path is drawn, after every marker
		// has been cleared from the map.
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				Log.d("yin", "sssss");
			}
		} else {
			Log.d("yin", "sss");
		}
	}
	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
	}
	/* 定位 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Forwarding the fix to mListener moves the map's location dot; the stored coordinates
		// then feed upJWD.
		if (mListener != null && location != null) {
			mListener.onLocationChanged(location);
			float bearing = aMap.getCameraPosition().bearing; // 实时获取的方向角度，可以实时获取地图的角度
			geoLat = location.getLatitude();
			geoLng = location.getLongitude();
			String s = "定位成功:(" + geoLng + "," + geoLat + ")";
			// Only the first fix raises the prompt; later uploads start from area2.
			if (!haveup) {
				haveup = true;
				message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}
	}
	// Created on the main thread, so messages posted from worker threads and callbacks are handled
	// on that thread: 1 upload reply, 2 marker data, 3 upload prompt, 5 open project details.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The upload reply arrives in msg.obj. After a successful upload, getInfo reloads the
			// markers.
			if (msg.what == 1) {
				progressDialog.dismiss();
				// Only the exact reply "true" counts as success; any other reply just closes the
				// progress dialog.
				if ("true".equals(msg.obj)) {
					new AlertDialog.Builder(BaseData_ProjectsList_Map.this)
							.setMessage("位置信息上传成功！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											getInfo();
										}
									})
							.show();
				}
			} else if (msg.what == 2) {
				json = (String) msg.obj;
				if (json != null && !json.equals("")) {
					// A null, empty or "anyType{}" reply leaves the map unchanged.
					if (!json.equals("anyType{}")) {
						setMarkers();
					}
				}
			} else if (msg.what == 3) {
				new AlertDialog.Builder(BaseData_ProjectsList_Map.this)
						.setTitle("定位成功").setMessage("是否上传位置信息？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								upJWD();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
									}
								}).show();
			} else if (msg.what == 5) {
				Intent intent= new Intent(BaseData_ProjectsList_Map.this,BaseData_ProjectsList_Show.class);
				startActivity(intent);
			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the activity is paused; deactivate also nulls mListener, so
		// fixes are ignored until activate runs again.
		deactivate();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// A manager that is already held means updates are running, and only the listener is
		// replaced.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Requests updates from the "lbs" provider at most every 5000 ms and after 10 m of
			// movement, delivered to onLocationChanged(AMapLocation).
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
			// 在定位结束后，在合适的生命周期调用removeUpdates(AMapLocationListener listener)方法销毁定位请求
		}
	}
	@Override
	public void deactivate() {
		mListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Nulling the manager lets the next activate create a fresh one and request updates again.
		locationManager = null;
	}
	@Override
	public void onInfoWindowClick(Marker arg0) {
	}
	@Override
	public View getInfoContents(Marker marker) {
		// Body of the info window inside the map's default frame, filled in by render.
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		render(marker, infoContent);
		return infoContent;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker, infoWindow);
		// The rendered view is not returned; null tells the map to use its default frame with the
		// contents from getInfoContents.
		return null;
	}
	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			// Spannable string allows us to edit the formatting of the text.
			SpannableString titleText = new SpannableString(title);
			// Colours the whole title red, from index 0 to its length.
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);
		} else {
			titleUi.setText("");
		}
		// The snippet shown is always the empty string, so the marker's own snippet (its
		// listItems2 key) never appears in the window.
		String snippet = "";
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0, snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);
		} 
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Results are used only for code 0 and when their query equals the one held in the query
		// field, so replies to other queries are dropped.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					PoiResult poiResult = result;
					poiResult.getPageCount();// 返回总页数
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					if (poiItems != null && poiItems.size() > 0) {
						// Existing markers and overlays are cleared before the POI overlay is
						// drawn and the camera zooms to fit it.
						aMap.clear();// 清理之前的图标
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
					}
				}
			}
		}
	}
}
