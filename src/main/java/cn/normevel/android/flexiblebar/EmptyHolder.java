/*
 * A final class with no fields or methods, holding no state.
 */
package cn.normevel.android.flexiblebar;

public final class EmptyHolder {}
