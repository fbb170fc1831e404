package org.milaria.cyclone.compiler.gen;

import java.util.HashMap;

import org.milaria.cyclone.compiler.GenerationException;
import org.milaria.cyclone.model.Argument;
import org.milaria.cyclone.model.CFunction;
import org.milaria.cyclone.model.NamedElement;
import org.milaria.cyclone.model.Variable;
import org.milaria.cyclone.model.type.Type;

import uran.formula.Constant;
import uran.formula.FunctionFactory;
import uran.formula.type.Bool;
import uran.formula.type.Int;
import uran.formula.type.Real;

/*
 * a function table for function generation:
 * storing the mapping relation between 
 * each variable | function return value/parameter
 * and their latest generation counterparts.
 * the string is used as the interface
 */

public class CFunGenTable extends NamedElement {
	/**
	 * Maps each variable, argument and the return-value key to its latest index. The return-value
	 * key is "[name]$ret$[scope]$", with a trailing separator and no index.
	 */
	private HashMap<String,Integer> table;//key: parameter|variable
	private CFunction cfun;
	private FunctionFactory factory;
	private final String SEPARATOR="$";
	private int base=0;
	private int scope=1;

	public CFunGenTable(CFunction cfun, int steps, FunctionFactory factory)
										throws GenerationException {
		super(cfun.name());
		table=new HashMap<>();
		this.cfun=cfun;
		this.factory=factory;
		// Overwrites the default 1. Every constant name carries this value, so tables built with
		// different step counts produce distinct constants.
		scope =steps;//for the knowledge of its current state
	}

//initialise current table, through incrementation/list all incrementations
	public void initialise()
			throws GenerationException {
		// An empty table means nothing has been registered yet, so startup creates index 0 for
		// every entry, including the return value.
		if(table.size()>0)//non-empty, incrementation
			initialise_inc();
		else //empty table, initialise it for the first time
			startup(base);
	}

//invoke this method when current table is not empty
	private void initialise_inc()
			throws GenerationException {
		//  incrementation task on state-relevant variables
		for (Variable var:cfun.allVariables()){
			// Every variable must already be in the table, or unboxing the missing value throws a
			// NullPointerException. The return-value index is not advanced here.
			int index=table.get(var.name()).intValue()+1;
			//incrementation on its index from "0" to "k" for variable [var]
			if(var.type().isIntType())
				factory.createConstant(name()+ SEPARATOR
					        +var.name()+ SEPARATOR +scope+
					SEPARATOR+index, new Int());
			else if(var.type().isBoolType())
				factory.createConstant(name()+ SEPARATOR
						+var.name()+ SEPARATOR +scope+
						SEPARATOR+index, new Bool());
			else if(var.type().isRealType())
				factory.createConstant(name()+ SEPARATOR
						+var.name()+ SEPARATOR +scope +
						 SEPARATOR+index, new Real());
			else throw new GenerationException("unsupported variable data type: "+var.name());

			// The index is stored after the constant is created, so a failing type check leaves
			// the old index in place.
			table.put(var.name(), index);
		}

		//  task on parameters
		//incrementation on its index from "0" to "k"
		//for each function parameter
		for(Argument arg:cfun.getAllArgs()){
			int index=table.get(arg.name())+1;
			//incrementation
			if(arg.type().isIntType())
				factory.createConstant(name()+ SEPARATOR
				+arg.name()+SEPARATOR +scope+SEPARATOR+index, new Int());
			else if(arg.type().isBoolType())
				factory.createConstant(name()+ SEPARATOR
			      +arg.name()+SEPARATOR +scope+SEPARATOR+index, new Bool());
			else if(arg.type().isRealType())
				factory.createConstant(name() + SEPARATOR
				+arg.name()+SEPARATOR +scope+SEPARATOR+index, new Real());
			else throw new GenerationException("unsupported parameter data type: "+arg.name());

			table.put(arg.name(), index);
		}
	}

//invoke this method when current table is empty
private void startup(int base) throws GenerationException{
    //  initial task on state-relevant variables
    for (Variable var:cfun.allVariables()){ //for each state-relevant variable
	    if(var.type().isIntType())
	    	factory.createConstant(name()+ SEPARATOR
			   +var.name()+SEPARATOR +scope+SEPARATOR+base, new Int());
	    else if (var.type().isBoolType())
		    factory.createConstant(name()+ SEPARATOR
			   +var.name()+SEPARATOR +scope+SEPARATOR+base, new Bool());
	    else if (var.type().isRealType())
		    factory.createConstant(name()+ SEPARATOR
			   +var.name()+SEPARATOR +scope+SEPARATOR+base, new Real());
	    else throw new GenerationException("unsupported variable data type: "+var.name());

	    table.put(var.name(), base);
    }
    //  initial task on parameters
    //    for each function parameter
    for(Argument arg:cfun.getAllArgs()){
	    if (arg.type().isIntType())
		    factory.createConstant(name() + SEPARATOR
				  + arg.name() + SEPARATOR + scope + SEPARATOR + base, new Int());
	    else if (arg.type().isBoolType())
		    factory.createConstant(name() + SEPARATOR
				  + arg.name() + SEPARATOR + scope + SEPARATOR + base, new Bool());
	    else if (arg.type().isRealType())
		    factory.createConstant(name() + SEPARATOR
				  + arg.name() + SEPARATOR + scope + SEPARATOR + base, new Real());
	    else
		    throw new GenerationException("unsupported parameter data type: " + arg.name());

	    table.put(arg.name(), base);
    }
    //  initial task on return value
    /* initial the return value of the function
	   [name]$ret$[scope]$base
	for variable used for keeping track of
	the step-dependent return value */
    createReturnValue(base);

    // getReturnValue and copy rebuild this exact key. Changing its format, including the trailing
    // separator, breaks their lookups.
    table.put(name()+SEPARATOR+"ret"+SEPARATOR+scope+SEPARATOR, base);
}

/*
 * get the current return value constant, creating it if missing;
 * optionally advance the return index afterwards
 */
public Constant getReturnValue(boolean inc)
		  throws GenerationException{
	//table: name+SEPARATOR+"ret"+SEPARATOR+scope+SEPARATOR
	int index=this.table.get(name()+SEPARATOR+"ret"
			+SEPARATOR+scope+SEPARATOR);
	// For example, function "f" with scope 5 at index 2 looks up "f$ret$5$2".
	Constant ret=factory.conLookup(name()+SEPARATOR+"ret"+
			SEPARATOR+scope+SEPARATOR+index);
	// The constant may be missing if the index was advanced without one being created, so it is
	// created on demand.
	if(ret==null){
		ret=createReturnValue(index);
	}
	// Post-increment: this call returns the constant at the current index, and the next call gets
	// the following one.
	if(inc)
		table.put(name()+SEPARATOR+"ret"+
		      SEPARATOR+scope+SEPARATOR, ++index);
	return ret;
}

/**
 * Only creates the constant. The table's return index is left unchanged.
 */
public Constant createReturnValue(int index)
			throws GenerationException{
	Constant r;
	if(cfun.returnType().isIntType())
		r=factory.createConstant(name()+SEPARATOR
				+"ret"+SEPARATOR+scope+SEPARATOR+index, new Int());
	else if (cfun.returnType().isBoolType())
		r=factory.createConstant(name()+SEPARATOR
			    +"ret"+SEPARATOR+scope+SEPARATOR+index,new Bool());
	else if(cfun.returnType().isRealType())
		r=factory.createConstant(name()+SEPARATOR
				+"ret"+SEPARATOR+scope+SEPARATOR+index,new Real());
	else
		throw new GenerationException(
				"unsupported function return type: "+cfun.returnType());
	return r;
}

public Constant getVariable(String name)
		            throws GenerationException{
	// An unknown name fails here with a NullPointerException. The exception below is thrown only
	// when the table knows the name but the factory has no constant for it.
	int index=table.get(name).intValue();
	Constant var=factory.conLookup(name()+SEPARATOR+name+
		    SEPARATOR+scope+SEPARATOR+index);
	if(var==null)
		throw new GenerationException("Fatal error: cannot locate argument "+name+
		                                        " in "+name());
	return var;
}
/* create a new parameter/variable. e.g.: name$in_temp$1$0
  (1)current state variable
  (2) argument of the function
  (3) local variable
 */
public Constant createNewVar(String name)
         throws GenerationException{
	int index=table.get(name).intValue();
	index=index+1;
	String var_name=name()+SEPARATOR+name+SEPARATOR+scope+SEPARATOR+index;
	// The type is taken from the argument of that name, else from the function's variable of that name.
	Variable var=cfun.getArg(name)!=null?cfun.getArg(name):cfun.getVariable(name);
	Type type=var.type();
	table.put(name,index);
	if (type.isBoolType())
		return factory.createConstant(var_name,new Bool());
	else if(type.isIntType())
		return factory.createConstant(var_name,new Int());
	else if(type.isRealType())
		return factory.createConstant(var_name,new Real());
	else
		throw new GenerationException("unsupported function parameter type: "+type);
}

