/*
 * Reads three optional nested JSON objects, "purpose", "fundsSource" and "relationship", into
 * three maps. The maps are inverted from the JSON, so a caller can go from a shown value back to
 * the key that the server uses. Each section is skipped when its key is absent, which leaves that
 * map empty.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.order_source;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TransferSource extends JsonConverter<TransferSource> {

    // each map is keyed by the value in the JSON and holds its JSON key
    public LinkedHashMap<String,String> purpose = new LinkedHashMap<>();
    public LinkedHashMap<String,String> fundsSource = new LinkedHashMap<>();
    public LinkedHashMap<String,String> relationship = new LinkedHashMap<>();

    @Override
    public TransferSource deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("purpose")){
            JSONObject jsonPMap = jsonObject.getJSONObject("purpose");
            Iterator<String> pit = jsonPMap.keys();
            while (pit.hasNext()){
                String key = pit.next();
                String name = jsonPMap.getString(key);
                // Example: "purpose":{"k1":"Name A","k2":"Name B"} gives purpose {"Name
                // A"→"k1","Name B"→"k2"}. If two keys share one value, the later key wins but
                // keeps the entry's first position in the LinkedHashMap.
                purpose.put(name,key);
            }
        }
        if(jsonObject.has("fundsSource")){
            JSONObject jsonFMap = jsonObject.getJSONObject("fundsSource");
            Iterator<String> fit = jsonFMap.keys();
            while (fit.hasNext()){
                String key = fit.next();
                String name = jsonFMap.getString(key);
                // Same inversion as purpose: the value read from the JSON becomes the map key.
                fundsSource.put(name,key);
            }
        }
        if(jsonObject.has("relationship")){
            JSONObject jsonRMap = jsonObject.getJSONObject("relationship");
            Iterator<String> rit = jsonRMap.keys();
            while (rit.hasNext()){
                String key = rit.next();
                String name = jsonRMap.getString(key);
                // Same inversion again; non-string values are turned into text by getString before
                // they become keys.
                relationship.put(name,key);
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(TransferSource object) throws Exception {
        return null;
    }
}
