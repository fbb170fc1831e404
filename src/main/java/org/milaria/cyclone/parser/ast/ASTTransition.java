/*
 * Builds a model Transition from a parsed transition whose fields are filled by the setters. gen
 * copies the label and the source and target names into a new Transition, and names UNI_STANDARD
 * transitions. When a guard is present, it resolves the source state (and, for UNI_STANDARD, the
 * target state) in the context. It then puts the context into transition mode with the source
 * state's local variables, generates and checks the guard and the optional action, and clears that
 * mode afterwards. Each failure is logged to the context and thrown as a SemanticException.
 */
package org.milaria.cyclone.parser.ast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.antlr.runtime.Token;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.Transition;

/**
 * 状态转移
 */
public class ASTTransition extends ASTExpression {

	/**
	 * The guard. Only when it is non-null does gen look up states or generate any expression.
	 */
	private ASTExpression condition; // 状态转移条件
	private ASTExpression action; // 状态转移动作
	/**
	 * Filled only through addExclusionList, which skips duplicates. gen does not read it.
	 */
	private List<String> exclusion_list = new ArrayList<String>();
	private String label; // 标签
	private ASTTransOperator operator; // 操作符
	private ASTTransType type; // 类型
	private String src; // 源状态
	private String tar; // 目标状态
	/**
	 * Set only through setToken. The two-argument constructor uses its token's text but does not
	 * store the token here.
	 */
	private Token token;
	/**
	 * gen reads this token unconditionally for error positions and for the final SrcInfo, so it
	 * must be set before gen runs.
	 */
	private Token source;
	private Token target;
	private List<String> node_list = new ArrayList<String>();

	public ASTTransition() {
		super();
	}

	public ASTTransition(Token token, String label) {
		super(token.getText());
		this.label = label;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setExpression(ASTExpression expr) {
		this.condition = expr;
	}

	public void setSource(Token source) {
		this.source = source;
	}

	public void setTarget(Token target) {
		this.target = target;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTar(String tar) {
		this.tar = tar;
	}

	public void setOperator(ASTTransOperator operator) {
		this.operator = operator;
	}

	public void setType(ASTTransType type) {
		this.type = type;
	}

	public void setAction(ASTExpression expr) {
		this.action = expr;
	}

	public ASTTransType type() {
		return type;
	}

	public Token source() {
		return this.source;
	}

	public Token target() {
		return this.target;
	}

	public Token token() {
		return token;
	}

	public String src() {
		return this.src;
	}

	public String tar() {
		return this.tar;
	}

	public String label() {
		return this.label;
	}

	public ASTExpression condition() {
		return condition;
	}

	public ASTTransOperator operator() {
		return operator;
	}

	/**
	 * A linear scan keeps each state name at most once, so adding the same name twice leaves one
	 * entry.
	 */
	public void addExclusionList(String state) {
		for (String name : exclusion_list) {
			if (name.equals(state))
				return;
		}

		exclusion_list.add(state);
	}

	public List<String> getExclusionList() {
		return exclusion_list;
	}

	public void addNodeList(String node) {
		for (String name : node_list) {
			if (name.equals(node))
				return;
		}

		node_list.add(node);
	}

	public List<String> getNodeList() {
		return node_list;
	}

	@Override
	public Transition gen(ASTContext context) throws SemanticException {

		Transition trans = new Transition();

		// Only UNI_STANDARD transitions get a name. A missing one becomes a random UUID and is
		// stored back, so later gen calls reuse it.
		if (operator() == ASTTransOperator.UNI_STANDARD) {
			if (this.name() == null)
				this.setName(UUID.randomUUID().toString());
			trans.setName(this.name());
		}

		trans.setLabel(this.label);
		trans.setSrc(this.src);
		trans.setTar(this.tar);

		if (this.condition != null) {

			// States are resolved only when a guard exists. A transition without a guard is built
			// without checking that its states exist.
			State src_state = context.fetch(trans.src());

			if (src_state == null) {
				context.logError(this.source,
						" no source state '" + trans.src()
								+ "' can be found.", true);
				throw new SemanticException(this.source,
						" no source state '" + trans.src()
								+ "' can be found.");
			}

			// The target state is required only for UNI_STANDARD. For other operators, tar is
			// copied without being looked up.
			if (this.operator == ASTTransOperator.UNI_STANDARD) {
				State tar_state = context.fetch(trans.tar());

				if (tar_state == null) {
					context.logError(this.target,
							" no target state '" + trans.tar()
									+ "' can be found.", true);
					throw new SemanticException(this.target,
							" no target state '" + trans.tar()
									+ "' can be found.");
				}
			}

			// These context settings must come before the guard is generated, so that identifiers
			// in the guard resolve against the source state and its local variables.
			context.set_trans_flag();
			context.setState(src_state.name());
			context.set_extra_info(this.src);
			context.setLocalVariables(src_state.localVariables());

			Expression expr = this.condition.gen(context);

			if (!expr.type().isBoolType()) {
				String name = name() == null ? "[anonymous]" : name();
				context.logError(this.source,
						" transition '" + name + "'"
								+ "' contains a non-boolean transition guard.",
						true);
				throw new SemanticException(
						this.source,
						" transition '"
								+ name
								+ "' contains a non-boolean transition guard : \n"
								+ expr.toString());
			}

			if (expr.isReturn()) {
				String name = name() == null ? "[anonymous]" : name();
				context.logError(this.source,
						" return statement cannot be used as a transition guard '"
								+ name + "'' ", true);
				throw new SemanticException(
						" return statement cannot be used as a transition guard '"
								+ name + "'' ");
			}

			// The guard is generated a second time for the stored expression, while the context is
			// still in transition mode.
			trans.setExpr(this.condition.gen(context));

			if (this.action != null) {
				Expression act = this.action.gen(context);

				// The action must be an assignment expression. Its error message takes its
				// position from the action's own info rather than from a token.
				if (!act.isAssignmentExpr()) {
					context.logError(act.info().toString()
							+ "action: '" + act.toString()+"' is not a valid statement.",
							true);
					throw new SemanticException(act.info().toString()
							+ "action: '" + act.toString()+"' is not a valid statement.");
				}

				trans.setAction(act);
			}

			// The mode is cleared only after the action is generated, so the action also sees the
			// source state's local variables.
			context.reset_trans_flag();
		}

		// The position always comes from the source token, whether or not a guard was present.
		trans.setSrcInfo(new SrcInfo(this.source.getText(), this.source
				.getLine(), this.source.getCharPositionInLine()));

		return trans;
	}

}
