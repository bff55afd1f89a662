/*
 * Checks JsonParser against sample response files read from disk. A points response becomes a
 * Point, and a daily forecast becomes DAILY periods in file order. An hourly forecast becomes days
 * that hold their HOURLY periods, with repeated short forecasts dropped. A missing key leaves
 * fields null instead of failing.
 */
package com.talnofen.darkersky.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnofen.darkersky.domain.Forecast;
import com.talnofen.darkersky.domain.PERIOD_TYPE;
import com.talnofen.darkersky.domain.Period;
import com.talnofen.darkersky.domain.Point;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

/**
 * Parses the stand-in's sample responses; surefire pins the zone to -05:00 and the locale to en-US.
 */
public class JsonParserTest {

	/**
	 * Relative to the working directory, so the tests must run from the project root; it names the
	 * office and grid cell that the points sample gives.
	 */
	private static final String GRID = "stubs/weather/gridpoints/PHI/50,60/";

	private final JsonParser parser = new JsonParser();

	/**
	 * Reads the file as UTF-8; a missing file fails the test with an exception.
	 */
	private static String sample(String path) throws Exception {
		return Files.readString(Path.of(path));
	}

	@Test
	public void parsesPoint() throws Exception {
		Point point = parser.parsePointResult(sample("stubs/weather/points/40.0,-75.0.json"));

		assertEquals("PHI", point.getCwa());
		assertEquals("https://localhost:8443/gridpoints/PHI/50,60/forecast", point.getForecastURL());
		assertEquals("https://localhost:8443/gridpoints/PHI/50,60/forecast/hourly", point.getForecastHourlyURL());
		assertEquals(50, point.getGridX());
		assertEquals(60, point.getGridY());
		assertEquals("Riverton", point.getCity());
		assertEquals("PA", point.getState());
	}

	@Test
	public void parsesDailyForecastInOrder() throws Exception {
		Forecast forecast = parser.parseForecastResult(sample(GRID + "forecast.json"));

		// The daily forecast's update time is kept as the raw string, offset included.
		assertEquals("2026-12-14T19:08:37+00:00", forecast.getLastUpdated());
		List<Period> periods = forecast.getPeriods();
		assertEquals(2, periods.size());
		Period tonight = periods.get(0);
		assertEquals(PERIOD_TYPE.DAILY, tonight.getPeriodType());
		assertEquals(1, tonight.getNumber());
		assertEquals("Tonight", tonight.getName());
		assertEquals("2026-12-14T18:00:00-05:00", tonight.getStartTime());
		assertEquals("2026-12-15T06:00:00-05:00", tonight.getEndTime());
		assertEquals(false, tonight.isDayTime());
		assertEquals(45, tonight.getTemperature());
		assertEquals("F", tonight.getUnits());
		assertEquals("5 mph", tonight.getWindSpeed());
		assertEquals("NW", tonight.getWindDirection());
		assertEquals("https://localhost:8443/icons/night/few", tonight.getIconURL());
		assertEquals("Mostly Clear", tonight.getShortForecast());
		assertEquals("Mostly clear, with a low around 45.", tonight.getLongForecast());
		assertEquals("Tuesday", periods.get(1).getName());
		assertEquals(true, periods.get(1).isDayTime());
	}

	@Test
	public void groupsHoursIntoDays() throws Exception {
		Forecast forecast = parser.parseHourlyForecastResult(sample(GRID + "forecast/hourly.json"));

		// Unlike the daily case, this comes back reformatted. 19:08 UTC shifted to the -05:00 zone
		// is 14:08, printed as 2PM with the minutes dropped.
		assertEquals("12/14/2026 2PM", forecast.getLastUpdated());
		List<Period> days = forecast.getPeriods();
		assertEquals(2, days.size());

		Period monday = days.get(0);
		assertEquals(PERIOD_TYPE.DAILY, monday.getPeriodType());
		assertEquals("Monday", monday.getName());
		// Low and high are the extremes over the day's hours; the 11PM hour at 45 gives the low.
		assertEquals(45, monday.getLowTemp());
		assertEquals(50, monday.getHighTemp());
		List<Period> hours = monday.getHourlyForecast();
		assertEquals(3, hours.size());
		assertEquals(PERIOD_TYPE.HOURLY, hours.get(0).getPeriodType());
		assertEquals("9PM", hours.get(0).getName());
		assertEquals("Clear", hours.get(0).getShortForecast());
		// "clear" repeats "Clear" in other letter case
		assertNull(hours.get(1).getShortForecast());
		assertEquals("11PM", hours.get(2).getName());
		assertEquals(45, hours.get(2).getTemperature());

		Period tuesday = days.get(1);
		assertEquals("Tuesday", tuesday.getName());
		assertEquals(46, tuesday.getLowTemp());
		assertEquals(48, tuesday.getHighTemp());
		hours = tuesday.getHourlyForecast();
		assertEquals(2, hours.size());
		// Midnight starts a new day, so the 12AM hour opens Tuesday instead of joining Monday.
		assertEquals("12AM", hours.get(0).getName());
		// the run of "Mostly Clear" carries across midnight
		assertNull(hours.get(0).getShortForecast());
		assertEquals("Cloudy", hours.get(1).getShortForecast());
	}

	@Test
	public void missingKeyGivesPartlyFilledObjects() {
		// A points body with only cwa parses without error and forecastURL stays null, which is
		// what the example's not-found check relies on.
		Point point = parser.parsePointResult("{\"properties\": {\"cwa\": \"PHI\"}}");
		assertEquals("PHI", point.getCwa());
		assertNull(point.getForecastURL());

		String noPeriods = "{\"properties\": {\"updated\": \"2026-12-14T19:08:37+00:00\"}}";
		Forecast daily = parser.parseForecastResult(noPeriods);
		assertEquals("2026-12-14T19:08:37+00:00", daily.getLastUpdated());
		// With no periods key the list is null, not empty, so callers must check it before
		// iterating.
		assertNull(daily.getPeriods());

		Forecast hourly = parser.parseHourlyForecastResult(noPeriods);
		// The hourly parser still reformats the update time even when there are no periods to
		// group.
		assertEquals("12/14/2026 2PM", hourly.getLastUpdated());
		assertNull(hourly.getPeriods());
	}
}
