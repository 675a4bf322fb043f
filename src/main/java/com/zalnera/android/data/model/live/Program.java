package com.zalnera.android.data.model.live;

/**
 * 同 model.program.Program
 */
public class Program extends com.zalnera.android.data.model.program.Program {
}
