package dorsarel.game.utilities;

/**
 * One entry of the country list: its label, calling code and ISO code.
 */
public class CountryObject {
	private String label, prefix, value;

	public CountryObject(String label, String prefix, String value) {
		this.label = label;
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
