// Stand-in for LuaJava's JavaFunction: a Java function that Lua code calls, on the luaj-backed LuaState.
package org.keplerproject.luajava;

public abstract class JavaFunction {
    private final LuaState state;

    public JavaFunction(LuaState L) {
        this.state = L;
    }

    /**
     * Called when Lua calls the function. Index 1 of the stack holds the function itself and the
     * arguments follow it; the return value is the number of results on top of the stack.
     */
    public abstract int execute() throws LuaException;

    /** Makes the function the global of that name. */
    public void register(String name) throws LuaException {
        state.pushJavaFunction(this);
        state.setGlobal(name);
    }
}
