/*
 * Implements NodeExprVisitor to build a rewritten copy of an expression tree. Identifiers are
 * replaced by expressions bound in a RewriterContext that is shared with the caller. Operator
 * expressions are rebuilt bottom-up: each argument is rewritten through its own rewrite(this)
 * call, and a new OpExpr is created with the matching operator and the same source info. If any
 * argument has a bit-vector type, the whole expression goes through a separate table that emits
 * plain operator symbols. OneExpr nodes are rebuilt argument by argument, while member accessors
 * and C function properties pass through unchanged.
 */
package org.milaria.cyclone.compiler.rewriter;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.model.CFunctionProperty;
import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.MemberAccessor;
import org.milaria.cyclone.model.OneExpr;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.operation.GenericOperator;
import org.milaria.cyclone.model.operation.Operator;
import org.milaria.cyclone.model.value.IntValue;

/**
 * Expression Rewriter is a class which provides 
 * the rewriting of the expressions
 *
 */
public class ExpressionRewriter implements NodeExprVisitor {

	/**
	 * Not owned here: BasicForwardRewriter fills and resets it, and this class only reads it
	 * through exists and find.
	 */
	private RewriterContext context;

	/**
	 * Constructor
	 * 
	 * @param context current state context
	 */
	public ExpressionRewriter(RewriterContext context) {
		this.context = context;
	}

