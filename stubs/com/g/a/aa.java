// Stand-in for Chunk Templates' Theme (obfuscated as com.g.a.aa): runs on com.x5.template.Theme.
package com.g.a;

import com.g.a.b.c_2;
import com.x5.template.Theme;

public class aa {
    private final Theme theme;

    public aa(c_2 loader) {
        this.theme = new Theme(loader);
    }

    /** makeChunk */
    public b_2 a() {
        return new b_2(theme.makeChunk());
    }
}
