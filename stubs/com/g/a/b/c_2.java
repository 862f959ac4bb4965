// Stand-in for Chunk Templates' TemplateProvider (obfuscated as com.g.a.b.c_2): runs on com.x5.template.providers.TemplateProvider.
package com.g.a.b;

import com.x5.template.providers.TemplateProvider;

public abstract class c_2 extends TemplateProvider {
}
