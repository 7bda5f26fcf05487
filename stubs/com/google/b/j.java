package com.google.b;

import com.google.gson.Gson;

/**
 * Stand-in for the shrunk Gson class that the code names com.google.b.j; not the real library.
 * It hands on to the real com.google.gson.Gson.
 */
public class j {
    final Gson gson = new Gson();

    /** fromJson */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** toJson */
    public String a(Object source) {
        return gson.toJson(source);
    }
}
