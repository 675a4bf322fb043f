package com.zalnera.android.data.sync;

/*package*/ class SyncPlaceholder {
}
