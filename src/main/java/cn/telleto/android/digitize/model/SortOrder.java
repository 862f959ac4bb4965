/*
 * Six sort orders: key, level and familiarity, each ascending or descending.
 */
package cn.telleto.android.digitize.model;

/**
 * 词汇库的排序规则定义
 * 
 */
public enum SortOrder {
	SORT_BY_KEY, SORT_BY_KEY_DESC, SORT_BY_LEVEL, SORT_BY_LEVEL_DESC, SORT_BY_FAMILIAR, SORT_BY_FAMILIAR_DESC
}
