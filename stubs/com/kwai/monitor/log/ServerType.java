package com.kwai.monitor.log;

/** Stand-in for TurboAgent's server type: one constant, so a caller can pass one. */
public enum ServerType {
    GAME
}
