package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An invariant: an expression that holds, in the given states only when any are listed.
 */
public class Invariant extends NamedElement {

	private Expression expr;
	/**
	 * An empty list means the invariant is not tied to any state.
	 */
	private List<State> states = new ArrayList<>();

	public Invariant(String name, Expression expr) {
		super(name);
		this.expr = expr;
	}

	public List<State> states() {
		return states;
	}

	public int size_of_states() {
		return states.size();
	}

	@Override
	public String toString() {
		// Prints only the expression, without the name or the states.
		return expr.toString();
	}
}
