/*
 * Runs EngineeringDataList as an embedded activity and uses its window's decor view as this
 * fragment's view. The manager lives from onCreateView to onDestroyView, where it destroys the
 * embedded activity and is dropped, so a new one is made each time the view is rebuilt.
 */
package com.landetro.ZXWNew;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the engineering documents (EngineeringDataList): the window of that activity, run inside a LocalActivityManager.
 */
public class EngineeringDataFragment extends Fragment {
	private LocalActivityManager manager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Single mode: only one embedded activity is kept running at a time.
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);
		return manager.startActivity("EngineeringDataList", new Intent(getActivity(), EngineeringDataList.class)).getDecorView();
	}

	@Override
	public void onDestroyView() {
		if (manager != null) {
			manager.dispatchDestroy(true);
			manager = null;
		}
		super.onDestroyView();
	}
}
