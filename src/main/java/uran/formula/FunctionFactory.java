package uran.formula;

import java.util.HashMap;

import uran.formula.type.Type;

/**
 * Creates the constants of a formula and keeps each under its name.
 */
public class FunctionFactory {

	private HashMap<String, Constant> constants = new HashMap<>();

	/**
	 * A constant created again under a name replaces the one kept before.
	 */
	public Constant createConstant(String name, Type type) {
		// Each call builds a new Constant, so callers already holding the old one keep it.
		Constant c = new Constant(name, type);
		constants.put(name, c);
		return c;
	}

	/**
	 * The constant kept under that name, or null.
	 */
	public Constant conLookup(String name) {
		return constants.get(name);
	}
}
