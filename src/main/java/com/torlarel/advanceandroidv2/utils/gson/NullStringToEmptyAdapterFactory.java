/*
 * Gson factory that hands StringNullAdapter to String-typed values and returns null for every
 * other type, so Gson falls through to its other adapters for them.
 */
package com.torlarel.advanceandroidv2.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            return null; // this adapter only touches Strings
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
