/*
 * Names content kinds; fromString matches names ignoring case and returns WEB for null or unknown
 * input.
 */
package talvonix.android.models;

import com.annimon.stream.Stream;

public enum ContentType {
	WEB,
	PDF, VIDEO;

	public static ContentType fromString(String val) {
		return Stream.of(values()).filter(o -> o.name().equalsIgnoreCase(val)).findFirst().orElse(WEB);
	}


}
