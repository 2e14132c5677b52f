/*
 * Abstract base that requires subclasses to implement one Reported() hook.
 */
package com.garlatix.a19993;

public abstract class SDKManager {
    public abstract void  Reported();
}