	/**
	 * The BV check runs before the switch, so an expression with even one bit-vector argument
	 * never reaches it; for example, a == b with a BV-typed a is handled by RewriteBVExpr. Only
	 * the first two arguments are used, and any further ones are dropped from the result.
	 */
	@Override
	public ContentExpr rewriteOpExpr(OpExpr expr) throws RewriterException {

		ContentExpr		final_expr = null;

		Operator		op = expr.operator();
		GenericOperator	operator = op.operator();
		Expression[]	exprs = expr.args();

		ContentExpr 	expr0 = null;
		ContentExpr 	expr1 = null;

		// lets check first that this is a BV Expr
		if (checkBV_Exprs(exprs)) return RewriteBVExpr(expr);

		// Slots that are not present stay null; unary cases such as OP_BOOL_NOT read only expr0.
		if (expr.size() >= 1) expr0 = (ContentExpr)exprs[0];
		if (expr.size() >= 2) expr1 = (ContentExpr)exprs[1];

		// Each supported case rewrites its operands recursively, so identifiers at any depth are
		// substituted. Except for ++ and --, each case keeps its own GenericOperator.
		switch (operator) {
// +
			case OP_ARITH_PLUS:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_PLUS.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// -
			case OP_ARITH_MINUS:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_MINUS.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// *
			case OP_ARITH_MUL:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_MUL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// /
			case OP_ARITH_DIV:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_DIV.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// %
			case OP_ARITH_REM:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_REM.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// ^
			case OP_ARITH_POW:
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_POW.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// ++
			case OP_ARITH_PLUS_PLUS:
				// x++ becomes (x' + 1), where x' is the rewritten x; with x bound to y, the result
				// is (y + 1). No new binding is recorded in the context here.
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_PLUS.toString(),
										new Expression[] {
											expr0.rewrite(this),
											new IntValue(1)
										},
										expr.info());
				break;

// --
			case OP_ARITH_MINUS_MINUS:
				// -- mirrors ++ as a subtraction of the literal 1.
				final_expr = new OpExpr(
										GenericOperator.OP_ARITH_MINUS.toString(),
										new Expression[] {
											expr0.rewrite(this),
											new IntValue(1)
										},
										expr.info());
				break;

// >
			case OP_REL_GREATER:
				final_expr = new OpExpr(
										GenericOperator.OP_REL_GREATER.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// >=
			case OP_REL_GREATER_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_REL_GREATER_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// <
			case OP_REL_LESS:
				final_expr = new OpExpr(
										GenericOperator.OP_REL_LESS.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// <=
			case OP_REL_LESS_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_REL_LESS_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// ==
			case OP_STD_EQUAL_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_STD_EQUAL_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// !=
			case OP_STD_NOT_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_STD_NOT_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;


			case OP_BOOL_AND:
				final_expr = new OpExpr(
										GenericOperator.OP_BOOL_AND.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BOOL_OR:
				final_expr = new OpExpr(
										GenericOperator.OP_BOOL_OR.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;
				
			// Unary: only the first argument is rewritten and kept.
			case OP_BOOL_NOT:
				final_expr = new OpExpr(
										GenericOperator.OP_BOOL_NOT.toString(),
										new Expression[] {
											expr0.rewrite(this)
										},
										expr.info());
				break;

			case OP_BOOL_IMPLIES:
				final_expr = new OpExpr(
										GenericOperator.OP_BOOL_IMPLIES.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BOOL_XOR:
				final_expr = new OpExpr(
										GenericOperator.OP_BOOL_XOR.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			// This also catches assignment operators and any OP_BV_* operator whose arguments
			// carry no bit-vector type.
			default:
				throw new RewriterException
					(" Expression:" + expr.toString() + " cannot be rewritten due to unsupported operator.");
		}

		return final_expr;
	}

	/**
	 * Handles only == and != plus the OP_BV_* operators listed. Ordinary arithmetic, relational
	 * and boolean operators reach the default and throw, even when the BV check sent them here.
	 * Each new OpExpr is built from symbol text such as "+" or "<=" rather than from
	 * GenericOperator.toString(), so its operator is whatever OpExpr derives from that symbol.
	 */
	private ContentExpr RewriteBVExpr(OpExpr expr) throws RewriterException {

		ContentExpr		final_expr = null;

		Operator		op = expr.operator();
		GenericOperator	operator = op.operator();
		Expression[]	exprs = expr.args();

		ContentExpr 	expr0 = null;
		ContentExpr 	expr1 = null;

		if (exprs.length >= 1) expr0 = (ContentExpr)exprs[0];
		if (exprs.length >= 2) expr1 = (ContentExpr)exprs[1];

		switch (operator) {

// ==
			case OP_STD_EQUAL_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_STD_EQUAL_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// !=
			case OP_STD_NOT_EQUAL:
				final_expr = new OpExpr(
										GenericOperator.OP_STD_NOT_EQUAL.toString(),
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// +
			case OP_BV_PLUS:
				final_expr = new OpExpr(
										"+",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// -
			case OP_BV_SUB:
				final_expr = new OpExpr(
										"-",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// ~
			case OP_BV_NOT:
				// ~ is unary, so only expr0 is rewritten.
				final_expr = new OpExpr(
										"~",
										new Expression[] {
											expr0.rewrite(this)
										},
										expr.info());
				break;

// *
			case OP_BV_MUL:
				final_expr = new OpExpr(
										"*",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// /
			case OP_BV_UDIV:
				final_expr = new OpExpr(
										"/",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// %
			case OP_BV_REM:
				final_expr = new OpExpr(
										"%",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

// <<
			case OP_BV_SHL:
				final_expr = new OpExpr(
										"<<",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			// Logical shift right is emitted as ">>".
			case OP_BV_LSHR:
				final_expr = new OpExpr(
										">>",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_OR:
				final_expr = new OpExpr(
										"|",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_AND:
				final_expr = new OpExpr(
										"&",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_XOR:
				final_expr = new OpExpr(
										"^",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			// The unsigned comparisons ULE, ULT, UGE and UGT are emitted as the plain symbols
			// "<=", "<", ">=" and ">".
			case OP_BV_ULE:
				final_expr = new OpExpr(
										"<=",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_ULT:
				final_expr = new OpExpr(
										"<",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_UGE:
				final_expr = new OpExpr(
										">=",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			case OP_BV_UGT:
				final_expr = new OpExpr(
										">",
										new Expression[] {
											expr0.rewrite(this),
											expr1.rewrite(this)
										},
										expr.info());
				break;

			default:
				throw new RewriterException
					(" BV Expression:" + expr.toString() + " cannot be rewritten due to unsupported operator.");
		}

		return final_expr;
	}

	/**
	 * Returns true as soon as any argument's type reports bit-vector. An empty argument array
	 * gives false, so a nullary expression takes the ordinary path.
	 */
	private boolean checkBV_Exprs(Expression[] exprs) {
		for (int i = 0; i < exprs.length; i++)
			if (exprs[i].type().isBVType())
				return true;
		return false;
	}

	/**
	 * Builds a fresh OneExpr instead of editing the input, adding each rewritten argument in
	 * order. An empty input gives an empty OneExpr, and the first non-content argument aborts with
	 * RewriterException.
	 */
	@Override
	public ContentExpr rewriteOneExpr(OneExpr expr) throws RewriterException {
		OneExpr	one_expr = new OneExpr();
		for (Expression e : expr.args())
			if (e.isContentExpr())
				one_expr.addArg(((ContentExpr)e).rewrite(this));
			else throw new RewriterException
				("A content expression is expected here, " + expr.toString());
		return one_expr;
	}

	/**
	 * A bound name is replaced by the stored expression without rewriting it again, so the binding
	 * x -> (x + 1) from x++ yields (x + 1) and does not recurse. Every occurrence receives the
	 * same stored object, and the exists check means find never throws here. Unbound names come
	 * back unchanged.
	 */
	@Override
	public ContentExpr rewriteIdentExpr(IdentExpr expr) throws RewriterException {
		if (context.exists(expr.name()))
			return context.find(expr.name());
		return expr;
	}

	/**
	 * Returned unchanged; no context lookup is made for member accesses.
	 */
	@Override
	public ContentExpr rewriteMemberAccessor(MemberAccessor expr) {
		return expr;
	}

	/**
	 * C function properties are likewise passed through as they are, with no context lookup.
	 */
	@Override
	public ContentExpr rewriteCFunctionCall(CFunctionProperty expr) {
		return expr;
	}
}
