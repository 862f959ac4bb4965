/*
 * Five history-table modes, NONE first, declared as plain constants without fields.
 */
package cn.telleto.android.digitize.model;

/**
 * 历史词条表模式定义
 * 
 */
public enum HistoryMode {
	NONE, HISTORY, SCB, SC_EC, SC_CE
}
