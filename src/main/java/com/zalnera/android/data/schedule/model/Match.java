package com.zalnera.android.data.schedule.model;

public class Match {
}
