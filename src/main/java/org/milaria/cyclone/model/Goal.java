package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The goal of a machine: the path length, the states to reach (none when stop is null), the
 * checking modes and the assertions.
 */
public class Goal {

	private ForExpr for_expr;
	private StopExpr stop;
	private boolean enumerate;
	private boolean range;
	private boolean each;
	private List<Assert> assertions = new ArrayList<>();

	/**
	 * for_expr and stop are kept as given, and either may be null.
	 */
	public Goal(ForExpr for_expr, StopExpr stop, boolean enumerate, boolean range, boolean each) {
		this.for_expr = for_expr;
		this.stop = stop;
		this.enumerate = enumerate;
		this.range = range;
		this.each = each;
	}

	public ForExpr ForExpr() {
		return for_expr;
	}

	public boolean enumerate() {
		return enumerate;
	}

	public boolean hasRange() {
		return range;
	}

	public boolean hasEachMode() {
		return each;
	}

	/**
	 * Without a stop expression the goal has no states to reach, and StopExpr() returns null.
	 */
	public boolean hasStop() {
		return stop != null;
	}

	public StopExpr StopExpr() {
		return stop;
	}

	/**
	 * Starts at zero. Assertions are added through the live list that getAssertions() returns.
	 */
	public int getAsseritionSize() {
		return assertions.size();
	}

	public List<Assert> getAssertions() {
		return assertions;
	}
}
