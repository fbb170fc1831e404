/*
 * A named formula constant with its type; it prints as its bare name, so two constants with one
 * name print alike.
 */
package uran.formula;

import uran.formula.type.Type;

/**
 * A named constant of a formula type.
 */
public class Constant extends AbstractFormula {

	private String name;
	private Type type;

	public Constant(String name, Type type) {
		this.name = name;
		this.type = type;
	}

	public Type getReturnType() {
		return type;
	}

	@Override
	public String toString() {
		return name;
	}
}
