package com.garlatix.a19993;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the MSA OAID SDK (信通院) for the device's OAID and hands it to the AppIdsUpdater. The SDK's
 * native library msaoaidsec must be loaded first, as MainPlayerActivity.onCreate does.
 */
public class XTYActivity implements MdidSdkHelper.IIdentifierListener {
    private static final String TAG = "XTYActivity";
    private final AppIdsUpdater appIdsUpdater;

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    public XTYActivity(Context context, AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d(TAG, "InitSdk: " + code);
    }

    @Override
    public void onSupport(MdidSdkHelper.IdSupplier supplier) {
        String oaid = supplier.getOAID();
        Log.d(TAG, "onIdsValid: " + oaid);
        appIdsUpdater.onIdsValid(oaid);
    }
}
