/*
 * Holds a country name and code; compareTo casts its argument to Country and orders by name, and
 * toString returns the name.
 */
package talvonix.android.logging;

public class Country implements Comparable {

	private String name, code;

	public int compareByName(Country country) {
		// Both names must be non-null, because String.compareTo dereferences its argument.
		return name.compareTo(country.name);
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int compareTo(Object o) {
		return compareByName((Country) o);
	}

	@Override
	public String toString() {
		return name;
	}

}
