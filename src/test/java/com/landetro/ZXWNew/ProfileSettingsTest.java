/*
 * Exercises the settings screen for a signed-in student and, in one test, the tutor. It covers
 * profile and score display, editing through input dialogs and saving, log visibility, and
 * replacing the avatar by camera or stored photo. It also covers the about and help screens and
 * the tutor's ranking of his students. The settings helper builds the screen and waits for its
 * first load. edit fills one row's dialog, pick chooses from the avatar menu, and me reads the
 * user's record from the service. Save only sends after an edit, so save always makes one first.
 * setUp signs in and gives the application the side-menu header views the screen updates.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.localphotodemo.SelectPhotoActivity;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.View.CircularImage;
import com.landetro.View.Marquee;
import com.landetro.host.Host;

import org.json.JSONObject;

import standin.WebService;

/** The settings screen: profile and scores, edit and save, log visibility, avatar, about and help, the tutor's ranking. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

	/**
	 * The signed-in user's preferences as returned by signIn; tests read cached values from them,
	 * and one test clears them to force a fresh load.
	 */
	SharedPreferences sp;

	@Before
	public void setUp() throws Exception {
		Host.startService();
		sp = Host.signIn("zhangsan");
		// the side menu header MainFragmentActivity hands to the application
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setImageView(new CircularImage(app));
		app.setTextView(new TextView(app));
		app.setMarquee(new Marquee(app));
	}

	static SettingsAct2 settings() throws Exception {
		final SettingsAct2 a = Robolectric.buildActivity(SettingsAct2.class).setup().get();
		// The JJ summary line is filled from the service's answer, so a non-empty value marks the
		// first load as finished.
		Host.waitUntil(() -> text(a, R.id.JJ).length() > 0);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void edit(SettingsAct2 a, int row, String value) {
		// Tapping a row opens an input dialog whose view is the EditText; idling the main looper
		// lets the positive button's handler update the screen before the caller reads it.
		a.findViewById(row).performClick();
		((EditText) shadowOf(dialog()).getView()).setText(value);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Intent pick(Activity a, int item) throws Exception {
		// The avatar row opens a list dialog; in the tests item 0 views the picture full screen,
		// item 1 takes a photo and item 2 picks a stored one. Answers the intent of the activity
		// that choice started.
		a.findViewById(R.id.userTX).performClick();
		shadowOf(dialog()).clickOnItem(item);
		return shadowOf(a).getNextStartedActivity();
	}

	static JSONObject me() throws Exception {
		return WebService.find("users", "userid", "zhangsan");
	}

	static byte[] png(File f) throws Exception {
		// Creates the DCIM/Camera folders on first use so the output stream can open.
		f.getParentFile().mkdirs();
		byte[] b = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		// The bytes are returned so the test can compare them with what the upload stored.
		return b;
	}

	@Test
	public void seeMyProfileEditAndSaveThenANewLoadShowsIt() throws Exception {
		SettingsAct2 a = settings();
		// The summary line shows friends, logs, total score and class rank from the seeded data
		// for this student.
		assertEquals("好友  1  |  日志  8  |  总分  86  |  班级排名  2", text(a, R.id.JJ));
		assertEquals("小张", text(a, R.id.Text1));
		assertEquals("东方大学", text(a, R.id.Text3));
		assertEquals("86", text(a, R.id.Textt13));

		// Two edits, then save, which makes a third edit on R2_1; each field lands on its own key
		// of the user record: NC, uxm and JJ.
		edit(a, R.id.R1, "阿张");
		edit(a, R.id.R2, "张三丰");
		save(a);
		assertEquals("阿张", me().getString("NC"));
		assertEquals("张三丰", me().getString("uxm"));
		assertEquals("学无止境", me().getString("JJ"));

		// Clears every cached profile value except the credentials, so the second screen must take
		// the saved values from the service; NC being back in preferences shows that the load
		// refills the cache.
		sp.edit().clear().putString("userid", "zhangsan").putString("password", "123456").commit();
		final SettingsAct2 b = settings();
		assertEquals("阿张", text(b, R.id.Text1));
		// Text2_1 joins the real name and the school on two lines.
		assertEquals("张三丰\n东方大学", text(b, R.id.Text2_1));
		assertEquals("学无止境", text(b, R.id.Text2_2));
		assertEquals("阿张", sp.getString("NC", ""));
	}

	@Test
	public void saveWithoutAnEditIsRefused() throws Exception {
		// Saving straight after the load, with no edit, is refused, and the stored nickname keeps
		// its seeded value.
		settings().Save();
		assertEquals("请编辑后再保存！", shadowOf(dialog()).getMessage().toString());
		assertEquals("小张", me().getString("NC"));
	}

	@Test
	public void changeWhoCanSeeMyLogs() throws Exception {
		SettingsAct2 a = settings();
		assertEquals("所有人可见", text(a, R.id.Text12_1));
		a.findViewById(R.id.R12_1).performClick();
		// Item 2 is 仅自己可见; it is stored as code 3 in preferences at once, before any save, and a
		// newly built screen shows it from there.
		shadowOf(dialog()).clickOnItem(2);
		assertEquals("仅自己可见", text(a, R.id.Text12_1));
		assertEquals("3", sp.getString("qxsz", ""));
		assertEquals("仅自己可见", text(settings(), R.id.Text12_1));
		// Only the save sends it to the service as QX. With 3 the owner still sees all 8 of their
		// logs, while the tutor's log square drops from 13 to 5, that is 13 minus the student's 8.
		save(a);
		assertEquals("3", me().getString("QX"));
		assertEquals("合计8条", NotesFeedsTest.size(NotesFeedsTest.open(Setting_MyNoteList.class)));
		Host.signIn("lisi");
		assertEquals("合计5条", NotesFeedsTest.size(NotesFeedsTest.open(FindNoteList.class)));

		// Signs back in as the student; item 0 is 所有人可见, code 1, after which the tutor sees all 13
		// logs again.
		Host.signIn("zhangsan");
		a.findViewById(R.id.R12_1).performClick();
		shadowOf(dialog()).clickOnItem(0);
		save(a);
		assertEquals("1", me().getString("QX"));
		Host.signIn("lisi");
		assertEquals("合计13条", NotesFeedsTest.size(NotesFeedsTest.open(FindNoteList.class)));
	}

	/** Saves after an edit, as 保存 sends only then. */
	static void save(SettingsAct2 a) throws Exception {
		// The edit on R2_1 is what makes Save send anything.
		edit(a, R.id.R2_1, "学无止境");
		a.Save();
		Host.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toasts makes the next save's wait see a new 保存成功！ rather than this one.
		ShadowToast.reset();
	}

	@Test
	public void changeMyAvatarWithTheCameraAndViewItFullScreen() throws Exception {
		SettingsAct2 a = settings();
		Intent i = pick(a, 1);
		assertEquals(CameraActivity2.class.getName(), i.getComponent().getClassName());
		String name = i.getStringExtra("filename");
		// The camera screen is built from the intent item 1 started, which carries the filename
		// and path extras.
		final CameraActivity2 cam = Robolectric.buildActivity(CameraActivity2.class, i).setup().get();
		Intent camera = shadowOf(cam).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Returns a 120×120 bitmap under data, the shape a capture result without an output file
		// has.
		shadowOf(cam).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		// The camera screen finishes after the upload; the record's TX then holds the filename,
		// and the preferences cache is updated later, so it is waited for.
		Host.waitUntil(() -> cam.isFinishing());
		assertEquals("头像上传成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(name, me().getString("TX"));
		Host.waitUntil(() -> name.equals(sp.getString("TX", "")));
		// The uploaded bytes equal the file written at the path extra.
		byte[] photo = Files.readAllBytes(new File(i.getStringExtra("path")).toPath());
		assertTrue(Arrays.equals(photo, WebService.files.get(name)));

		Intent view = pick(a, 0);
		assertEquals(ImagePagerActivity.class.getName(), view.getComponent().getClassName());
		// The full-screen viewer gets the WHRTX string joined with the filename as its first URL.
		assertEquals(a.getString(R.string.WHRTX) + name, view.getStringArrayExtra("image_urls")[0]);
	}

	@Test
	public void changeMyAvatarFromStoredPhotos() throws Exception {
		SettingsAct2 a = settings();
		// The picker lists the public DCIM directory, so one PNG placed there gives a one-cell
		// grid.
		byte[] photo = png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p1.png"));
		Intent i = pick(a, 2);
		final SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class, i).setup().get();
		GridView grid = (GridView) s.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		// Tapping the cell uploads the photo under its file name and finishes the picker.
		grid.performItemClick(null, 0, 0);
		Host.waitUntil(() -> s.isFinishing());
		assertEquals("p1.png", me().getString("TX"));
		assertTrue(Arrays.equals(photo, WebService.files.get("p1.png")));
		Host.waitUntil(() -> "p1.png".equals(sp.getString("TX", "")));
	}

	@Test
	public void aboutShowsTheVersionAndHelpOpens() throws Exception {
		SettingsAct2 a = settings();
		a.findViewById(R.id.R9).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		// The about screen shows the app's version name, 1.0 here.
		assertEquals("1.0", text(Robolectric.buildActivity(About.class, about).setup().get(), R.id.Text7));
		a.findViewById(R.id.R8_1).performClick();
		assertEquals(Help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTutorsRankingOfHisStudents() throws Exception {
		// For the tutor account the RRR3 row opens the ranking; for a student the same row toggles
		// a score panel instead, as the last test shows.
		Host.signIn("lisi");
		SettingsAct2 a = settings();
		a.findViewById(R.id.RRR3).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		final Ranking_c r = Robolectric.buildActivity(Ranking_c.class, i).setup().get();
		// jdrz1 fills only after the service answers; each entry shows a name with a count in
		// brackets, here 5, 3 and 0.
		Host.waitUntil(() -> text(r, R.id.jdrz1).length() > 0);
		assertEquals("张三(5)", text(r, R.id.jdrz1));
		assertEquals("张三(3)", text(r, R.id.jdrz2));
		assertEquals("孙七(0)", text(r, R.id.jdrz3));
		r.findViewById(R.id.jdrz3).performClick();
		// Tapping an entry opens a screen with that student's id in the WHRID extra.
		assertEquals("sunqi", shadowOf(r).getNextStartedActivity().getStringExtra("WHRID"));
	}

	@Test
	public void aStudentsScoreRowShowsScoresInsteadOfTheRanking() throws Exception {
		SettingsAct2 a = settings();
		// For a student LL1 starts hidden, and the row only shows it without starting any
		// activity.
		assertEquals(View.GONE, a.findViewById(R.id.LL1).getVisibility());
		a.findViewById(R.id.RRR3).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.LL1).getVisibility());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
