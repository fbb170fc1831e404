/*
 * Builds a context holding states S1 and S2, then generates a variable, a transition and a state
 * inclusion against that one shared context and prints each result. Last, it forward-rewrites a
 * separate state S3 and prints its name and statements. The states are defined before any node is
 * generated, and the later nodes refer to them by name.
 */
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;
import org.milaria.cyclone.compiler.rewriter.BasicForwardRewriter;
import org.milaria.cyclone.model.Assignment;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.type.IntType;
import org.milaria.cyclone.model.value.IntValue;
import org.milaria.cyclone.parser.ast.ASTContext;
import org.milaria.cyclone.parser.ast.ASTExpression;
import org.milaria.cyclone.parser.ast.ASTLiteral;
import org.milaria.cyclone.parser.ast.ASTStateInclusion;
import org.milaria.cyclone.parser.ast.ASTTransOperator;
import org.milaria.cyclone.parser.ast.ASTTransition;
import org.milaria.cyclone.parser.ast.ASTVariable;

/**
 * Generates a variable, a transition and a state inclusion as a parser would hand them in, then
 * forward-rewrites a state, and prints each result.
 */
public class Example {

	/**
	 * Token of type 0 placed at column 0 of the given line, so positions taken from it read
	 * line:0.
	 */
	static Token token(String text, int line) {
		CommonToken token = new CommonToken(0, text);
		token.setLine(line);
		token.setCharPositionInLine(0);
		return token;
	}

	/** Stands for a node that a parser hands in: it generates the given expression. */
	static ASTExpression node(Expression expr) {
		// Ignores the context and returns the same expression instance on every call.
		return new ASTExpression() {
			@Override
			public Expression gen(ASTContext context) {
				return expr;
			}
		};
	}

	public static void main(String[] args) throws Exception {
		ASTContext context = new ASTContext();
		context.define(new State("S1"));
		context.define(new State("S2"));
		// One identifier shared as the left operand of the guard, the action and S3's statements.
		IdentExpr x = new IdentExpr("x", new IntType());

		ASTVariable variable = new ASTVariable();
		variable.type = new IntType();
		variable.name = "x";
		variable.initializer = new ASTLiteral(token("0", 1), new IntValue(0));
		variable.setToken(token("x", 1));
		System.out.println("variable:   " + variable.gen(context));

		ASTTransition transition = new ASTTransition();
		transition.setName("t1");
		transition.setOperator(ASTTransOperator.UNI_STANDARD);
		transition.setSrc("S1");
		transition.setTar("S2");
		transition.setSource(token("S1", 2));
		transition.setTarget(token("S2", 2));
		// "<" matches OP_REL_LESS before OP_BV_ULT, so the guard x < 3 is typed bool.
		transition.setExpression(node(new OpExpr("<", new Expression[] { x, new IntValue(3) }, null)));
		transition.setAction(node(new Assignment("+=", new Expression[] { x, new IntValue(1) }, null)));
		System.out.println("transition: " + transition.gen(context));

		ASTStateInclusion inclusion = new ASTStateInclusion(token("S2", 3));
		inclusion.setState("S2");
		inclusion.set_lower_bound(1);
		inclusion.set_upper_bound(2);
		System.out.println("inclusion:  " + inclusion.gen(context));

		State state = new State("S3");
		state.addExpression(new Assignment("=", new Expression[] { x, new IntValue(1) }, null));
		// With a single argument the operator text comes first, so this prints as ++x.
		state.addExpression(new OpExpr("++", new Expression[] { x }, null));
		state.addExpression(new IdentExpr("done", new IntType()));
		State rewritten = new BasicForwardRewriter(state).rewrite();
		// The state prints as its name, followed by its statement list in brackets.
		System.out.println("rewritten:  " + rewritten + " " + rewritten.expressions());
	}
}
