/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnera.pushmsgsdk;

public class PushImp {
}
