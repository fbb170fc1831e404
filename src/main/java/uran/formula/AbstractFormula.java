package uran.formula;

/**
 * A formula; toString() gives its text.
 */
public abstract class AbstractFormula {

	/**
	 * Abstract, so every formula must supply its own text.
	 */
	@Override
	public abstract String toString();
}
