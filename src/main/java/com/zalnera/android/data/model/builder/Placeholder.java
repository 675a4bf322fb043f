/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.android.data.model.builder;

class Placeholder {

}
