package uran.formula.value;

/**
 * A value in a formula.
 */
public abstract class Value {

	/**
	 * False for every value unless a subclass overrides it.
	 */
	public boolean IsString() {
		return false;
	}
}
