/*
 * Gson deserializer that builds an ExitQueueEntity from a JSON object field by field. Status and
 * Info are read as strings. StackIDData becomes a SparseArray indexed by stack ID, and StackList
 * is handed to a separate Gson instance to produce a list of StackListExitQueue. An absent key
 * leaves its field unset on the entity.
 */
package com.mitevia.imps.json;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mitevia.imps.beans.ExitQueueEntity;
import com.mitevia.imps.beans.StackIDData;
import com.mitevia.imps.beans.StackListExitQueue;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class ExitQueueJsonDeserializer implements JsonDeserializer<ExitQueueEntity> {

    @Override
    public ExitQueueEntity deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) throws JsonParseException {

        // Only a JSON object is accepted at the root; anything else makes Gson throw
        // IllegalStateException.
        JsonObject jsonObject = json.getAsJsonObject();

        ExitQueueEntity bean = new ExitQueueEntity();
        if (jsonObject.has("Status")) {
            bean.setStatus(jsonObject.get("Status").getAsString());
        }
        if (jsonObject.has("Info")) {
            bean.setInfo(jsonObject.get("Info").getAsString());
        }
        if (jsonObject.has("StackIDData")) {
            JsonElement stackIdElement=jsonObject.get("StackIDData");
            // A JSON null value is treated like an absent key, and setStackIDData is not called.
            if(stackIdElement!=null&&!stackIdElement.isJsonNull()) {
                JsonArray jsonArray = stackIdElement.getAsJsonArray();
                SparseArray<StackIDData> stackIDData = new SparseArray<StackIDData>();
                Iterator<JsonElement> iterator = jsonArray.iterator();
                while (iterator.hasNext()) {
                    JsonElement itemElement = iterator.next();
                    StackIDData item = new StackIDData();
                    // Every element of the array has to be a JSON object.
                    JsonObject itemObject = itemElement.getAsJsonObject();
                    if (itemObject.has("StackID")) {
                        item.setStackId(itemObject.get("StackID").getAsInt());
                    }
                    if (itemObject.has("Status")) {
                        item.setStatus(itemObject.get("Status").getAsInt());
                    }
                    // The SparseArray index is StackID, so a later item with the same ID replaces
                    // the earlier one. For example, two items with StackID 5 and statuses 0 then 1
                    // leave a single entry, index 5, status 1.
                    stackIDData.put(item.getStackId(), item);
                }
                bean.setStackIDData(stackIDData);
            }
        }

        if (jsonObject.has("StackList")) {
            JsonElement stackListElement = jsonObject.get("StackList");
            if(stackListElement!=null&&!stackListElement.isJsonNull()) {
                JsonArray jsonArray = stackListElement.getAsJsonArray();
                // This fresh Gson has no custom adapters, so StackListExitQueue items are bound by
                // plain reflection, not by adapters on the calling Gson.
                Gson gson = new Gson();
                List<StackListExitQueue> stackList = gson.fromJson(
                        jsonArray, new TypeToken<List<StackListExitQueue>>() {
                        }.getType());
                bean.setStackListExitQueues(stackList);
            }
        }
        return bean;
    }
}
