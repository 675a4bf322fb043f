/*
 * Connection modes an endpoint is declared with; every endpoint shown uses Normal.
 */
package com.zalnera.query;

public enum ConnectionMode {
	Normal,
	RealtimeOnline
}
