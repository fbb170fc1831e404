/*
 * Rewrites one symbolic State. Assignments and ++/-- expressions become name-to-expression
 * bindings in a RewriterContext, and other content expressions go through an ExpressionRewriter
 * that shares that context. rewrite() first lets initialise() copy the leading expressions up to
 * the first assignment or operator expression. It then walks the rest, clearing the context before
 * each one. A compound assignment such as x += e is bound as x -> (x + e), while the assignment
 * itself is added to the new state unchanged. Abstract or empty states are returned as the same
 * object.
 */
package org.milaria.cyclone.compiler.rewriter;

import java.util.List;

import org.milaria.cyclone.model.Assignment;
import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.operation.GenericOperator;
import org.milaria.cyclone.model.operation.Operator;
import org.milaria.cyclone.model.value.IntValue;

/**
 * Basic Forward Rewriter rewrites the individual symbolic engine state
 * 
 */
public class BasicForwardRewriter {

	/**
	 * Shared with rewriter, so the bindings made by ProcessAssignment and ProcessOpExpr are
	 * exactly what rewriteIdentExpr looks up.
	 */
	private RewriterContext context;
	private ExpressionRewriter rewriter;
	private State source;
	private State state;

	/**
	 * Constructor 
	 * 
	 * @param source original state to be rewritten
	 */
	public BasicForwardRewriter(State source) {
		context = new RewriterContext();
		rewriter = new ExpressionRewriter(context);
 		this.source = source;
	}

	/**
	 * Rewrites a state
	 * 
	 * @return rewritten state
	 * @throws RewriterException
	 */
	public State rewrite() throws RewriterException {
		// Such states come back as the very same object, not as a clone.
		if (source.isAbstract() || source.expressions().isEmpty()) return source; // this is not processable state

		// Must happen before initialise(), which adds expressions to state.
		state = source.clone(true);

		List<Expression> exprs = source.expressions();

		// start is the index of the first assignment or operator expression, which initialise()
		// has already handled, hence the loop begins at start + 1. Example: for [a, b, x = 1, c],
		// start is 2, so only c is processed here. If there is no such expression, start equals
		// the list size and the loop does nothing.
		int start = initialise();

		for (int i = start + 1; i < exprs.size(); i++) {
			Expression	e = exprs.get(i);
			// The content-expression check applies only from start + 1 on; expressions copied by
			// initialise() are not checked.
			if (!e.isContentExpr())
				throw new RewriterException
					("An unexpected expression is occured: " + e.toString());

			context.reset(); // we unfold the variables per expression, they still can be processed, but within the single expression
			
			// Assignments and operator expressions are stored unchanged and only record a binding;
			// every other content expression is replaced by its rewritten form.
			if (e.isAssignmentExpr())
				state.addExpression(ProcessAssignment((Assignment)e));
			else if (e.isOpExpr())
				state.addExpression(ProcessOpExpr((OpExpr)e));
			else state.addExpression(((ContentExpr)e).rewrite(rewriter));
			

		}
		
		return state;
	}

	/**
	 * Copies expressions into state in order until it meets the first assignment or operator
	 * expression. It processes that one, stops, and returns its index; if none occurs, it returns
	 * the list size.
	 */
	private int initialise() throws RewriterException {
		int start = 0;
		List<Expression> expr_list = source.expressions();
		for (int i = 0; i < expr_list.size(); i++) {
			Expression	expr = expr_list.get(i);
			if (expr.isAssignmentExpr()) {
				state.addExpression(ProcessAssignment((Assignment)expr));
				break;
			} else
			if (expr.isOpExpr()) { // TODO, improve it, check both sides, if is known, then just add it to the context ...
				state.addExpression(ProcessOpExpr((OpExpr)expr));
				break;
			} else state.addExpression(expr);
			start++;
		}
		return start;
	}

	/**
	 * Only ++ and -- are accepted; any other operator throws. x++ binds x to (x + 1) and x-- binds
	 * x to (x - 1), both keeping the original source info, and the expression itself is returned
	 * unchanged.
	 */
	private Expression ProcessOpExpr(OpExpr expr) throws RewriterException {

		Operator		op = expr.operator();
		GenericOperator	operator = op.operator();
		Expression[]	exprs = expr.args();

		ContentExpr 	expr0 = null;

		if (exprs.length >= 1) expr0 = (ContentExpr)exprs[0];

		switch (operator) {
// ++
			case OP_ARITH_PLUS_PLUS:
				context.insert(expr0.name(), new OpExpr(
														GenericOperator.OP_ARITH_PLUS.toString(),
														new Expression[] {
															expr0,
															new IntValue(1)
														},
														expr.info()));
				break;

// --
			case OP_ARITH_MINUS_MINUS:
				context.insert(expr0.name(), new OpExpr(
														GenericOperator.OP_ARITH_MINUS.toString(),
														new Expression[] {
															expr0,
															new IntValue(1)
														},
														expr.info()));
				break;

			default:
				throw new RewriterException
					("An unexpected expression is occured: " + expr.toString());
		}

		return expr;
	}

	/**
	 * Both sides must be content expressions. Plain = binds the left name to the right side as it
	 * is. op= binds the left name to (left op right), e.g. x <<= 2 to (x << 2) via OP_BV_SHL, with
	 * >>= mapped to OP_BV_LSHR. Any other operator throws.
	 */
	private Expression ProcessAssignment(Assignment expr) throws RewriterException {

		Expression	left = expr.left();
		Expression	right = expr.right();

		if (!left.isContentExpr() || !right.isContentExpr())
			throw new RewriterException(" No content expression(s) are found, rewritting failed: " + expr.toString());

		Operator			op = expr.operator();
		GenericOperator		operator = op.operator();

		switch (operator) {
// =
			case OP_STD_EQUAL:
				context.insert(left.name(), (ContentExpr)right);
				break;

// +=
			case OP_STD_PLUS_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_ARITH_PLUS.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

// -=
			case OP_STD_MINUS_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_ARITH_MINUS.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

// *=
			case OP_STD_MUL_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_ARITH_MUL.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

// /=
			case OP_STD_DIV_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_ARITH_DIV.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

// <<=
			case OP_STD_LSHF_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_BV_SHL.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

// >>=
			case OP_STD_RSHF_EQUAL:
				context.insert(left.name(), new OpExpr(
														GenericOperator.OP_BV_LSHR.toString(),
														new Expression[] {
															left,
															right
														},
														expr.info()));
				break;

			default:
				throw new RewriterException("I cannot rewrite the expression - " + expr.toString());
		}

		// The effect of the assignment lives only in the context binding, and that binding is
		// cleared before the next expression is handled.
		return expr;
	}
}
