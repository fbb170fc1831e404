package org.milaria.cyclone.model;

/**
 * An assertion of a goal.
 */
public class Assert {

	private Expression expr;

	public Assert(Expression expr) {
		this.expr = expr;
	}

	@Override
	public String toString() {
		// Prints "assert" before the expression's source form, for example assert x < 3.
		return "assert " + expr;
	}
}
