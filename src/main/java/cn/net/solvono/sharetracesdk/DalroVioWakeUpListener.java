package cn.net.solvono.sharetracesdk;

public interface DalroVioWakeUpListener {
    /** appData is null when the app was not opened by a link. */
    void onWakeUp(AppData appData);
}
