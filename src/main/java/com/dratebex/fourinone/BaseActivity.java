package com.dratebex.fourinone;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen: the shared state is set up before the screen's own onCreate goes on.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ApplicationVariable.init(this);
		super.onCreate(savedInstanceState);
	}
}
