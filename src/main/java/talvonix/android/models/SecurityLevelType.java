/*
 * Names security levels; fromString needs the exact, case-sensitive name and returns HIGH for null
 * or unknown input.
 */
package talvonix.android.models;

public enum SecurityLevelType {
	LOW,
	MIDDLE,
	HIGH,
	NONE;

	public static SecurityLevelType fromString(String id) {
		if (id != null) {
			for (SecurityLevelType levelType : SecurityLevelType.values()) {
				if (levelType.name().equals(id)) {
					return levelType;
				}
			}
		}
		return SecurityLevelType.HIGH;
	}
}
