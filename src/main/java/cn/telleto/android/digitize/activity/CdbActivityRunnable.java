/*
 * Calls the activity's startCdbLoad when run, so the load can be posted or scheduled as a
 * Runnable.
 */
package cn.telleto.android.digitize.activity;

class CdbActivityRunnable implements Runnable {
    final BaseCdbActivity activity;

    CdbActivityRunnable(BaseCdbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCdbLoad();
    }
}
