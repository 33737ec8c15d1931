/* Stand-in for a Firebase Realtime Database snapshot: one node's JSON, mapped with Gson. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    public Object getValue() {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            if (json.getAsJsonPrimitive().isNumber()) {
                double number = json.getAsDouble();
                return number == Math.rint(number) ? (Object) (long) number : (Object) number;
            }
            return json.getAsJsonPrimitive().isBoolean() ? (Object) json.getAsBoolean() : json.getAsString();
        }
        // Gson gives Double for numbers nested in objects and arrays, where Firebase gives Long
        // for whole numbers.
        return new Gson().fromJson(json, Object.class);
    }

    public <T> T getValue(Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        if (json != null && json.isJsonObject()) {
            return json.getAsJsonObject().size();
        }
        return json != null && json.isJsonArray() ? json.getAsJsonArray().size() : 0;
    }
}
