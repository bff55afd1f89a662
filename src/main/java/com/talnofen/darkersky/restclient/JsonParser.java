/*
 * Converts JSON text from a weather service into the app's Point and Forecast domain objects.
 * parsePointResult reads grid and location fields, parseForecastResult maps each listed period
 * one-to-one to a DAILY Period, and parseHourlyForecastResult folds hourly periods into one DAILY
 * Period per consecutive day name, each holding its HOURLY periods and running low and high. Every
 * parser catches JSONException, prints it and returns whatever it had filled in so far, so callers
 * may get a partly populated object.
 */
package com.talnofen.darkersky.restclient;

import com.talnofen.darkersky.domain.Forecast;
import com.talnofen.darkersky.domain.PERIOD_TYPE;
import com.talnofen.darkersky.domain.Period;
import com.talnofen.darkersky.domain.Point;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

	String jsonString;

	public Point parsePointResult(String jsonString) {

		Point point = new Point();

		try {

			JSONObject jsonObject = new JSONObject(jsonString);

			// Every field is read under the top-level "properties" object; a missing key throws at
			// that getter and the remaining setters are skipped.
			JSONObject propertiesObject = jsonObject.getJSONObject("properties");
			point.setCwa(propertiesObject.getString("cwa"));
			point.setForecastURL(propertiesObject.getString("forecast"));
			point.setForecastHourlyURL(propertiesObject.getString("forecastHourly"));
			point.setGridX(propertiesObject.getInt("gridX"));
			point.setGridY(propertiesObject.getInt("gridY"));

			JSONObject relativeLocationObject = propertiesObject.getJSONObject("relativeLocation");
			// City and state sit one level deeper, in the "properties" object nested inside
			// "relativeLocation".
			JSONObject location = relativeLocationObject.getJSONObject("properties");

			point.setCity(location.getString("city"));
			point.setState(location.getString("state"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return point;
	}

	public Forecast parseForecastResult(String jsonString) {

		Forecast forecast = new Forecast();

		try {
			JSONObject forecastObject = new JSONObject(jsonString);
			JSONObject propertiesObject = forecastObject.getJSONObject("properties");
			// Unlike the hourly parser, the update time is stored as the raw string from the
			// payload, not reformatted.
			forecast.setLastUpdated(propertiesObject.getString("updated"));

			List<Period> periodList = new ArrayList<>();
			Period period;

			JSONArray periods = propertiesObject.getJSONArray("periods");
			for (int x = 0; x < periods.length(); x++) {
				JSONObject currentObject = periods.getJSONObject(x);
				period = new Period();
				// Each array entry becomes its own Period; nothing is grouped or merged here.
				period.setPeriodType(PERIOD_TYPE.DAILY);
				period.setNumber(currentObject.getInt("number"));
				period.setName(currentObject.getString("name"));
				period.setStartTime(currentObject.getString("startTime"));
				period.setEndTime(currentObject.getString("endTime"));

				period.setDayTime(currentObject.getBoolean("isDaytime"));
				period.setTemperature(currentObject.getInt("temperature"));

				period.setUnits(currentObject.getString("temperatureUnit"));
				period.setWindSpeed(currentObject.getString("windSpeed"));
				period.setWindDirection(currentObject.getString("windDirection"));
				period.setIconURL(currentObject.getString("icon"));
				period.setShortForecast(currentObject.getString("shortForecast"));
				period.setLongForecast(currentObject.getString("detailedForecast"));

				// placeholder hourly data
				ArrayList<Period> hourlyForecast = new ArrayList<>();
				Period p = new Period();
				p.setName("1:00");
				p.setTemperature(99);
				hourlyForecast.add(p);
				period.setHourlyForecast(hourlyForecast);

				periodList.add(period);
			}
			forecast.setPeriods(periodList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return forecast;
	}

	public Forecast parseHourlyForecastResult(String jsonString) {

		Forecast forecast = new Forecast();

		try {
			JSONObject forecastObject = new JSONObject(jsonString);
			JSONObject propertiesObject = forecastObject.getJSONObject("properties");
			// The update time is shown in the system default zone, formatted like the hour labels
			// but with the date in front.
			forecast.setLastUpdated(getDateTimeFormatted(propertiesObject.getString("updated")));

			// These locals carry state across loop iterations: the current day's Period, the last
			// day name seen, and the last short forecast, which is not reset when a new day
			// starts.
			String dayOfWeek = null;
			String lastDayofWeek = null;
			Period dailyPeriod = null;
			String previousShortForecast = null;

			List<Period> dailyPeriodList = new ArrayList<Period>();

			JSONArray periods = propertiesObject.getJSONArray("periods");
			for (int z = 0; z < periods.length(); z++) {

				JSONObject currentObject = periods.getJSONObject(z);
				String isoDateTime = currentObject.getString("startTime");

				// get dayOfWeek from that
				dayOfWeek = getDayofWeek(isoDateTime);

				// if it's changed create new daily object, add it to the main list
				if (!(dayOfWeek.equals(lastDayofWeek))) {
					dailyPeriod = new Period();
					dailyPeriod.setPeriodType(PERIOD_TYPE.DAILY);
					dailyPeriod.setNumber(currentObject.getInt("number"));
					dailyPeriod.setName(dayOfWeek);
					dailyPeriod.setStartTime(isoDateTime);
					dailyPeriod.setEndTime(currentObject.getString("endTime"));
					dailyPeriod.setDayTime(currentObject.getBoolean("isDaytime"));

					// The opening hour's temperature seeds both low and high, so the checks below
					// start from a real value rather than zero.
					int temp = currentObject.getInt("temperature");
					dailyPeriod.setTemperature(temp);
					dailyPeriod.setLowTemp(temp);
					dailyPeriod.setHighTemp(temp);

					dailyPeriod.setUnits(currentObject.getString("temperatureUnit"));
					dailyPeriod.setWindSpeed(currentObject.getString("windSpeed"));
					dailyPeriod.setWindDirection(currentObject.getString("windDirection"));
					dailyPeriod.setIconURL(currentObject.getString("icon"));
					dailyPeriod.setShortForecast(currentObject.getString("shortForecast"));
					dailyPeriod.setLongForecast(currentObject.getString("detailedForecast"));

					// add the new dailyPeriod to the main list
					dailyPeriodList.add(dailyPeriod);

					// remember the current day
					lastDayofWeek = dayOfWeek;
				}

				// if this is the first hour, create a new List
				// A new day has no hourly list yet; creating it here lets addHourlyPeriod append
				// to it.
				if (dailyPeriod.getHourlyForecast() == null) {
					dailyPeriod.setHourlyForecast(new ArrayList<>());
				}

				// get the hourly period
				Period hourlyPeriod = new Period();
				hourlyPeriod.setPeriodType(PERIOD_TYPE.HOURLY);
				hourlyPeriod.setNumber(currentObject.getInt("number"));
				// Hour labels use the system default zone, while the day grouping uses the offset
				// in startTime, so near midnight an hour can be filed under a day whose local
				// clock differs.
				hourlyPeriod.setName(getHourofDay(currentObject.getString("startTime")));
				hourlyPeriod.setDayTime(currentObject.getBoolean("isDaytime"));

				// track the day's low and high temperatures
				int temp = currentObject.getInt("temperature");
				hourlyPeriod.setTemperature(temp);
				// For example, hours of 60, 55 and 70 degrees leave low at 55 and high at 70.
				if (temp < dailyPeriod.getLowTemp()) {
					dailyPeriod.setLowTemp(temp);
				}
				if (temp > dailyPeriod.getHighTemp()) {
					dailyPeriod.setHighTemp(temp);
				}


				// only add the short forecast if it's changed
				String currentShortForecast = currentObject.getString("shortForecast");
				// equalsIgnoreCase(null) is false, so the very first hour always gets its text.
				// Later hours only get it when it differs ignoring case; repeats are left null,
				// including across a day boundary.
				if (!currentShortForecast.equalsIgnoreCase(previousShortForecast)) {
					hourlyPeriod.setShortForecast(currentShortForecast);
					previousShortForecast = currentShortForecast;
				}

				hourlyPeriod.setWindSpeed(currentObject.getString("windSpeed"));
				hourlyPeriod.setWindDirection(currentObject.getString("windDirection"));
				hourlyPeriod.setIconURL(currentObject.getString("icon"));

				// add the hourly forecast to the list inside it
				dailyPeriod.addHourlyPeriod(hourlyPeriod);
			}

			forecast.setPeriods(dailyPeriodList);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return forecast;
	}

	/**
	 * Parses the full ISO timestamp with its own offset and returns the English day name, such as
	 * "Monday".
	 */
	private String getDayofWeek(String isoDateTime) {

		ZonedDateTime zdt = ZonedDateTime.parse(isoDateTime, DateTimeFormatter.ISO_DATE_TIME);
		return zdt.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
	}

	/**
	 * Shifts the instant to the system default zone and formats hour plus AM/PM marker, so 15:00
	 * local becomes "3PM" under an English default locale.
	 */
	private String getHourofDay(String isoDateTime) {

		ZonedDateTime zdt = ZonedDateTime.parse(isoDateTime, DateTimeFormatter.ISO_DATE_TIME);
		ZonedDateTime local = zdt.withZoneSameInstant(ZoneId.systemDefault());

		return local.format(DateTimeFormatter.ofPattern("ha"));
	}

	private String getDateTimeFormatted(String isoDate) {

		ZonedDateTime zdt = ZonedDateTime.parse(isoDate, DateTimeFormatter.ISO_DATE_TIME);
		ZonedDateTime local = zdt.withZoneSameInstant(ZoneId.systemDefault());

		return  local.format(DateTimeFormatter.ofPattern("MM/dd/yyyy ha"));
	}
}
