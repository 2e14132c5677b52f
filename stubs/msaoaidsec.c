/*
 * Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so, which MainPlayerActivity loads
 * before the SDK is used. It only has to load: the stand-in SDK in com/bun/miitmdid does its work in Java.
 */
int msaoaidsec_loaded(void) { return 1; }
