/*
 * Four input sources, NONE plus CAMERA, VOICE and INDEX, without fields.
 */
package cn.telleto.android.digitize.model;

/**
 * 输入源定义
 * 
 */
public enum InputSource {
	NONE, CAMERA, VOICE, INDEX
}
