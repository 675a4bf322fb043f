package com.zalnera.appstat;

enum HttpMethod {
		post, get
	}
