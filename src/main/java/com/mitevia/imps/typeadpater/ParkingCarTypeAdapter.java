/*
 * Gson adapter that reads a JSON object into a BaseListResponse of parking cars, copying only the
 * Status and Info strings. Every other key is skipped, so extra fields do not stop parsing. write
 * emits nothing.
 */
package com.mitevia.imps.typeadpater;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mitevia.imps.beans.ParkingCarEntity;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.pingyin.CharacterParser;

import java.io.IOException;

public class ParkingCarTypeAdapter extends TypeAdapter<BaseListResponse<ParkingCarEntity>> {

    private CharacterParser characterParser=new CharacterParser();
    @Override
    public void write(JsonWriter out, BaseListResponse<ParkingCarEntity> value) throws IOException {

    }

    @Override
    public BaseListResponse<ParkingCarEntity> read(JsonReader in) throws IOException {
        BaseListResponse<ParkingCarEntity> baseListResponse=new BaseListResponse<>();
        // The input must be a JSON object; a null or non-string value for Status or Info makes
        // nextString throw IllegalStateException.
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "Status":
                    baseListResponse.setStatus(in.nextString());
                    break;
                case "Data": {
                    // Data 的内容被读取后丢弃
                    in.skipValue();
                    break;
                }

                case "Info":
                    baseListResponse.setInfo(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        // Closes the object so the reader sits after it for any enclosing parse.
        in.endObject();
        return baseListResponse;
    }
}
