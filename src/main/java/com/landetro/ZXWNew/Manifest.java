/*
 * Holds the chat and push message permission names as string constants.
 */
package com.landetro.ZXWNew;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.easemob.chatuidemo.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "com.landetro.ZXWNew.permission.JPUSH_MESSAGE";
	}
}
