/*
 * Process-wide singleton that loads region and city data from the province.json asset into a list
 * of Region objects and answers name queries over it. init must store a context before
 * loadProvinces reads the asset; until a load succeeds the list is empty and every query finds
 * nothing.
 */
package com.velreria.account.region;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 省份城市数据
 */

public class RegionManager {

    private static Context appContext = null;

    private List<Region> regions = new ArrayList<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RegionManager getInstance() {
        return Holder.instance;
    }

    /**
     * 获取所有名称
     *
     * @return 名称列表
     */
    public List<String> getAllNames() {
        List<String> names = new ArrayList<>();
        for (Region r : regions) {
            names.add(r.getText());
        }
        return names;
    }

    /**
     * 加载所有省份信息
     */
    public void loadProvinces() {
        try {
            AssetManager assetManager = appContext.getAssets();
            // Lines are joined without separators, which is harmless for JSON because newlines
            // there are only whitespace.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("province.json")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            parseJson(builder.toString());
        } catch (Exception e) {
            // Failures, including a null context when init was never called, are only printed,
            // never rethrown.
            e.printStackTrace();
        }
    }

    private RegionManager() {
    }

    /**
     * 获取所有叶子节点
     *
     * @return 叶子节点列表
     */
    public List<String> getLeafNames() {
        List<String> names = new ArrayList<>();
        for (Region r : regions) {
            if (r.getCities().size() == 0) {
                names.add(r.getText());
            }
        }
        return names;
    }

    /**
     * 是否是叶子节点
     *
     * @param name 名称
     * @return true是叶子节点，否则false
     */
    public boolean isLeaf(String name) {
        // Rebuilds the whole leaf list on each call, so the cost grows with the number of regions.
        List<String> names = getLeafNames();
        return names.contains(name);
    }

    /**
     * 获取子节点列表
     *
     * @param name 必须是父节点名称
     * @return 子节点名称列表
     */
    public List<String> getChildren(String name) {
        List<String> children = new ArrayList<>();
        for (Region region : regions) {
            // TextUtils.equals tolerates a null name; every region whose text matches adds its
            // cities, so an unknown or leaf name yields an empty list.
            if (TextUtils.equals(name, region.getText())) {
                children.addAll(region.getCities());
            }
        }
        return children;
    }

    private void parseJson(String json) throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            // Clearing happens only for non-empty input, so an empty file keeps the old data; a
            // JSONException after this point leaves only the elements parsed so far.
            regions.clear();
            JSONArray all = new JSONArray(json);
            Region region;
            for (int i = 0; i < all.length(); i++) {
                region = new Region.RegionParser().parse(all.getJSONObject(i));
                regions.add(region);
            }
        }
    }

    private static final class Holder {
        private static final RegionManager instance = new RegionManager();
    }
}
