package com.landetro.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Host set-up: android-async-http 1.4.4 posts an answer to its handler through a weak reference,
 * so a garbage collection between the answer and the main looper's turn drops the answer. On the
 * JVM that happens often; this keeps the handler strongly for the message's delivery.
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class ShadowResponderHandler {
	private AsyncHttpResponseHandler responder;

	@Implementation
	protected void __constructor__(AsyncHttpResponseHandler responder) {
		this.responder = responder;
	}

	@Implementation
	public void handleMessage(Message msg) {
		ReflectionHelpers.callInstanceMethod(responder, "handleMessage", ClassParameter.from(Message.class, msg));
	}
}
