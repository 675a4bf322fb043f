package com.zalnera.android.data.d.d.feed.model;

public class BallotOption {
}
