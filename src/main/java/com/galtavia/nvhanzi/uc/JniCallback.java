package com.galtavia.nvhanzi.uc;

/**
 * The game SDK's results handed on to the engine (C++).
 */
public class JniCallback
{
	public static native void nativeInitResultCallback(int code, String msg);

	public static native void nativeLoginResultCallback(int code, String msg);

	public static native void nativeExitCallback(int code, String msg);
}
