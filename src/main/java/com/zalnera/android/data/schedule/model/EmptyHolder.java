/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.android.data.schedule.model;

class EmptyHolder {
}
