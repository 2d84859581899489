// Stand-in written for this project: reads a Lottie JSON animation into a Lottie composition.
package com.lansosdk.LanSongAe.parser;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class CompositionParser {
    public static LottieComposition parse(JsonReader reader) throws IOException {
        try {
            return LottieCompositionFactory.fromJsonSync((JSONObject) read(reader), null).getValue();
        } catch (JSONException | ClassCastException e) {
            throw new IOException(e);
        }
    }

    private static Object read(JsonReader r) throws IOException, JSONException {
        switch (r.peek()) {
            case BEGIN_OBJECT:
                JSONObject o = new JSONObject();
                r.beginObject();
                while (r.hasNext()) o.put(r.nextName(), read(r));
                r.endObject();
                return o;
            case BEGIN_ARRAY:
                JSONArray a = new JSONArray();
                r.beginArray();
                while (r.hasNext()) a.put(read(r));
                r.endArray();
                return a;
            case NUMBER: return r.nextDouble();
            case BOOLEAN: return r.nextBoolean();
            case NULL: r.nextNull(); return JSONObject.NULL;
            default: return r.nextString();
        }
    }
}
