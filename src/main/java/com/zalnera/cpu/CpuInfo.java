/*
 * Returns Build.CPU_ABI, or the JVM's os.arch property when that field is null.
 */
package com.zalnera.cpu;

import android.os.Build;

/**
 * CPU architecture of the device, as the native libraries are named for it (x86 or ARM).
 */
public class CpuInfo {
    public static String getCpuArch() {
        String abi = Build.CPU_ABI;
        return abi == null ? System.getProperty("os.arch") : abi;
    }
}
