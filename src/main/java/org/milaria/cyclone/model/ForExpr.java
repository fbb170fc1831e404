package org.milaria.cyclone.model;

/**
 * The path length of a goal.
 */
public class ForExpr {

	/**
	 * The number of steps of the path; the constructor accepts any int.
	 */
	private int steps;

	public ForExpr(int steps) {
		this.steps = steps;
	}

	public int steps() {
		return steps;
	}
}
