package com.landetro.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WebService;

/** SOAP round trips through WebServiceUtil to the stand-in service, on a free port. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceUtilTest {
	private static WebService service;
	private static String saved;

	@BeforeClass
	public static void start() throws Exception {
		service = WebService.start(0);
		saved = WebServiceUtil.SERVICE_URL;
		WebServiceUtil.SERVICE_URL = service.soapUrl();
	}

	@AfterClass
	public static void stop() {
		WebServiceUtil.SERVICE_URL = saved;
		service.stop();
	}

	@Test
	public void newIsUserAnswersTheUserOrFalse() throws Exception {
		String json = WebServiceUtil.everycanforStr("username", "password", "", "", "zhangsan", "123456", "", 0, "NewIsUser");
		JSONObject user = new JSONObject(json);
		assertEquals("张三", user.getString("uxm"));
		assertEquals("实习学生", user.getString("JS"));
		assertTrue(!user.has("password"));
		assertEquals("false", WebServiceUtil.everycanforStr("username", "password", "", "", "zhangsan", "wrong", "", 0, "NewIsUser"));
	}

	@Test
	public void getAppUpdateAnswersVersionAndRemark() {
		assertEquals("1_修复问题&提升速度", WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "GetAppUpdate"));
	}
}
