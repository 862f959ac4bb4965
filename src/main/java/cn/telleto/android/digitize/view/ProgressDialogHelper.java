/*
 * Progress dialog built through static factories that inflate the progress layout, center it, and
 * either set or hide its message. The newest instance is kept in a static field that cancel and
 * dismiss clear. The factories create the dialog but do not show it, so callers call show on the
 * returned instance.
 */
package cn.telleto.android.digitize.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

public class ProgressDialogHelper extends Dialog
{

    /**
     * Holds only the most recently created dialog. A second showProgress replaces this reference
     * without closing the first dialog.
     */
    private static ProgressDialogHelper instance = null;

    public ProgressDialogHelper(Context context, int theme)
    {
        super(context, theme);
    }

    public ProgressDialogHelper(Context context)
    {
        super(context);
    }

    public static ProgressDialogHelper showProgress(Context context, String message, boolean cancelable)
    {
        instance = new ProgressDialogHelper(context, R.style.MyDialog);
        instance.setContentView(R.layout.layout_progressdialog);
        instance.setCancelable(cancelable);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tv = (TextView) instance.findViewById(R.id.tv_message);
        // A null or empty message hides the text view instead of showing blank text.
        if (message != null && !"".equals(message))
        {
            tv.setText(message);
        } else
        {
            tv.setVisibility(View.GONE);
        }
        return instance;
    }

    public static ProgressDialogHelper showProgress(Context context, String message)
    {
        // This overload makes the dialog cancelable.
        return showProgress(context, message, true);
    }

    public static ProgressDialogHelper showProgress(Context context)
    {
        // The empty message means this overload shows no text.
        return showProgress(context, "");
    }

    @Override
    public void cancel()
    {
        super.cancel();
        instance = null;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        instance = null;
    }

}
