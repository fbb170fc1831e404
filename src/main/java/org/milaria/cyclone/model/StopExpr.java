package org.milaria.cyclone.model;

import java.util.List;

/**
 * The states that a goal's path must reach.
 */
public class StopExpr {

	private List<State> states;

	public StopExpr(List<State> states) {
		// The list is kept as given, not copied.
		this.states = states;
	}

	public List<State> states() {
		return states;
	}
}
