// Stand-in for LuaJava's LuaException: the checked error of the Lua state.
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String str) {
        super(str);
    }
}
