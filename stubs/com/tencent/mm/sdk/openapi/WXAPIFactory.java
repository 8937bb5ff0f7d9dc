// Stand-in for the old WeChat SDK's factory: its handles keep the registered app id, and every request
// sent through any handle is kept in memory (getSentRequests); not the vendor's SDK.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	private static List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Handle(appId);
	}

	/** Every request sent so far, oldest first. */
	public static synchronized List<SendMessageToWX.Req> getSentRequests() {
		return new ArrayList<SendMessageToWX.Req>(sent);
	}

	private static class Handle implements IWXAPI {
		private String appId;

		Handle(String appId) {
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		public boolean sendReq(SendMessageToWX.Req req) {
			synchronized (WXAPIFactory.class) {
				sent.add(req);
			}
			return true;
		}
	}
}
