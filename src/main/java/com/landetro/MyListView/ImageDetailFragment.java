/*
 * Builds one full-screen page showing a single image, fitted to the view, loaded by Universal
 * Image Loader. newInstance stores the url in the fragment arguments, onCreate reads it back, and
 * onCreateView passes it to the loader, so the url survives the system recreating the fragment.
 */
package com.landetro.MyListView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of ImagePagerActivity: shows the picture at the given url.
 */
public class ImageDetailFragment extends Fragment {
	private String mImageUrl;

	/**
	 * Use this instead of the constructor so the url is kept in the arguments.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the url stays null.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(mImageUrl, imageView);
		return imageView;
	}
}
