/*
 * On any broadcast, asks startDownload to fetch word images that are still missing.
 */
package com.dratebex.fourinone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ApplicationVariable.startDownload(context);
	}
}
