/*
 * Turns a parsed variable declaration, given through public type, name, initializer and constraint
 * fields, into a model Variable. gen creates the Variable once, then checks the initializer in one
 * of two ways. A literal is type-checked and stored as the value, with enum literals resolved to
 * their position. Any other initializer is generated, checked and stored as an expression. A
 * constraint is generated with the variable registered as local info in the context and must be
 * boolean. Finally, the variable's source position is taken from the token.
 */
package org.milaria.cyclone.parser.ast;

import org.antlr.runtime.Token;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.TypeChecker;
import org.milaria.cyclone.model.Variable;
import org.milaria.cyclone.model.operation.Operator;
import org.milaria.cyclone.model.type.BoolType;
import org.milaria.cyclone.model.type.EnumType;
import org.milaria.cyclone.model.type.Type;
import org.milaria.cyclone.model.value.EnumValue;
import org.milaria.cyclone.model.value.Value;

/**
 * 变量
 */
public class ASTVariable extends ASTExpression {

	/**
	 * Created lazily by createVariable. Later gen calls reuse and modify the same object.
	 */
	private Variable variable;
	private Token token;

	/**
	 * type and name must be assigned before gen, because the Variable is built from them.
	 */
	public Type    type;
	public String  name;
	public ASTExpression initializer;
	public ASTExpression constraint;
	
	/**
	 * Copies the public name into the inherited name, so name() and the Variable agree.
	 */
	public void createVariable() {

		this.setName(this.name);
		this.variable = new Variable(this.type, this.name);
	}

	public Variable variable() {
		return this.variable;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public Token token() {
		return this.token;
	}

	@Override
	public Variable gen(ASTContext context) throws SemanticException {

		if (this.variable == null)
			this.createVariable();// 创建变量

		if (this.initializer != null) { // 初始化

			// A literal is stored directly as the variable's value. Every other initializer is
			// kept as an expression.
			if (this.initializer.isASTLiteral()) { // 字面量类型
				ASTLiteral literal = (ASTLiteral) this.initializer;
				Value value = literal.gen(context);
				if (!TypeChecker.check(Operator.lookup("="), this.variable.type(), value,
						this.variable.type())) { // 类型检测

					context.logError(this.token,"Type mismatch: value's type is '"
							+ value.type() + "', expected type '"
							+ this.variable.type() + "'.", true);
					throw new SemanticException(this.token,"Type mismatch: value's type is'"
							+ value.type() + "', expected type '"
							+ this.variable.type() + "'.");

				}

				// find returns -1 when the literal is not one of the enum type's literals.
				// Otherwise the returned position is kept, so a return of 2 gives set_ivalue(2).
				if (this.type.isEnumType()) { // 枚举类型
					EnumType t = (EnumType) this.type;
					EnumValue v = (EnumValue) value;
					int i = t.find(v.value());
					if (i == -1) {
						context.logError(this.token,"cannot find enum literal '" + v.value()+"'", true);
						throw new SemanticException(this.token,"cannot find enum literal '" + v.value()+"' for '"+this.name()+"'");
					} else
						v.set_ivalue(i);
				}

				this.variable.setValue(value);
			} else { // 表达式类型
				Expression expr = this.initializer.gen(context);

				if (expr.isReturn()) {
					context.logError(
							this.token,
							" invalid return statement - " + expr.toString()
									+ " cannot be used as an initializer.", true);
					throw new SemanticException(
							this.token,
							" invalid return statement - " + expr.toString()
									+ " cannot be used as an initializer.");
				}

				if (!TypeChecker.check(Operator.lookup("="), this.variable.type(),
						expr, this.variable.type())) {// 类型检测

					context.logError(this.token,"Type mismatch: expression's type is'"
							+ expr.type() + "', expected type '"
							+ this.variable.type() + "'.", true);
					throw new SemanticException(this.token,"Type mismatch: expression has type '"
							+ expr.type() + "', expected type '"
							+ this.variable.type() + "'.");
				}

				// A non-literal enum initializer is accepted only if its generated expression is
				// itself a value.
				if (this.type.isEnumType() && !expr.isValue()) { // 枚举类型
					context.logError(this.token,"Illegal initializer for enum type - " + expr.toString(), true);
					throw new SemanticException(this.token,"Illegal initializer for enum type - " + expr.toString());
				}

				this.variable.setInitializer(expr);// 初始化
			}
		}

		if (this.constraint != null) { // 约束
			// The flag and local info are set before the constraint is generated, so the
			// constraint can refer to the declared variable. The flag is reset only after the
			// constraint is stored.
			context.setFlag();// 变量声明中出现的标识符
			context.setLocalInfo(this.variable.name(), this.variable);

			Expression expr = this.constraint.gen(context);

			// The check compares the constraint's type with a new BoolType by equals.
			if (!expr.type().equals(new BoolType())) {
				context.logError(this.token, " constraint type is not boolean. ", true);
				throw new SemanticException(this.token,"variable '" + this.name
						+ "' expect a boolean type constraint.");
			}

			this.variable.setConstraint(expr);
			context.resetFlag();
		}
		
		// The token must be set before gen, because it is read here on every call.
		this.variable.setSrcInfo(new SrcInfo(this.token.getText(),this.token.getLine(),this.token.getCharPositionInLine()));
		
		return this.variable;

	}

	@Override
	public String toString() {
		return this.variable == null ? "variable null" : this.variable
				.toString();
	}
}
