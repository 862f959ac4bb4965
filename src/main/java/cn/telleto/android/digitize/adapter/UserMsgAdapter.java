/*
 * Shows a list of AuthToken objects as message rows, using each token's user id to choose a user
 * bubble, a system bubble or a header line. setMessages always leaves a header token with user id
 * 4 at the front, and appendMessages adds to the end of that same list. getView inflates
 * user_msg_item once for each new row and keeps its parts in a UserMsgViewHolder. It then switches
 * the time, user and system sections to match the row's kind. Rows are never enabled, so tapping a
 * row does nothing.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telleto.android.digitize.model3.AuthToken;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.TimeUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息列表 Adapter
 *
 */
public class UserMsgAdapter extends BaseAdapter {
    
    private Context context;

    private List messages;

    public UserMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning false for every position makes no row clickable or selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public List getMessages() {
        return messages;
    }

    /**
     * A null argument becomes an empty list that then holds only the header. The header is
     * inserted into the caller's own list, so the caller sees it at index 0 afterwards. For
     * example, three messages whose first user id is 1 become four rows with the header first. A
     * list that already starts with a user id 4 token gets nothing added.
     */
    public void setMessages(List messages) {
        if (messages == null) {
            messages = new ArrayList();
        }
        // 列表首项不是表头时，在此进行增加
        boolean hasHeader = messages.size() > 0 && ((AuthToken) messages.get(0)).getUserId() == 4;
        if (!hasHeader) {
            AuthToken token = new AuthToken();
            token.setStatus(0);
            token.setUserId(4);
            // The header's time is stored in seconds, matching getView, which multiplies by 1000.
            // Header rows do not display the time.
            token.setExpireTime(TimeUtils.currentTimeMillis() / 1000L);
            token.setToken(context.getString(R.string.msg_list_header));
            messages.add(0, token);
        }
        
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list set by setMessages, which is the caller's earlier list, and refreshes.
     * It returns false and changes nothing when StringUtils.isEmpty reports the new list empty or
     * when setMessages has not been called yet.
     */
    public boolean appendMessages(List messages) {
        if (!StringUtils.isEmpty(messages) && this.messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (messages != null && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a position past the end, the given view is returned unchanged. That view is null
        // when nothing was recycled.
        if (messages != null && position < messages.size()) {
            UserMsgViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.user_msg_item, null);
                
                holder = new UserMsgViewHolder(this);
                holder.timeText = (TextView) convertView.findViewById(R.id.msgTime);
                
                holder.userMsgView = convertView.findViewById(R.id.userMsgView);
                holder.userMsgIcon = (ImageView) convertView.findViewById(R.id.userMsgIcon);
                holder.userMsgContent = (TextView) convertView.findViewById(R.id.userMsgContent);
                
                holder.systemMsgView = convertView.findViewById(R.id.systemMsgView);
                holder.systemMsgIcon = (ImageView) convertView.findViewById(R.id.systemMsgIcon);
                holder.systemMsgContent = (TextView) convertView.findViewById(R.id.systemMsgContent);
                
                convertView.setTag(holder);
            } else {
                holder = (UserMsgViewHolder) convertView.getTag();
            }
            AuthToken token = (AuthToken) messages.get(position);
            // User id 1 shows the user section with its time, and ids 2 and 3 show the system
            // section with its time. Id 4, the header, shows only the system section with no time.
            // Each case sets all three sections because a recycled row may still carry another
            // kind's layout.
            switch (token.getUserId()) {
            case 1:
                // The stored time is in seconds, so it is multiplied by 1000 to give
                // TimeUtils.formatDate milliseconds; for example, 60 becomes 60000.
                holder.timeText.setText(TimeUtils.formatDate(token.getExpireTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                holder.userMsgContent.setText(token.getToken());
                
                boolean isTimeTextVisible = holder.timeText.getVisibility() == View.VISIBLE;
                if (!isTimeTextVisible) {
                    holder.timeText.setVisibility(View.VISIBLE);
                }

                boolean isUserMsgVisible = holder.userMsgView.getVisibility() == View.VISIBLE;
                if (!isUserMsgVisible) {
                    holder.userMsgView.setVisibility(View.VISIBLE);
                }
                
                boolean isSystemMsgVisible = holder.systemMsgView.getVisibility() == View.VISIBLE;
                if (isSystemMsgVisible) {
                    holder.systemMsgView.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3: {
                holder.timeText.setText(TimeUtils.formatDate(token.getExpireTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                holder.systemMsgContent.setText(token.getToken());

                // Reuses the booleans declared in case 1. Switch cases share one scope, so they
                // are assigned here rather than declared again.
                isTimeTextVisible = holder.timeText.getVisibility() == View.VISIBLE;
                if (!isTimeTextVisible) {
                    holder.timeText.setVisibility(View.VISIBLE);
                }
                
                isUserMsgVisible = holder.userMsgView.getVisibility() == View.VISIBLE;
                if (isUserMsgVisible) {
                    holder.userMsgView.setVisibility(View.GONE);
                }

                isSystemMsgVisible = holder.systemMsgView.getVisibility() == View.VISIBLE;
                if (!isSystemMsgVisible) {
                    holder.systemMsgView.setVisibility(View.VISIBLE);
                }
            } break;
            case 4: {
                holder.systemMsgContent.setText(token.getToken());
                
                isTimeTextVisible = holder.timeText.getVisibility() == View.VISIBLE;
                if (isTimeTextVisible) {
                    holder.timeText.setVisibility(View.GONE);
                }

                isUserMsgVisible = holder.userMsgView.getVisibility() == View.VISIBLE;
                if (isUserMsgVisible) {
                    holder.userMsgView.setVisibility(View.GONE);
                }

                isSystemMsgVisible = holder.systemMsgView.getVisibility() == View.VISIBLE;
                if (!isSystemMsgVisible) {
                    holder.systemMsgView.setVisibility(View.VISIBLE);
                }
            } break;
            default:
                break;
            }
            
        }
        return convertView;
    }

}
