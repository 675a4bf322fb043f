/*
 * Parses BallotOption entries from a JSON object once, at construction, and exposes that one map
 * through two equivalent getters.
 */
package com.zalnera.android.data.d.d.feed.model;

import java.util.Map;

import org.json.JSONObject;

public class ExtraMap {

    private Map<String, BallotOption> extras;

    public ExtraMap(JSONObject json) {
        extras = BallotOption.parseMap(json);
    }

    public Map<String, BallotOption> getExtras() {
        return extras;
    }

    public Map<String, BallotOption> getMap() {
        return extras;
    }
}
