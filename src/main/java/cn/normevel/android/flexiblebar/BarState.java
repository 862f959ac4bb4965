/*
 * Three bar states, each carrying an int code from 0 to 2 that getValue exposes and fromValue
 * reverses.
 */
package cn.normevel.android.flexiblebar;

public enum BarState {
    COLLAPSED(0),
    EXPANDED(1),
    SLIDING(2);

    private int value;

    private BarState(int value) {
        this.value = value;
    }

    static BarState fromValue(int value) {
        // Codes other than 0 and 2 all yield EXPANDED.
        BarState state = EXPANDED;
        switch (value) {
            case 0:
                state = COLLAPSED;
                break;
            case 2:
                state = SLIDING;
                break;
        }
        return state;
    }

    public int getValue() {
        return value;
    }
}
