package com.zalnera.android.data.social.catalog;

public class CatalogParser {
}
