/*
 * Declares a final class with no fields, methods or behavior.
 */
package cn.telleto.android.digitize;

public final class EmptyHolder {}
