/*
 * Declares an empty package-private class with no members.
 */
package cn.telleto.android.digitize.view;

class PlaceholderHolder {}
