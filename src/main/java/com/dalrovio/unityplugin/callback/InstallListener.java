/*
 * Sends install-trace results from the SDK to Unity's "installEvent" as JSON: code 200 with the
 * data on success, -1 when the SDK returns no data, and the SDK's own code and message on error.
 */
package com.dalrovio.unityplugin.callback;

import cn.net.solvono.sharetracesdk.AppData;
import cn.net.solvono.sharetracesdk.DalroVioInstallListener;

import com.dalrovio.unityplugin.DalrovioWrapper;

public class InstallListener implements DalroVioInstallListener {
    @Override
    public void onInstall(AppData appData) {
        // A null result still sends an event, with code -1 and empty paramsData and channel.
        if (appData == null) {
            String msg = "Extract data fail.";
            DalrovioWrapper.sendUnityMessage("installEvent",
                DalrovioWrapper.buildResult(-1, msg, "", ""));
            return;
        }
        DalrovioWrapper.sendUnityMessage("installEvent",
            DalrovioWrapper.toResult(appData));
    }

    @Override
    public void onError(int code, String error) {
        DalrovioWrapper.sendUnityMessage("installEvent",
            DalrovioWrapper.buildResult(code, error, "", ""));
    }
}
