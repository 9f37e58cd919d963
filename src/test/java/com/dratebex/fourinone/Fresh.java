package com.dratebex.fourinone;

import java.io.File;
import java.lang.reflect.Field;

import appstore.AppStore;

/**
 * Test helper: the app's static state lives as long as the JVM; this gives each test a process
 * that has not started yet. The data folder is kept only within one test.
 */
public class Fresh {

	public static void process() throws Exception {
		ApplicationVariable.inited.set(false);
		ApplicationVariable.words.clear();
		ApplicationVariable.categories.clear();
		ApplicationVariable.services.clear();
		ApplicationVariable.products.clear();
		ApplicationVariable.earns.clear();
		ApplicationVariable.startDownload = false;
		for (String name : new String[]{"currentWord", "currentCategory"}) {
			Field field = ApplicationVariable.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		AppStore.setPaid(false);
		File[] files = ApplicationVariable.DOWNLOAD_DIR == null ? null : ApplicationVariable.DOWNLOAD_DIR.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
