/*
 * An intent service that downloads word images found in neither the bundled assets nor
 * DOWNLOAD_DIR, one request per file. It works only while ApplicationVariable.startDownload is set
 * and Utils.checkConnectionAllow allows it.
 */
package com.dratebex.fourinone;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dratebex.fourinone.model.Category;
import com.dratebex.fourinone.model.Word;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends IntentService {

	/**
	 * Lets one load run at a time; a request that arrives during a load is dropped.
	 */
	private static final AtomicBoolean started = new AtomicBoolean(false);

	public static void start(Context context) {
		if (context != null) {
			context.startService(new Intent(context, DownloadService.class));
		}
	}

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (ApplicationVariable.startDownload && intent != null && Utils.checkConnectionAllow(this)) {
			if (started.compareAndSet(false, true)) {
				load();
				started.set(false);
			}
		}
	}

	private void load() {
		int maxLength = 0;
		// Goes round-robin, taking index i of every category before index i+1: with categories of
		// 3 and 1 words, the order is A0, B0, A1, A2.
		for (Category category : ApplicationVariable.categories) {
			maxLength = Math.max(maxLength, category.getWords().size());
		}
		for (int i = 0; i < maxLength; i++) {
			for (Category category : ApplicationVariable.categories) {
				if (category.getWords().size() > i) {
					Word word = category.getWords().get(i);
					if (!ApplicationVariable.assets.contains(word.getFile())) {
						File file = new File(ApplicationVariable.DOWNLOAD_DIR, word.getFile());
						// Files already present and non-empty are skipped.
						if (!file.exists() || file.length() == 0) {
							Utils.getFile(ApplicationVariable.MEDIA_SERVER + "/get?packageName=" + getPackageName() + "&resourceName=" + word.getFile(), file);
						}
					}

				}
			}
		}
	}
}
