/*
 * Three alignments that StackPageTransformer checks; only TOP changes the side the cards peek out
 * from.
 */
package com.zalnera.androidphone.layout.stackview;

/**
 * Where the stacked cards of FlippableStackView line up against the current card.
 */
public enum ActionCallback {
    TOP, CENTER, BOTTOM
}
