/*
 * Enumerates the three product kinds: purchase, install and show video.
 */
package com.dratebex.fourinone.model;

public enum ProductType {
	PURCHASE,
	INSTALL,
	SHOW_VIDEO
}
