/*
 * Process-wide singleton: onCreate stores the instance in a static field returned by getInstance,
 * so getInstance returns null until onCreate has run. onCreate also initialises ImageLoader with
 * the default configuration. Besides the chat nickname, the class holds the chat user name and
 * password, which have setters only. It also holds the image view, Marquee and text view that
 * other screens set and read back.
 */
package com.landetro.ZXWNew;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetro.View.Marquee;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：保存登录的聊天账号，侧滑菜单头部的头像、签名和昵称控件
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	/** 聊天昵称 */
	public static String currentUserNick = "";
	private String userName;
	private String password;
	private ImageView imageView;
	private Marquee marquee;
	private TextView textView;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// MainFragmentActivity 创建前必须配置 ImageLoader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public Marquee getMarquee() {
		return marquee;
	}

	public void setMarquee(Marquee marquee) {
		this.marquee = marquee;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
