package cn.net.solvono.sharetracesdk.core;

import android.content.Context;

/** What DalroVio.init keeps: the application context and the app key read from the manifest. */
public final class DalroVioContext {
    private static final DalroVioContext INSTANCE = new DalroVioContext();
    public Context context;
    // null when the manifest has no app key meta-data.
    public String appKey;

    public static DalroVioContext getInstance() {
        return INSTANCE;
    }
}
