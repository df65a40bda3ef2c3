/*
 * Reads the country_codes.json asset, builds one Country for each entry of its "countries" array,
 * and sorts the list by name. findCountryPosition then maps a code to a one-based position in such
 * a list, with 0 meaning not found.
 */
package talvonix.android.logging;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryLoader {

	private Context context;

	public CountryLoader(Context context) {
		this.context = context;
	}

	private String readCountryJson() {
		String json = "";
		InputStream is = null;
		try {
			is = context.getAssets().open("country_codes.json");
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			json = new String(buffer, "UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// After an IOException this is still the empty string, and the JSONObject constructor in
		// loadCountries then throws JSONException.
		return json;
	}

	public int findCountryPosition(List<Country> countries, String countryCode) {
		for (int i = 0; i < countries.size(); i++) {
			if (countryCode.equalsIgnoreCase(countries.get(i).getCode())) {
				// Positions are one-based; for example, a match at index 2 returns 3, which leaves
				// 0 free to mean no match.
				return i + 1;
			}
		}
		return 0;
	}

	public List<Country> loadCountries() throws JSONException {
		List<Country> countriesList = new ArrayList<>();

		JSONObject countries = new JSONObject(readCountryJson());
		JSONArray array = (JSONArray) countries.get("countries");
		for (int i = 0; i < array.length(); i++) {
			JSONObject countryObject = (JSONObject) array.get(i);
			Country country = new Country();
			// optString gives an empty string instead of null when "name" or "code" is absent.
			country.setName(countryObject.optString("name"));
			country.setCode(countryObject.optString("code"));
			countriesList.add(country);
		}

		Collections.sort(countriesList);
		return countriesList;
	}

}
