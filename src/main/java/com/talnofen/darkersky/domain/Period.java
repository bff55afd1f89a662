/*
 * Holds one forecast period as plain mutable state, with no checks or derived values of its own.
 * Setters fill it field by field and getters read it back. In the tests, a daily forecast yields
 * DAILY periods with a temperature. An hourly forecast yields DAILY periods, and each one carries
 * a list of HOURLY periods plus the lowest and highest of those hours' temperatures.
 * addHourlyPeriod works only after setHourlyForecast has given it a list.
 */
package com.talnofen.darkersky.domain;

import java.util.List;

/**
 * One forecast period: a day (or half of one) or an hour. A day built from hourly data holds its
 * hours in hourlyForecast, with the lowest and highest of their temperatures.
 */
public class Period {

	/**
	 * DAILY or HOURLY; it stays null until set, as does every object field here.
	 */
	private PERIOD_TYPE periodType;
	private int number;
	private String name;
	private String startTime;
	private String endTime;
	private boolean dayTime;
	private int temperature;
	/**
	 * Meaningful only on a day grouped from hourly data; for Monday the tests expect 45 and 50.
	 */
	private int lowTemp;
	private int highTemp;
	private String units;
	private String windSpeed;
	private String windDirection;
	private String iconURL;
	private String shortForecast;
	private String longForecast;
	/**
	 * Shared, not copied: the setter stores the caller's list and the getter hands back that same
	 * list.
	 */
	private List<Period> hourlyForecast;

	/**
	 * Appends to the hourly list, which must have been set first.
	 */
	public void addHourlyPeriod(Period hourlyPeriod) {
		// Throws NullPointerException when no list has been set, because the field starts as null.
		hourlyForecast.add(hourlyPeriod);
	}

	public PERIOD_TYPE getPeriodType() {
		return periodType;
	}

	public void setPeriodType(PERIOD_TYPE periodType) {
		this.periodType = periodType;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public boolean isDayTime() {
		return dayTime;
	}

	public void setDayTime(boolean dayTime) {
		this.dayTime = dayTime;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(int lowTemp) {
		this.lowTemp = lowTemp;
	}

	public int getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(int highTemp) {
		this.highTemp = highTemp;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getShortForecast() {
		return shortForecast;
	}

	public void setShortForecast(String shortForecast) {
		this.shortForecast = shortForecast;
	}

	public String getLongForecast() {
		return longForecast;
	}

	public void setLongForecast(String longForecast) {
		this.longForecast = longForecast;
	}

	public List<Period> getHourlyForecast() {
		return hourlyForecast;
	}

	public void setHourlyForecast(List<Period> hourlyForecast) {
		this.hourlyForecast = hourlyForecast;
	}
}
