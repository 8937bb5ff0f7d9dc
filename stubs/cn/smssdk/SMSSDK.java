// Stand-in for MobTech SMSSDK: no SMS is sent; each code "sent" is a random 4-digit code kept in memory
// per phone number (getSentCode), and only that code is accepted back. Handlers are called on the
// calling thread. Not the vendor's SDK.
package cn.smssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import android.content.Context;

public class SMSSDK {
	public static final int RESULT_ERROR = 0;
	public static final int RESULT_COMPLETE = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static Map<String, String> codes = new HashMap<String, String>();
	private static Random random = new Random();

	/** Nothing is sent, so no app key is needed. */
	public static void initSDK(Context context, String key, String secret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	/** The last code sent to this phone number, or null if none was. */
	public static synchronized String getSentCode(String phone) {
		return codes.get(phone);
	}

	public static void getVerificationCode(String country, String phone) {
		synchronized (SMSSDK.class) {
			codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
		}
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent = getSentCode(phone);
		if (sent != null && sent.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	private static void afterEvent(int event, int result, Object data) {
		List<EventHandler> current;
		synchronized (SMSSDK.class) {
			current = new ArrayList<EventHandler>(handlers);
		}
		for (int i = 0; i < current.size(); i++) {
			current.get(i).afterEvent(event, result, data);
		}
	}
}
