// Stand-in for Chunk Templates' Chunk (obfuscated as com.g.a.b_2): runs on com.x5.template.Chunk.
package com.g.a;

import com.x5.template.Chunk;

public class b_2 {
    private final Chunk chunk;

    b_2(Chunk chunk) {
        this.chunk = chunk;
    }

    /** set */
    public void a(String tagName, String tagValue) {
        chunk.set(tagName, tagValue);
    }

    /** append */
    public void a(String template) {
        chunk.append(template);
    }

    @Override
    public String toString() {
        return chunk.toString();
    }
}
