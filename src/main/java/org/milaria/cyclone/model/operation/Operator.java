package org.milaria.cyclone.model.operation;

public class Operator {

	private GenericOperator operator;

	private Operator(GenericOperator operator) {
		this.operator = operator;
	}

	/**
	 * Takes an operator's name or its symbol. Where operators share a symbol, the one declared
	 * first is given; null when nothing matches.
	 */
	public static Operator lookup(String op) {
		// Scans in declaration order; a null op matches nothing. Each call builds a new Operator
		// object.
		for (GenericOperator g : GenericOperator.values())
			if (g.name().equals(op) || g.symbol().equals(op))
				return new Operator(g);
		return null;
	}

	public GenericOperator operator() {
		return operator;
	}
}
