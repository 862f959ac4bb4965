// Stand-in for LuaJava's LuaState (the Lua 5.1 C API over JNI): the same stack calls, run on luaj 2.0.3 (Lua 5.1).
package org.keplerproject.luajava;

import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A Lua 5.1 stack kept in Java. Indexes count from 1 at the bottom of the running frame, or from
 * -1 at the top; LUA_GLOBALSINDEX names the globals table. A Java function called from Lua gets a
 * frame of its own, as in C.
 */
public class LuaState {
    public static final int LUA_GLOBALSINDEX = -10002;

    private static final int LUA_MULTRET = -1;
    private static final int LUA_TNONE = -1;
    private static final int LUA_ERRRUN = 2;
    private static final int LUA_ERRSYNTAX = 3;
    private static final int LUA_ERRERR = 5;
    private static final int LUA_IDSIZE = 60;

    private final ArrayList<LuaValue> stack = new ArrayList<LuaValue>();
    private LuaValue globals = new LuaTable();
    private int base = 0;
    private boolean closed = false;

    LuaState() {
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        stack.clear();
        base = 0;
        globals = new LuaTable();
        closed = true;
    }

    /** Opens the standard libraries, debug included. */
    public void openLibs() {
        globals = JsePlatform.debugGlobals();
    }

    public int getTop() {
        return stack.size() - base;
    }

