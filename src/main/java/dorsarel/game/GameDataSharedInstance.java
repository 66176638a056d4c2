/*
 * Holds game state shared between screens in one lazily created object: the first ParameterData()
 * call creates it, and later calls return the same one. Cash starts at 100, the gamble value at 0
 * and time at 20. The graph fragment writes the current value and the value to play on as its
 * graph advances.
 */
package dorsarel.game;

public class GameDataSharedInstance {
	private static GameDataSharedInstance parameterObject;

	private int graphID, totalCash=100, gambleValue=0,time=20;
	private double currentValue, valueToPlayOn;

	public static GameDataSharedInstance ParameterData() {
		if (parameterObject == null) {
			parameterObject = new GameDataSharedInstance();
		}
		return parameterObject;

	}
	
	public int getGraphID() {
		return graphID;
	}

	public void setGraphID(int graphID) {
		this.graphID = graphID;
	}

	public double getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public double getValueToPlayOn() {
		return valueToPlayOn;
	}

	public void setValueToPlayOn(double valueToPlayOn) {
		this.valueToPlayOn = valueToPlayOn;
	}

	public int getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(int totalCash) {
		this.totalCash = totalCash;
	}

	public int getGambleValue() {
		return gambleValue;
	}

	public void setGambleValue(int gambleValue) {
		this.gambleValue = gambleValue;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
