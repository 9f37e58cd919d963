/*
 * Listens for package install broadcasts and credits offer tasks. A task qualifies when it is
 * unpaid, not yet installed, matches the installed package and its package was first installed
 * after the task started. For that task, it marks the task installed and saves it. It then reports
 * the install to OfferManager.OFFER_INSTALL_LINK on the shared executor and calls
 * OfferManager.startTaskOffer.
 */
package com.dratebex.fourinone.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dratebex.fourinone.ApplicationVariable;
import com.dratebex.fourinone.Utils;

import java.util.Date;

public class OfferInstallReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		// Runs first because checkInstall and the reporting call read ApplicationVariable state.
		ApplicationVariable.init(context);
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") ||
				intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
			checkInstall(context, intent);
		}
	}

	public void checkInstall(Context context, Intent intent) {
		if(context != null && intent != null && intent.getDataString().contains("package:")) {
			// A data string such as "package:com.example.app" becomes "com.example.app".
			final String packageName = intent.getDataString().replace("package:", ""); 
			try {
				for (final OfferTask offerTask : OfferManager.database.getActiveOfferTasks()) {
					if (!offerTask.isPaid() &&
							!offerTask.isInstalled() &&
							offerTask.getOffer().getPackageName() != null && 
							packageName.equalsIgnoreCase(offerTask.getOffer().getPackageName())) {
					    Date startTask = new Date(offerTask.getStartDate());
			            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
					    Date installDate = new Date(pi.firstInstallTime);
					    // Only installs made after the task began count. For example, a start time
					    // of 1000 ms and a firstInstallTime of 5000 ms qualifies, while an app
					    // installed before the task started does not.
					    if (startTask.before(installDate)) {
					    	offerTask.setInstalled(true);
					    	OfferManager.database.saveOfferTask(offerTask);
							ApplicationVariable.executor.execute(new Runnable() {
								@Override
								public void run() {
									Utils.getResource(OfferManager.OFFER_INSTALL_LINK + "?user_id=" + ApplicationVariable.getUserId() +
											"&advertiser_key=" + OfferManager.advertiserKey + "&package_name=" + offerTask.getOffer().getPackageName() + "&offer_id=" + offerTask.getOffer().getId());
								}
							});
							OfferManager.startTaskOffer(offerTask);
					    }
			            // Stops at the first package-name match whether or not it was credited, so
			            // at most one task is handled per broadcast.
			            break;
					}
				}
			} catch (Exception e) {
				// A package that cannot be found (NameNotFoundException) or any other error ends
				// the loop and is only printed.
				e.printStackTrace();
			}
		}
	}
}