	/*
	 * move [name] to its next version, reusing an existing
	 * constant or creating one of the old variable's type
	 */
	public Constant update(Constant oldvar, String name){
		// The name must already be in the table. oldvar is used only for its type, and only when
		// no constant exists yet.
		int index=table.get(name)+1;
		String var_name=name()+SEPARATOR+name+SEPARATOR+scope+SEPARATOR+index;
		// A constant already created by initialise or copy for this index is reused rather than
		// created again.
		Constant var=factory.conLookup(var_name);
		if(var==null)//currently no instance exists
			var=factory.createConstant(var_name, oldvar.getReturnType());

		table.put(name,index);//update the latest version
		return var;
	}
//getter
public HashMap<String,Integer> RetrieveContent(){
	// Returns the live map. copy writes into a new table's entries through it.
	return table;//return the private table
}

//getter
public FunctionFactory getFactory(){
	return factory;
}

public CFunGenTable copy()
		throws GenerationException{
    // The same scope is passed on, so the copy's constants keep the same scope segment in their
    // names.
    CFunGenTable fun_table=new CFunGenTable(cfun,scope,factory);
    HashMap<String,Integer> old_table=RetrieveContent();
    //copy the return value first
    int index=old_table.get(name()+SEPARATOR+"ret"+SEPARATOR+
		                 scope+SEPARATOR).intValue();
    // Every entry in the copy is one past the original, and the original table is not changed. For
    // example, "f" with steps 5 and return index 2 gives a copy whose return index is 3, with
    // "f$ret$5$3" created.
    fun_table.createReturnValue(index+1);
    fun_table.RetrieveContent().put(name()+SEPARATOR+"ret"+
		           SEPARATOR+scope+SEPARATOR,index+1);

    //state-dependent variables
    for (Variable var:cfun.allVariables()){
	    // Each variable and argument must be present in the original table.
	    int i=old_table.get(var.name()).intValue()+1;
	    if(var.type().isIntType())
		    factory.createConstant(name()+ SEPARATOR
				    +var.name()+ SEPARATOR +scope+
				    SEPARATOR+i, new Int());
	    else if(var.type().isBoolType())
		    factory.createConstant(name()+ SEPARATOR
				    +var.name()+ SEPARATOR +scope +
				    SEPARATOR+i, new Bool());
	    else if(var.type().isRealType())
		    factory.createConstant(name()+ SEPARATOR
				    +var.name()+ SEPARATOR +scope+
				    SEPARATOR+i, new Real());
	    else throw new GenerationException("unsupported variable data type: "+var.name());

	    fun_table.RetrieveContent().put(var.name(), i);
    }

    //parameters
	for(Argument arg:cfun.getAllArgs()){
		int i=old_table.get(arg.name()).intValue()+1;
		if(arg.type().isIntType())
			factory.createConstant(name()+ SEPARATOR
					+arg.name()+SEPARATOR +scope+SEPARATOR+i, new Int());
		else if(arg.type().isBoolType())
			factory.createConstant(name()+ SEPARATOR
					+arg.name()+SEPARATOR +scope+SEPARATOR+i, new Bool());
		else if(arg.type().isRealType())
			factory.createConstant(name() + SEPARATOR
					+arg.name()+SEPARATOR +scope+SEPARATOR+i, new Real());
		else throw new GenerationException("unsupported parameter data type: "+arg.name());

		fun_table.RetrieveContent().put(arg.name(), i);
	}
	return fun_table;
}

}
