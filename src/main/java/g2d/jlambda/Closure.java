package g2d.jlambda;

import java.util.ArrayList;

/**
 * What lambda makes: parameters, body and the environment it was made in.
 */
public class Closure {

	final Interpreter interpreter;

	final ArrayList<String> parameters;

	final java.util.List<Object> body;

	final Interpreter.Environment environment;

	Closure(Interpreter interpreter, ArrayList<String> parameters, java.util.List<Object> body,
			Interpreter.Environment environment) {
		this.interpreter = interpreter;
		this.parameters = parameters;
		this.body = body;
		this.environment = environment;
	}

	/**
	 * Binds the arguments to the parameters and returns the value of the last body form.
	 */
	public Object applyClosure(Object... args) {
		if (args == null) args = new Object[] { null };
		if (args.length != parameters.size())
			throw new SyntaxError("closure " + this + " takes " + parameters.size()
					+ " arguments, got " + args.length);
		Interpreter.Environment env = new Interpreter.Environment(environment);
		for (int i = 0; i < args.length; i++)
			env.define(parameters.get(i), args[i]);
		return interpreter.evalBody(body, env);
	}

	@Override
	public String toString() {
		return "<closure " + parameters + ">";
	}
}
