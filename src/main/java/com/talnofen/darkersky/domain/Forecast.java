package com.talnofen.darkersky.domain;

import java.util.List;

/**
 * A parsed forecast: when the service last updated it, and its periods in order.
 */
public class Forecast {

	/**
	 * Daily forecasts keep the service's timestamp; hourly ones a local form such as "12/14/2026
	 * 2PM".
	 */
	private String lastUpdated;
	private List<Period> periods;

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public List<Period> getPeriods() {
		return periods;
	}

	public void setPeriods(List<Period> periods) {
		this.periods = periods;
	}
}
