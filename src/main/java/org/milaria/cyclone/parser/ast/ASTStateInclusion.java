package org.milaria.cyclone.parser.ast;

import org.antlr.runtime.Token;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.StateInclusion;
import org.milaria.cyclone.parser.ast.path.ASTPathCondition;

public class ASTStateInclusion extends ASTPathExpression{
  
	private String state;
	/**
	 * These flags tell "never set" apart from a bound of 0, because the int fields below already
	 * default to 0.
	 */
	private boolean has_lower_bound = false;
	private boolean has_upper_bound = false;
	private int lower_bound;
	private int upper_bound;
	private boolean head = false;
	private boolean tail = false;
	private int _head = 0;
	private int _tail = 0;
	private ASTPathCondition condition;
	private boolean isCondition=false;
    
	/**
	 * Default contructor.
	 */
	public ASTStateInclusion(){		
	}

	/**
	 * Constructor with given token.
	 * @param token token of AST node
	 */
	public ASTStateInclusion(Token token){
		super(token);
	}

	/**
	 * Pass in the state referred by this state inclusion.
	 * @param state referred state
	 */
	public void setState(String state){
		this.state = state;
	}

	/**
	 * Set the lower bound of the count of this state during 
	 * the path running. 
	 * @param lower lower bound
	 */
	public void set_lower_bound(int lower){
		has_lower_bound = true;
		this.lower_bound = lower;
	}

	/**
	 * Set the upper bound of the count of this state during
	 * the path running.
	 * @param upper upper bound
	 */
	public void set_upper_bound(int upper){
		has_upper_bound = true;
		this.upper_bound = upper;
	}

	/**
	 * Set the passing at head restriction.
	 * @param k position
	 */
	public void set_head(int k){
		head = true;
		this._head = k;
	}

	/**
	 * Set the passing at tail restriction.
	 * @param k position
	 */
	public void set_tail(int k){
		tail = true;
		this._tail = k;
	}

	/**
	 * Check whether has a state restriction.
	 * @return boolean result
	 */
	public boolean hasSuffix(){
		// True when either bound is set; one bound alone is enough.
		return has_lower_bound || has_upper_bound;
	}

	/**
	 * Check whether has a perfix restriction.
	 * @return boolean result
	 */
	public boolean hasPrefix(){
		return head || tail;
	}
	
	public boolean isCondition(){
		return isCondition;
	}
	
	public ASTPathCondition condition(){
		return condition;
	}
	
	/**
	 * Setting a condition also sets isCondition, and nothing in this class clears it again.
	 */
	public void setPathCondition(ASTPathCondition cond) {
		isCondition=true;
		condition = cond;
	}
	
	
	@Override
	public boolean isStateInclusion() {
		return true;
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which is logged and then thrown:
	 * state set, state defined, each bound not below 0, lower not above upper, then head and tail
	 * positions not below 0. Restrictions that were never set are not copied onto the result.
	 */
	@Override
	public StateInclusion gen(ASTContext context) throws SemanticException {
		
		StateInclusion si = new StateInclusion(new SrcInfo(this.token().getText(),this.token().getLine(),this.token().getCharPositionInLine()));
		if(state==null){
			context.logError(this.token()," no path condition is specified.",true);
			throw new SemanticException(this.token()," no path condition is specified.");
		}
		// Looked up by name. Null means nothing with that name is defined in the context.
		State s = context.fetch(state);
		
		if(s==null){
			context.logError(this.token()," no state or variable "+state+" is defined.",true);
			throw new SemanticException(this.token()," no state or variable "+state+" is defined.");
		}
		
		si.setState(s);
		
		// The flag decides whether a bound is copied, not the value. An unset bound leaves the
		// model's own setting untouched.
		if(has_lower_bound){
			if(lower_bound<0){
				context.logError(this.token()," specified lower bound for "+s.name()+" cannot be less than 0.",true);
				throw new SemanticException(this.token()," specified lower bound for "+s.name()+" cannot be less than 0.");
			}
			si.set_lower_bound(lower_bound);
		}
		
		if(has_upper_bound){
			if(upper_bound<0){
				context.logError(this.token()," specified upper bound for "+s.name()+" cannot be less than 0.",true);
				throw new SemanticException(this.token()," specified upper bound for "+s.name()+" cannot be less than 0.");
			}
			si.set_upper_bound(upper_bound);
		}
		
		// Runs only when both bounds are set, after each has passed its sign check. Equal bounds
		// pass: lower 2 and upper 2 are accepted, but lower 3 and upper 2 are rejected.
		if(has_lower_bound && has_upper_bound){
			if(lower_bound>upper_bound){
				context.logError(this.token()," specified lower bound for "+s.name()+" cannot be greater than specified upper bound.",true);
				throw new SemanticException(this.token()," specified lower bound for "+s.name()+" cannot be greater than specified upper bound.");
			}
		}
		
		if(head){
			if(this._head<0){
				context.logError(this.token(),">>: position must be >= 0.",true);
				throw new SemanticException(this.token(),">>: position must be >= 0.");
			}
			si.set_head(this._head);
		}
		
		if(tail){
			if(this._tail<0){
				context.logError(this.token(),"<<: position must be >= 0.",true);
				throw new SemanticException(this.token(),"<<: position must be >= 0.");
			}
			si.set_tail(this._tail);
		}
		
		return si;
	}
	

}
