/*
 * Caches the time label and the user and system message views of one message row, so
 * UserMsgAdapter can reuse them through the row's tag.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserMsgViewHolder {
    
    public TextView timeText;
    
    public View userMsgView;
    ImageView userMsgIcon;
    TextView userMsgContent;
    
    public View systemMsgView;
    ImageView systemMsgIcon;
    TextView systemMsgContent;
    
    /**
     * The adapter that created this holder.
     */
    final UserMsgAdapter adapter;
    
    UserMsgViewHolder(UserMsgAdapter adapter) {
        this.adapter = adapter;
    }

}
