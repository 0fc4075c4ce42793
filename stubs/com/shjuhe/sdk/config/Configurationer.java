package com.shjuhe.sdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the channel host's settings: reads the channel settings file channel.json. */
public class Configurationer {
    private final JSONObject conf;

    private Configurationer(JSONObject conf) {
        this.conf = conf;
    }

    public static Configurationer getChannelConf() throws JSONException {
        try (InputStream in = Configurationer.class.getResourceAsStream("/channel.json")) {
            return new Configurationer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    /** Throws JSONException for a missing key. */
    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }
}
