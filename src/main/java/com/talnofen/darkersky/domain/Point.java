package com.talnofen.darkersky.domain;

/**
 * A location as the weather service knows it: its forecast office (cwa), grid cell, city and
 * state, and the URLs of its daily and hourly forecasts.
 */
public class Point {

	/**
	 * The forecast office's code, such as "PHI".
	 */
	private String cwa;
	/**
	 * Null when the answer has no forecast URL, as for a location the service does not know;
	 * callers check it before fetching.
	 */
	private String forecastURL;
	private String forecastHourlyURL;
	/**
	 * gridX and gridY locate the cell in the office's grid, such as 50,60; 0 when missing.
	 */
	private int gridX;
	private int gridY;
	private String city;
	private String state;

	public String getCwa() {
		return cwa;
	}

	public void setCwa(String cwa) {
		this.cwa = cwa;
	}

	public String getForecastURL() {
		return forecastURL;
	}

	public void setForecastURL(String forecastURL) {
		this.forecastURL = forecastURL;
	}

	public String getForecastHourlyURL() {
		return forecastHourlyURL;
	}

	public void setForecastHourlyURL(String forecastHourlyURL) {
		this.forecastHourlyURL = forecastHourlyURL;
	}

	public int getGridX() {
		return gridX;
	}

	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public void setGridY(int gridY) {
		this.gridY = gridY;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
