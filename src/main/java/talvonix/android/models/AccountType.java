/*
 * Names the account kinds. Each kind carries an avatar drawable id, which defaults to the student
 * placeholder, and a level that follows declaration order.
 */
package talvonix.android.models;

import talvonix.android.R;

public enum AccountType {
	GUEST,
	STUDENT,
	PARENT(R.mipmap.home),
	TEACHER(R.mipmap.hat),
	CLASS,
	INTERNAL_STUDENT;
	private final int avatar;

	AccountType(int avatar) {
		this.avatar = avatar;
	}

	AccountType() {
		this(R.mipmap.student_placeholder);
	}

	public static AccountType fromString(String val) {
		if (val != null) {
			for (AccountType type : AccountType.values()) {
				if (type.name().equalsIgnoreCase(val)) {
					return type;
				}
			}
		}
		// Strings are matched without regard to case, and null or unknown values map to GUEST.
		return AccountType.GUEST;
	}

	public int getAvatar() {
		return avatar;
	}

	public int getLevel() {
		// The level is the ordinal, so GUEST is 0 and INTERNAL_STUDENT is 5; reordering the
		// constants changes every level.
		return ordinal();
	}

    public String toLowerCaseString() {
        return name().toLowerCase();
    }
}
