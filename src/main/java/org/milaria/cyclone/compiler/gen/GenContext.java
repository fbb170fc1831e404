/*
 * Holds the shared state of one bounded generation run for a machine, from the step bound and
 * start index to the formula factory and collected formulas. It also keeps path conditions,
 * transition and variable tables, and per-function generation tables, including a stack of them
 * and a map from each pair of state indices to its function tables. Errors and warnings are pushed
 * onto stacks as generation proceeds. LogDebugInfo writes a report of the machine, its goal, the
 * drained stacks and the collected formulas to a timestamped file under a log directory.
 */
package org.milaria.cyclone.compiler.gen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.milaria.cyclone.model.Assert;
import org.milaria.cyclone.model.ErrorLog;
import org.milaria.cyclone.model.Goal;
import org.milaria.cyclone.model.Invariant;
import org.milaria.cyclone.model.Machine;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.StopExpr;
import org.milaria.cyclone.util.Entry;
import org.milaria.cyclone.util.StateTable;

import uran.formula.AbstractFormula;
import uran.formula.Constant;
import uran.formula.FunctionFactory;

public class GenContext {
    public int steps; //the bound of machine generation

    public int start; //the index of the starting state
    public Machine machine;
    public FunctionFactory factory;//formula factory instance

    /**
     * Fixed once by the constructor from its trace argument.
     */
    public final String TRACE_STR; //trace string for debugging output
    private ErrorLog err = new ErrorLog();

    /**
     * Each entry pairs a source position with a message; LogDebugInfo pops these stacks, so they
     * are printed newest first and left empty afterwards.
     */
    private Stack<Entry<SrcInfo, String>> errStack = new Stack<>();
    private Stack<Entry<SrcInfo, String>> warnStack = new Stack<>();
    private PrintWriter wout;
    // collected symbols
    public int formula_size;//size of the formula

    public final String TRACE_AUX = "AUX";//aux separator for operator renaming
    public int aux_counter = 0;
    public List<AbstractFormula> formulas = new ArrayList<>();
    public String G_VAR="_";//default current state environment
    public final String PREFIX="_";//prefix of generated constants
    public List<AbstractFormula> expr_formulas=new ArrayList<>();
    public StateTable state_table;//table containing transitions(pair of states)
    public HashMap<String, Integer> current_table;//current table: var/state->max ptr
    public List<AbstractFormula> path;//path condition
    public HashMap<String,CFunGenTable> cfun_table;//map cfun->latest version/table
    public CFunGenTable cfun_current_table;
    public Stack<CFunGenTable> cfun_stack = new Stack<>();
    public Stack<AbstractFormula> cond_stack = new Stack<>(); //function condition stack
    public AbstractFormula cfun_cond; //function invariant
    public AbstractFormula cfun_ret_cond; //function return value constraints
    //map a pair of state pair to an function call table
    public HashMap<Entry<Integer,Integer>, HashMap<String, CFunGenTable>> state_cfun_table;
    /**
     * Only formula_size and state_cfun_table are set here. path, state_table, current_table and
     * cfun_table stay null until assigned elsewhere, and LogDebugInfo reads path and state_table,
     * so those two must be set before it runs.
     */
    public GenContext(int start, int steps,Machine machine,
                      FunctionFactory factory, String trace){
        this.steps=steps; this.start=start;
        this.machine=machine; this.factory=factory;
        TRACE_STR=trace;
        formula_size=0;//initial size to be zero
        state_cfun_table=new HashMap<>();
    }

    /**
     * to retrieve the decision/int/primitive constants
     * @param name  the name of the constant
     * @return      formula constant(primitive types)
     */
    public Constant RetrieveConstant(String name){ //a simple wrapper
        // Callers in the function table treat a null result from the lookup as "no such constant
        // yet" and create one.
        return factory.conLookup(name);
    }

    public void logErrors(SrcInfo info, String message){
        // Messages only accumulate here and reach output when LogDebugInfo drains the stack.
        errStack.push(new Entry<>(info, message));
    }

    public void logWarnings(SrcInfo info, String message){
        warnStack.push(new Entry<>(info, message));
    }

    public int steps(){
        return steps;
    }

