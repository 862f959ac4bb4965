// Stand-in for MPAndroidChart 1.x's Highlight (obfuscated as com.github.mikephil.charting.f.c_2): a highlighted value.
package com.github.mikephil.charting.f;

public class c_2 {
}
