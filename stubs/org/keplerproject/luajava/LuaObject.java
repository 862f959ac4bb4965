// Stand-in for LuaJava's LuaObject: a Lua value read from the luaj-backed LuaState.
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {
    /**
     * Holds the luaj value directly; LuaJava's class keeps a LuaState and registry reference
     * instead.
     */
    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        switch (value.type()) {
        case LuaValue.TNIL:
            return "nil";
        case LuaValue.TBOOLEAN:
            return String.valueOf(value.toboolean());
        case LuaValue.TNUMBER:
            return String.valueOf(value.todouble());
        case LuaValue.TSTRING:
            return value.tojstring();
        case LuaValue.TFUNCTION:
            return "Lua Function";
        case LuaValue.TUSERDATA:
            return String.valueOf(value.touserdata());
        case LuaValue.TTABLE:
            return "Lua Table";
        default:
            return null;
        }
    }
}
