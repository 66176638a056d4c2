package dorsarel.game.utilities;

/**
 * One entry of the country list: its calling code and ISO code. The label is shown from the
 * fragment's own list, so it is not kept here.
 */
public class CountryObject {
	private String prefix, value;

	public CountryObject(String label, String prefix, String value) {
		this.prefix = prefix;
		this.value = value;
	}

	public String getPredfix() {
		return prefix;
	}

	public String getValue() {
		return value;
	}
}
