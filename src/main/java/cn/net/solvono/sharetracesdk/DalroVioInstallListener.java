package cn.net.solvono.sharetracesdk;

/** Answered once per install trace, on the main thread. */
public interface DalroVioInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String message);
}
