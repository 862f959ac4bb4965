/*
 * Bridge error kinds; callbacks send the ordinal, so order matters.
 */
package app.jsbridge;

public enum ErrorCode {
    NONE_ERROR,
    FUNCTION_NOT_FOUND,
    INVALID_PARAMETER,
    RUNTIME_ERROR,
    NONE_PERMISS
}
