package org.milaria.cyclone.model;

/**
 * A state on a path, with the restrictions that were set on it: how often it is passed (lower and
 * upper bound), and at which position from the head or the tail.
 */
public class StateInclusion extends Expression {

	private State state;
	/**
	 * Integer rather than int, so null marks a restriction that was never set and toString leaves
	 * it out.
	 */
	private Integer lower_bound;
	private Integer upper_bound;
	private Integer head;
	private Integer tail;

	public StateInclusion(SrcInfo info) {
		// The name and the type stay null.
		super(null, null);
		this.info = info;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void set_lower_bound(int lower) {
		this.lower_bound = lower;
	}

	public void set_upper_bound(int upper) {
		this.upper_bound = upper;
	}

	public void set_head(int k) {
		this.head = k;
	}

	public void set_tail(int k) {
		this.tail = k;
	}

	@Override
	public String toString() {
		// Example: S2 with bounds 1 and 2 prints S2 lower=1 upper=2. If no state is set, this
		// throws NullPointerException.
		return state.name() + (lower_bound == null ? "" : " lower=" + lower_bound)
				+ (upper_bound == null ? "" : " upper=" + upper_bound)
				+ (head == null ? "" : " head=" + head) + (tail == null ? "" : " tail=" + tail);
	}
}
