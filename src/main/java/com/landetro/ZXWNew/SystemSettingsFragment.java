/*
 * Fragment that inflates the systemsettings_fragment layout without attaching it to the container
 * and adds no behaviour of its own.
 */
package com.landetro.ZXWNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SystemSettingsFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.systemsettings_fragment, container,false);
	}

}
