package com.zalnera.androidphone.layout.stackview;

/**
 * The direction in which FlippableStackView's cards flip.
 */
public enum VideoDetailFragment {
    VERTICAL, HORIZONTAL
}
