/*
 * Three filter states, ALL, YES and NO, declared without fields.
 */
package cn.telleto.android.digitize.model;

/**
 * 熟词生词过滤器值
 * 
 * 
 */
public enum FilterFlag {
	ALL, YES, NO
}
