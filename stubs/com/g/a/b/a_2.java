// Stand-in for Chunk Templates' AndroidTemplates (obfuscated as com.g.a.b.a_2): runs on com.x5.template.providers.AndroidTemplates.
package com.g.a.b;

import android.content.Context;

import com.x5.template.providers.AndroidTemplates;

import java.io.IOException;

public class a_2 extends c_2 {
    private final AndroidTemplates templates;

    public a_2(Context context) {
        this.templates = new AndroidTemplates(context);
    }

    @Override
    public String loadContainerDoc(String docName) throws IOException {
        return templates.loadContainerDoc(docName);
    }

    @Override
    public String getProtocol() {
        return templates.getProtocol();
    }
}
