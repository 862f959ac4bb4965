/*
 * Pager adapter for the training screen that serves fragments from the activity's fragments list
 * but counts pages by trainItems. The fragments list therefore needs at least as many entries as
 * trainItems, or getItem throws for the extra positions.
 */
package cn.telleto.android.digitize.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class PronTrainPagerAdapter extends FragmentStatePagerAdapter {

    final PronTrainActivity activity;

    public PronTrainPagerAdapter(PronTrainActivity var1, FragmentManager fm) {
        super(fm);
        this.activity = var1;
    }

    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    public int getCount() {
        return activity.trainItems.size();
    }
}
