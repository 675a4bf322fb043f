package com.zalnera.androidphone.utils;

public abstract class AbstractPagedLoader {}
