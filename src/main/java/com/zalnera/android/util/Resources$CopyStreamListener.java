package com.zalnera.android.util;

public interface Resources$CopyStreamListener {
        void onByte(long size);
        void onCancel();
    }
