/*
 * Robolectric tests of the project map: markers built from the service's project positions, the
 * search box, opening a marker's project, and uploading the device position for the project stored
 * under BaseDataID. The map's private markers and onMarkerClickListener fields are read by
 * reflection to check and drive the map. With the state extra set to "N", the upload button does
 * nothing.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.landetro.host.Host;

import standin.WebService;

/** The project map: markers from GetDTWZ, search, a marker's project, and the position upload. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataMapTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("wangwu");
		// Destroys the application's location manager before every test, so no test starts with a
		// location fix left over from an earlier one.
		LocationManagerProxy.getInstance(a()).destory();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static AMap map(BaseData_ProjectsList_Map a) {
		return ((MapView) a.findViewById(R.id.gdmap)).getMap();
	}

	static List<Marker> markers(BaseData_ProjectsList_Map a) throws Exception {
		return field(map(a), "markers");
	}

	@Test
	public void markersSearchAndOpenTheMarkersProject() throws Exception {
		final BaseData_ProjectsList_Map a = Robolectric.buildActivity(BaseData_ProjectsList_Map.class).setup().get();
		// the third project has no position yet, so it gets no marker
		Host.waitUntil(() -> markers(a).size() == 2);

		((EditText) a.findViewById(R.id.search_E)).setText("体育");
		// Checked with no wait, so the search filters markers that are already loaded.
		a.findViewById(R.id.search_B).performClick();
		assertEquals(1, markers(a).size());
		Marker m = markers(a).get(0);
		assertEquals("盐城市体育中心", m.getTitle());
		// The camera is expected on the only match, at latitude 33.3581.
		assertEquals(33.3581, map(a).getCameraPosition().target.latitude, 1e-6);

		// Calling the stored listener acts as a tap on the marker before area1 is pressed.
		AMap.OnMarkerClickListener click = field(map(a), "onMarkerClickListener");
		click.onMarkerClick(m);
		a.findViewById(R.id.area1).performClick();
		Host.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(BaseData_ProjectsList_Show.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Opening the project also saves its data as JSON under "BaseData", with the name at
		// prjinfo.PrjName.
		String saved = a.getSharedPreferences(a.getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("BaseData", "");
		assertEquals("盐城市体育中心", new JSONObject(saved).getJSONObject("prjinfo").getString("PrjName"));
	}

	@Test
	public void uploadsThePositionOfTheOpenedProject() throws Exception {
		// Project 3 is the one whose position gets uploaded, and the service record with Id 3 is
		// checked afterwards.
		a().getSharedPreferences(a().getString(R.string.SharedPreferences), Context.MODE_PRIVATE).edit().putString("BaseDataID", "3").commit();
		// An empty state extra allows uploads, while "N" in the last test does not.
		final BaseData_ProjectsList_Map a = Robolectric.buildActivity(BaseData_ProjectsList_Map.class,
				new Intent().putExtra("state", "")).setup().get();
		Host.waitUntil(() -> markers(a).size() == 2);
		// before any location fix there is no position to upload
		a.findViewById(R.id.area2).performClick();
		// The condition is true at once, and the check after it expects that the tap opened no
		// dialog.
		Host.waitUntil(() -> true);
		assertNull(ShadowAlertDialog.getLatestDialog());

		// Sets latitude 33.37 and longitude 120.19; the fix alone brings up the confirm dialog,
		// with no second tap.
		LocationManagerProxy.setTestLocation(33.37, 120.19);
		Host.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否上传位置信息？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits past the progress dialog until the result dialog shows.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != ask && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("位置信息上传成功！", shadowOf(done).getMessage().toString());
		JSONObject prj = WebService.find("projects", "Id", "3");
		// Jd holds the longitude and Wd the latitude.
		assertEquals("120.19", prj.getString("Jd"));
		assertEquals("33.37", prj.getString("Wd"));

		// Confirming reloads the map, and the wait ends when the marker of the newly placed
		// project appears.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> {
			for (Marker m : markers(a)) {
				if (m.getTitle().equals("范公路改造工程")) {
					return true;
				}
			}
			return false;
		});
		// the reload draws each project once
		assertEquals(3, markers(a).size());
	}

	@Test
	public void theReadOnlyMapOffersNoUpload() throws Exception {
		// With "N" the map is read-only, so pressing area2 must show no dialog.
		BaseData_ProjectsList_Map a = Robolectric.buildActivity(BaseData_ProjectsList_Map.class, new Intent().putExtra("state", "N"))
				.setup().get();
		a.findViewById(R.id.area2).performClick();
		Host.waitUntil(() -> true);
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	private static Context a() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}
}
