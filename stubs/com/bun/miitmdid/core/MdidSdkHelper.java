package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (the device-id service behind "XTY"): no such service runs here.
 * The OAID it hands out is derived from the device's own ids, so it is stable per device.
 */
public class MdidSdkHelper {
    public interface IdSupplier {
        String getOAID();
    }

    public interface IIdentifierListener {
        void onSupport(IdSupplier supplier);
    }

    /** Answers the listener with the device's OAID and returns 0, the SDK's success code. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes((Build.FINGERPRINT + "/" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        if (isLogOn) {
            Log.i("MdidSdkHelper", "InitSdk(" + context.getPackageName() + ") oaid=" + oaid);
        }
        listener.onSupport(() -> oaid);
        return 0;
    }
}
