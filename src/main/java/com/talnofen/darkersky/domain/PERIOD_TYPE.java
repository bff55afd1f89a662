package com.talnofen.darkersky.domain;

/**
 * Whether a Period covers a day (or half of one) or a single hour.
 */
public enum PERIOD_TYPE {
	/**
	 * A day built from hourly data is DAILY; its hours are HOURLY.
	 */
	DAILY, HOURLY
}
