// Stand-in for LuaJava's LuaStateFactory: makes the luaj-backed LuaState.
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
