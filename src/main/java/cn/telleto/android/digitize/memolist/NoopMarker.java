/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.telleto.android.digitize.memolist;

class NoopMarker {
}