    public int start(){
        return start;
    }
    //log all relevant information for easy statistics
    public void LogDebugInfo(){
        // One timestamp feeds both the file name and the header line, so the report's name and its
        // recorded time agree.
        LocalDateTime stamp=LocalDateTime.now();
        // The file-name form keeps colons out of the name. text_formatter is used only inside
        // the log text.
        DateTimeFormatter file_formatter=DateTimeFormatter.
                                     ofPattern("HH_mm_ss_MMM_dd_yyyy");
        DateTimeFormatter text_formatter=DateTimeFormatter.
                                     ofPattern("HH:mm:ss, MMM-dd-yyyy");
        String str_stamp=stamp.format(file_formatter);
        String prefix="log"+File.separator;
        // For a machine named M at 14:05:09, the name starts with M_14_05_09_ and goes on with
        // month, day and year, then .log, under the log directory.
        String err_log_name=machine.name()+"_" +str_stamp+".log";
        //create the directory for the debugging information
        File log_dir=new File(prefix);
        // The log directory is relative to the process working directory, and mkdir creates only
        // that single level.
        if(!log_dir.exists()){
            log_dir.mkdir();
        }
        File trace=new File(prefix+err_log_name);
        try{
            // The writer opens in append mode, so two reports for the same machine within the same
            // second go into one file instead of the second replacing the first.
            wout=new PrintWriter(new BufferedWriter(new FileWriter(trace,true)));
            wout.println("**********Log for Generation**********");
            wout.println("Time Stamp:"+stamp.format(text_formatter));
            wout.println("Specification:"+machine.filename());
            wout.println("Machine:"+machine.name());
            wout.println("State(s):"+machine.size_of_states());
            wout.println("Transition(s):"+machine.size_of_transitions());
            wout.println("Invariant(s):"+machine.size_of_invariants());
            for(Invariant inv:machine.AllInvs()){
                wout.print(inv.name()+" - "+inv.toString());
                if(inv.size_of_states()>0){
                    wout.print("\t"+inv.states()+"\n");
                }
                wout.println();
            }
            //goal
            wout.println("Has goal:"+machine.hasGoal());
            if(machine.hasGoal()){
                Goal g=machine.getGoal();
                wout.println("Length: "+g.ForExpr().steps());
                wout.println("Enumeration:"+g.enumerate());
                wout.println("Multiple Checks: "+g.hasRange());
                wout.println("Multiple Checks (each):"+g.hasEachMode());
                wout.println("Reach:"+g.hasStop());
                if(g.hasStop()){
                    StopExpr reach=g.StopExpr();
                    wout.print("[");
                    for(State s:reach.states()){
                        wout.print(s.name()+" ");
                    }
                    wout.print("]");
                }
                wout.println();
                wout.println("Assertion(s):"+g.getAsseritionSize());
                for(Assert _assert:g.getAssertions()){
                    wout.println("\t"+_assert.toString());
                }
            }
            wout.println();
            // The count is printed before draining, because the loop below empties the stack.
            wout.println(" "+errStack.size()+" error(s) logged.");
            while(!errStack.empty()){
                wout.println("\t"+errStack.pop().toString());
            }
            wout.println();
            wout.println(""+warnStack.size()+" warning(s) logged.");
            while(!warnStack.empty()){
                wout.println("\t"+warnStack.pop().toString());
            }
            wout.println("Transition Table:");
            // A null state_table or path here ends the method with a NullPointerException; the
            // catch below handles only IOException.
            wout.println(state_table.toString());
            wout.println("Generated Path Conditions:");
            for(AbstractFormula condition:path){
                wout.println("[path condition]:"+condition.toString());
            }
            wout.println("Generated Content Conditions:");
            for(AbstractFormula condition:expr_formulas){
                wout.println("[condition]:"+condition.toString());
            }
            wout.println("Generated Assertions:");
            for(AbstractFormula condition:formulas){
                wout.println("[assert]:"+condition.toString());
            }
            wout.println();
            wout.println("*****End of Generation Log*****");
            wout.flush();
            wout.close();
        }catch(IOException e){
                // The record is pushed after both stacks were drained, so it shows up only in a
                // later LogDebugInfo call that manages to write.
                logErrors(
                        new SrcInfo("IOException",0,0),
                                "Log creation failed.");
        }

    }
}