    public void setTop(int idx) {
        int newSize = idx >= 0 ? base + idx : stack.size() + idx + 1;
        while (stack.size() > newSize) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < newSize) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        setTop(-n - 1);
    }

    public void remove(int idx) {
        stack.remove(position(idx));
    }

    public void insert(int idx) {
        int pos = position(idx);
        stack.add(pos, popValue());
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    public void getField(int idx, String k) {
        stack.add(value(idx).get(k));
    }

    public void setField(int idx, String k) {
        LuaValue table = value(idx);
        table.set(k, popValue());
    }

    public void rawSetI(int idx, int n) {
        LuaValue table = value(idx);
        table.rawset(n, popValue());
    }

    public int objLen(int idx) {
        LuaValue v = value(idx);
        if (v.type() == LuaValue.TTABLE || v.type() == LuaValue.TSTRING) {
            return v.length();
        }
        return 0;
    }

    public void concat(int n) {
        if (n == 0) {
            stack.add(LuaValue.valueOf(""));
        } else if (n > 1) {
            int first = stack.size() - n;
            LuaValue result = stack.get(stack.size() - 1);
            for (int i = stack.size() - 2; i >= first; i--) {
                result = stack.get(i).concat(result);
            }
            setTop(-n - 1);
            stack.add(result);
        }
    }

    public void pushString(String str) {
        stack.add(str == null ? LuaValue.NIL : LuaValue.valueOf(str));
    }

    /** The object goes to Lua as luaj's Java coercion of it: userdata whose methods Lua can call. */
    public void pushJavaObject(Object obj) throws LuaException {
        stack.add(CoerceJavaToLua.coerce(obj));
    }

    public void pushJavaFunction(JavaFunction func) throws LuaException {
        stack.add(new JavaFunctionValue(this, func));
    }

    public int type(int idx) {
        if (idx != LUA_GLOBALSINDEX && !inFrame(idx)) {
            return LUA_TNONE;
        }
        return value(idx).type();
    }

    public String typeName(int tp) {
        return tp == LUA_TNONE ? "no value" : LuaValue.TYPE_NAMES[tp];
    }

    public boolean toBoolean(int idx) {
        return value(idx).toboolean();
    }

    /** A number or string gives its text; any other value gives null. */
    public String toString(int idx) {
        LuaValue v = value(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public Object toJavaObject(int idx) {
        LuaValue v = value(idx);
        switch (v.type()) {
        case LuaValue.TNIL:
            return null;
        case LuaValue.TBOOLEAN:
            return Boolean.valueOf(v.toboolean());
        case LuaValue.TNUMBER:
            return Double.valueOf(v.todouble());
        case LuaValue.TSTRING:
            return v.tojstring();
        case LuaValue.TUSERDATA:
        case LuaValue.TLIGHTUSERDATA:
            return v.touserdata();
        default:
            return v;
        }
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(globals.get(globalName));
    }

    /** Loads a chunk from its text; 0 leaves the chunk on the stack, 3 leaves the syntax error. */
    public int LloadString(String s) {
        try {
            return load(s.getBytes("UTF-8"), s);
        } catch (IOException e) {
            throw new LuaError(e);
        }
    }

    /** Loads a chunk, source or compiled, under the given name; results as LloadString. */
    public int LloadBuffer(byte[] buff, String name) {
        return load(buff, name);
    }

    private int load(byte[] buff, String name) {
        try {
            stack.add(LoadState.load(new ByteArrayInputStream(buff), chunkId(name), globals));
            return 0;
        } catch (LuaError e) {
            pushString(e.getMessage());
            return LUA_ERRSYNTAX;
        } catch (IOException e) {
            pushString(e.getMessage());
            return LUA_ERRSYNTAX;
        }
    }

    /**
     * The name Lua 5.1 shows in messages for a chunk: "=name" and "@file" as they are, any other
     * name as [string "its first line"], cut to fit. The leading "=" keeps luaj from quoting it again.
     */
    private static String chunkId(String name) {
        if (name.startsWith("=") || name.startsWith("@")) {
            return name;
        }
        int len = Math.min(name.length(), LUA_IDSIZE - 15);
        int newline = name.indexOf('\n');
        if (newline >= 0 && newline < len) {
            len = newline;
        }
        String shown = len < name.length() ? name.substring(0, len) + "..." : name;
        return "=[string \"" + shown + "\"]";
    }

    /** Calls the function below the nargs arguments on top; an error goes on to the caller. */
    public void call(int nArgs, int nResults) {
        int funcPos = stack.size() - nArgs - 1;
        LuaValue func = stack.get(funcPos);
        Varargs args = argsFrom(funcPos + 1);
        setSize(funcPos);
        pushResults(func.invoke(args), nResults);
    }

    /**
     * Calls as call does, but catches an error: it is handed to the function at errFunc (0 for
     * none), that function's result is left on the stack, and 2 is returned.
     */
    public int pcall(int nArgs, int nResults, int errFunc) {
        LuaValue handler = errFunc == 0 ? null : value(errFunc);
        int funcPos = stack.size() - nArgs - 1;
        LuaValue func = stack.get(funcPos);
        Varargs args = argsFrom(funcPos + 1);
        setSize(funcPos);
        Varargs results;
        try {
            results = func.invoke(args);
        } catch (RuntimeException e) {
            setSize(funcPos);
            LuaValue message = e.getMessage() == null ? LuaValue.valueOf(e.toString()) : LuaValue.valueOf(e.getMessage());
            if (handler != null) {
                try {
                    message = handler.call(message);
                } catch (RuntimeException handlerError) {
                    stack.add(message);
                    return LUA_ERRERR;
                }
            }
            stack.add(message);
            return LUA_ERRRUN;
        }
        pushResults(results, nResults);
        return 0;
    }

    /** Runs a Java function called from Lua in a frame of its own, and returns its results. */
    Varargs callJava(JavaFunction func, LuaValue self, Varargs args) {
        int savedBase = base;
        int frameStart = stack.size();
        base = frameStart;
        stack.add(self);
        for (int i = 1; i <= args.narg(); i++) {
            stack.add(args.arg(i));
        }
        try {
            int n = Math.min(func.execute(), stack.size() - frameStart);
            LuaValue[] results = new LuaValue[n];
            for (int i = 0; i < n; i++) {
                results[i] = stack.get(stack.size() - n + i);
            }
            return LuaValue.varargsOf(results);
        } catch (LuaException e) {
            throw new LuaError(e.getMessage());
        } catch (LuaError e) {
            throw e;
        } catch (RuntimeException e) {
            throw new LuaError(e);
        } finally {
            setSize(frameStart);
            base = savedBase;
        }
    }

    private boolean inFrame(int idx) {
        int pos = position(idx);
        return pos >= base && pos < stack.size();
    }

    private int position(int idx) {
        return idx > 0 ? base + idx - 1 : stack.size() + idx;
    }

    private LuaValue value(int idx) {
        if (idx == LUA_GLOBALSINDEX) {
            return globals;
        }
        return inFrame(idx) ? stack.get(position(idx)) : LuaValue.NONE;
    }

    private LuaValue popValue() {
        return stack.remove(stack.size() - 1);
    }

    private void setSize(int size) {
        while (stack.size() > size) {
            stack.remove(stack.size() - 1);
        }
    }

    private Varargs argsFrom(int pos) {
        LuaValue[] args = new LuaValue[stack.size() - pos];
        for (int i = 0; i < args.length; i++) {
            args[i] = stack.get(pos + i);
        }
        return LuaValue.varargsOf(args);
    }

    private void pushResults(Varargs results, int nResults) {
        int n = nResults == LUA_MULTRET ? results.narg() : nResults;
        for (int i = 1; i <= n; i++) {
            stack.add(results.arg(i));
        }
    }

    /** A JavaFunction as a Lua function value. */
    private static final class JavaFunctionValue extends VarArgFunction {
        private final LuaState state;
        private final JavaFunction func;

        JavaFunctionValue(LuaState state, JavaFunction func) {
            this.state = state;
            this.func = func;
        }

        @Override
        public Varargs invoke(Varargs args) {
            return state.callJava(func, this, args);
        }
    }
}
