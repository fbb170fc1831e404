package org.milaria.cyclone.model;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.compiler.rewriter.RewriterException;
import org.milaria.cyclone.model.operation.Operator;
import org.milaria.cyclone.model.type.BoolType;
import org.milaria.cyclone.model.type.Type;

/**
 * An operator applied to its arguments. op is an operator's name or its symbol.
 */
public class OpExpr extends ContentExpr {

	private Operator operator;
	private Expression[] args;

	public OpExpr(String op, Expression[] args, SrcInfo info) {
		super(null, null);
		// An op that matches nothing leaves operator null, and type() and toString() then throw
		// NullPointerException.
		this.operator = Operator.lookup(op);
		this.args = args;
		this.info = info;
	}

	public Operator operator() {
		return this.operator;
	}

	public Expression[] args() {
		return this.args;
	}

	public int size() {
		return this.args.length;
	}

	/**
	 * Comparisons and boolean operators give a boolean; any other operator gives the type of its
	 * first argument, so a bit-vector sum stays a bit-vector.
	 */
	@Override
	public Type type() {
		switch (operator.operator()) {
			// The BV comparisons can only come from a lookup by name, because their symbols
			// resolve to the OP_REL constants first.
			case OP_REL_GREATER: case OP_REL_GREATER_EQUAL: case OP_REL_LESS: case OP_REL_LESS_EQUAL:
			case OP_STD_EQUAL_EQUAL: case OP_STD_NOT_EQUAL:
			case OP_BOOL_AND: case OP_BOOL_OR: case OP_BOOL_NOT: case OP_BOOL_IMPLIES: case OP_BOOL_XOR:
			case OP_BV_ULE: case OP_BV_ULT: case OP_BV_UGE: case OP_BV_UGT:
				return new BoolType();
			default:
				// Example: x + 1 takes the type of x, which is int. With no arguments this throws
				// ArrayIndexOutOfBoundsException.
				return args[0].type();
		}
	}

	@Override
	public boolean isOpExpr() {
		return true;
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) throws RewriterException {
		return v.rewriteOpExpr(this);
	}

	@Override
	public String toString() {
		String symbol = operator.operator().symbol();
		// One argument prints as a prefix, as in ++x. Otherwise only the first two arguments
		// print, in infix form, as in x < 3.
		return args.length == 1 ? symbol + args[0] : args[0] + " " + symbol + " " + args[1];
	}
}
