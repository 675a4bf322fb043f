package com.zalnera.android.data.search2.model;

public class SearchNavigation {
}
