/*
 * Declaration order is part of the behaviour: Operator.lookup scans values() in order and takes
 * the first symbol match. A symbol shared by several constants therefore resolves to the earliest
 * one, and the later constants are reached only by their names.
 */
package org.milaria.cyclone.model.operation;

/**
 * The operators of the language, each with its source symbol. Int and bit-vector operators may
 * share a symbol.
 */
public enum GenericOperator {
	OP_ARITH_PLUS("+"), OP_ARITH_MINUS("-"), OP_ARITH_MUL("*"), OP_ARITH_DIV("/"), OP_ARITH_REM("%"),
	OP_ARITH_POW("^"), OP_ARITH_PLUS_PLUS("++"), OP_ARITH_MINUS_MINUS("--"),

	OP_REL_GREATER(">"), OP_REL_GREATER_EQUAL(">="), OP_REL_LESS("<"), OP_REL_LESS_EQUAL("<="),

	OP_STD_EQUAL_EQUAL("=="), OP_STD_NOT_EQUAL("!="),

	OP_STD_EQUAL("="), OP_STD_PLUS_EQUAL("+="), OP_STD_MINUS_EQUAL("-="), OP_STD_MUL_EQUAL("*="),
	OP_STD_DIV_EQUAL("/="), OP_STD_LSHF_EQUAL("<<="), OP_STD_RSHF_EQUAL(">>="),

	/**
	 * ^ appears three times, for power, boolean xor and bit-vector xor; looked up by symbol it
	 * always yields OP_ARITH_POW.
	 */
	OP_BOOL_AND("&&"), OP_BOOL_OR("||"), OP_BOOL_NOT("!"), OP_BOOL_IMPLIES("=>"), OP_BOOL_XOR("^"),

	OP_BV_PLUS("+"), OP_BV_SUB("-"), OP_BV_NOT("~"), OP_BV_MUL("*"), OP_BV_UDIV("/"), OP_BV_REM("%"),
	OP_BV_SHL("<<"), OP_BV_LSHR(">>"), OP_BV_OR("|"), OP_BV_AND("&"), OP_BV_XOR("^"),
	OP_BV_ULE("<="), OP_BV_ULT("<"), OP_BV_UGE(">="), OP_BV_UGT(">");

	private final String symbol;

	GenericOperator(String symbol) {
		this.symbol = symbol;
	}

	public String symbol() {
		return symbol;
	}
}
