/*
 * Switch handler for the developer web mode setting. It stores the new value and starts or stops
 * the application's debug server to match, showing the local address on the settings row while the
 * server runs.
 */
package cn.telleto.android.digitize.activity;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.html.AndroidLuaTool;
import cn.telleto.android.digitize.setting.OnSwitchChangeListener;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;

import java.io.File;

class DevModeToggleListener implements OnSwitchChangeListener {
    final SettingActivity activity;

    DevModeToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        // Saved first, for both on and off, before any server work.
        AppSettings.getInstance().setIsDevWeb(enabled);

        if (enabled) {
            String devRootDir = AndroidLuaTool.getDevFolderPath();

            activity.devModeItem.setDetail(DigitizeApplication.getInstance().getLocalUrl());
            // The dev folder is created, with any missing parent folders, before the server
            // starts, so it already exists when the server runs.
            if (!FileManagerTool.fileExists(devRootDir))
                new File(devRootDir).mkdirs();
            DigitizeApplication.getInstance().startDebugServer();
        } else {
            activity.devModeItem.setDetail("");
            DigitizeApplication.getInstance().stopDebugServer();
        }
    }
}
