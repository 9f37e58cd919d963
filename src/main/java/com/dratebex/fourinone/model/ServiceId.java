/*
 * Identifiers for Service entries; exactly two values exist, COINS_1050 and COINS_2000.
 */
package com.dratebex.fourinone.model;

public enum ServiceId {
	COINS_1050, COINS_2000
}
