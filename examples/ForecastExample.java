/*
 * Example: fetches a location's points response, then its daily and hourly forecasts, each with
 * RestClient on a thread of its own as an app does off its UI thread, and prints what JsonParser
 * makes of them. The README gives the commands.
 */
import com.talnofen.darkersky.domain.Forecast;
import com.talnofen.darkersky.domain.Period;
import com.talnofen.darkersky.domain.Point;
import com.talnofen.darkersky.restclient.JsonParser;
import com.talnofen.darkersky.restclient.RestClient;

/**
 * Fetches run one after another, each joined before the next, so every URL comes from an answer
 * already parsed.
 */
public class ForecastExample {

	public static void main(String[] args) throws InterruptedException {

		JsonParser parser = new JsonParser();
		// args[0] is the points URL of the location; with no argument this throws
		// ArrayIndexOutOfBoundsException.
		String pointResult = fetch(args[0]);
		Point point = parser.parsePointResult(pointResult);

		// a location the service does not know answers 404
		if (point.getForecastURL() == null) {
			// RestClient keeps the last status code as text after two failed replies, so this may
			// print a bare "404".
			System.out.println("No forecast for that location; the service answered: " + pointResult);
			return;
		}
		System.out.printf("%s, %s (office %s, grid %d,%d)%n", point.getCity(), point.getState(), point.getCwa(),
				point.getGridX(), point.getGridY());

		System.out.println("\nDaily forecast:");
		for (Period period : parser.parseForecastResult(fetch(point.getForecastURL())).getPeriods()) {
			System.out.printf("  %s: %d%s, %s%n", period.getName(), period.getTemperature(), period.getUnits(),
					period.getShortForecast());
		}

		Forecast hourly = parser.parseHourlyForecastResult(fetch(point.getForecastHourlyURL()));
		System.out.println("\nHourly forecast, updated " + hourly.getLastUpdated() + ":");
		for (Period day : hourly.getPeriods()) {
			System.out.printf("  %s: low %d, high %d%n", day.getName(), day.getLowTemp(), day.getHighTemp());
			for (Period hour : day.getHourlyForecast()) {
				// An hour whose short forecast repeats the previous hour's has null here, so it
				// prints with its temperature alone.
				String shortForecast = hour.getShortForecast() == null ? "" : ", " + hour.getShortForecast();
				System.out.printf("    %s: %d%s%n", hour.getName(), hour.getTemperature(), shortForecast);
			}
		}
	}

	/**
	 * Runs RestClient on a thread of its own and waits for it.
	 */
	private static String fetch(String url) throws InterruptedException {
		// "(no answer)" stays the result when the URL is malformed.
		RestClient client = new RestClient(url, "(no answer)");
		Thread thread = new Thread(client);
		thread.start();
		// Joining ensures run has finished and its result is visible before getResult reads it.
		thread.join();
		return client.getResult();
	}
}
