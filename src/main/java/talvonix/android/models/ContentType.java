package talvonix.android.models;

import com.b.a.g;

public enum ContentType {
	WEB,
	PDF, VIDEO;

	/**
	 * Constant names are matched ignoring case, so "pdf" gives PDF.
	 */
	public static ContentType fromString(String val) {
		return (ContentType) g.a(values()).a(o -> ((ContentType) o).name().equalsIgnoreCase(val)).a().b(WEB);
	}


}
